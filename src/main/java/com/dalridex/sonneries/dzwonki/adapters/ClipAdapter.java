/*
 * Binds an array of clips to list rows, plays them through the player fragment, and can make a
 * clip the phone's default ringtone, notification or alarm sound. The look of each row comes from
 * the clip's own PlayClip together with last_position and is_paused, so the show and hide methods
 * change that state and then call notifyDataSetChanged, which redraws the rows through getView.
 * play_clip is the entry for playback: it starts the sound, moves the playing look to the new row,
 * and rewires the fragment's next, previous and completion handlers so they continue from
 * last_position. The more-options menu is one shared instance; a row records its position in
 * quickaction_position just before showing it, and the menu's listener reads that position to pick
 * the clip for set_sound.
 */
package com.dalridex.sonneries.dzwonki.adapters;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalridex.sonneries.dzwonki.R;
import com.dalridex.sonneries.dzwonki.activities.MainActivity;
import com.dalridex.sonneries.dzwonki.fragments.PlayerFragment;
import com.dalridex.sonneries.dzwonki.models.Clip;
import com.dalridex.sonneries.dzwonki.models.ClipHolder;
import com.dalridex.sonneries.dzwonki.models.PlayClip;
import com.dalridex.sonneries.dzwonki.utils.QuickAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class ClipAdapter extends ArrayAdapter<Clip> {

    Context context;
    int layoutResourceId;
    /**
     * The same array given to the ArrayAdapter; positions index into it, and replacing an
     * element's PlayClip changes how its row is drawn on the next redraw.
     */
    Clip data[];
    PlayerFragment fragment;
    MainActivity activity;

    /**
     * One menu serves every row, so which clip it acts on depends only on quickaction_position at
     * the time an item is clicked.
     */
    public QuickAction quickAction;

    // position of the clip that plays or played last, -1 before the first tap
    int last_position = -1;
    /**
     * Set only by show_last_clip_paused and cleared by the resume and hide methods; together with
     * last_position it decides which row gets the paused look.
     */
    boolean is_paused;
    // position of the clip whose more-options menu is open
    int quickaction_position;
    /**
     * Picks the next clip in shuffle mode; the pick can be the clip that just ended.
     */
    private final Random random = new Random();

    /**
     * The three menu item ids are later passed to set_sound as actionId, where they choose the
     * RingtoneManager type.
     */
    public ClipAdapter(Context context, int layoutResourceId, Clip[] data, PlayerFragment fragment, MainActivity activity) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.fragment = fragment;
        this.activity = activity;

        quickAction = new QuickAction(context);
        quickAction.addActionItem(PlayerFragment.ID_RINGTONE, context.getString(R.string.set_ringtone));
        quickAction.addActionItem(PlayerFragment.ID_NOTIFICATION, context.getString(R.string.set_notification));
        quickAction.addActionItem(PlayerFragment.ID_ALARM, context.getString(R.string.set_alarm));
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int actionId) {
                // Relies on the row's more-options click having stored its position just before
                // the menu was shown.
                set_sound(data[quickaction_position], actionId);
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ClipHolder holder;

        // A recycled row keeps its ClipHolder in its tag, so the child views are looked up only
        // when a row is first inflated.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new ClipHolder(row.findViewById(R.id.imgIcon),
                    row.findViewById(R.id.more_options),
                    row.findViewById(R.id.musiclayout),
                    row.findViewById(R.id.textview1),
                    row.findViewById(R.id.music_playing),
                    row.findViewById(R.id.is_playing));
            row.setTag(holder);
        } else {
            holder = (ClipHolder) row.getTag();
        }

        final Clip clip = data[position];
        PlayClip pc = clip.getPc();

        holder.getImgIcon().setImageResource(clip.getIcon());
        holder.getTextview1().setText(clip.getTitle());
        holder.getTextview1().setTextColor(context.getResources().getColor(pc.getTextcolor()));

        // Only the last played row, and only while paused, takes the paused look; every other bind
        // resets the background, because a recycled view may still show another row's state.
        if (position == last_position && is_paused) {
            holder.changeBg(clip);
        } else {
            holder.getIs_playing().setBackgroundResource(pc.getBg());
            // A non-zero animation flag means the background is cast to AnimationDrawable, so the
            // PlayClip's bg must then be an animation drawable or this cast fails.
            if (pc.getAnimation() != 0) {
                ((AnimationDrawable) holder.getIs_playing().getBackground()).start();
            }
        }

        // The listeners are set again on every bind because a recycled view may have been bound to
        // a different position before.
        holder.getMusiclayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_clip(position);
            }
        });

        holder.getMore_options().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickaction_position = position;
                quickAction.show(v);
            }
        });

        return row;
    }

    // plays the clip at position; next, previous and the end of the clip go on from it
    void play_clip(int position) {
        // The sound starts before the row look moves, and show_clip sets last_position, which the
        // handlers below read when they run, not when they are created.
        fragment.play(data[position].getResourceId());
        show_clip(position);

        // Each call replaces the earlier handlers, so only one set drives the player at a time.
        fragment.button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_next();
            }
        });
        fragment.button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding data.length before taking the remainder keeps the index non-negative;
                // with 5 clips and last_position 0 this gives (0 + 5 - 1) % 5 = 4, the last clip.
                play_clip((last_position + data.length - 1) % data.length);
            }
        });
        fragment.getM_player().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Any other repeat status matches no case, so playback stops at the end of the
                // clip.
                switch (fragment.STATUS_REPEAT_BUTTON) {
                    case 1: // repeat all
                        play_next();
                        break;
                    case 2: // repeat one
                        play_clip(last_position);
                        break;
                    case 3: // shuffle
                        play_clip(random.nextInt(data.length));
                        break;
                }
            }
        });
    }

    // the following clip of the list, the first one after the last
    void play_next() {
        // Wraps to the start: with 5 clips and last_position 4 this gives (4 + 1) % 5 = 0.
        play_clip((last_position + 1) % data.length);
    }

    // makes the clip the phone's default ringtone, notification or alarm sound
    void set_sound(Clip clip, int actionId) {
        // Without permission to write system settings, only the system screen for that permission
        // is opened; nothing is copied or set, and its result goes to MainActivity under
        // WRITE_SETTINGS_REQ_CODE.
        if (!Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, MainActivity.WRITE_SETTINGS_REQ_CODE);
            return;
        }

        String title = clip.getClip_name(context, clip.getTitle());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The mkdirs result is ignored; if the folder is missing, opening the output stream throws
        // an IOException, which the catch below handles.
        dir.mkdirs();
        // The file name comes from the clip's title, so setting the same clip again overwrites the
        // same file.
        File file = new File(dir, title + ".wav");
        // Both streams close when the block ends; a failed read or write prints the trace and
        // returns before any default sound is changed.
        try (InputStream in = context.getResources().openRawResource(clip.getResourceId());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Any actionId that is neither the ringtone nor the notification id is treated as an
        // alarm.
        int type = actionId == PlayerFragment.ID_RINGTONE ? RingtoneManager.TYPE_RINGTONE
                : actionId == PlayerFragment.ID_NOTIFICATION ? RingtoneManager.TYPE_NOTIFICATION
                : RingtoneManager.TYPE_ALARM;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
        // Only the flag that matches the chosen type is put as true; the other flags of an
        // existing row are not touched by the update below.
        values.put(type == RingtoneManager.TYPE_RINGTONE ? MediaStore.Audio.Media.IS_RINGTONE
                : type == RingtoneManager.TYPE_NOTIFICATION ? MediaStore.Audio.Media.IS_NOTIFICATION
                : MediaStore.Audio.Media.IS_ALARM, true);
        // The table is chosen from the file path, and the later lookup and update use the same
        // table.
        Uri table = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri uri = context.getContentResolver().insert(table, values);
        if (uri == null) {
            // the clip was set before: its row stays, and is marked for this use too
            try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
                // If no row matches the path either, the method returns with no default set and no
                // toast.
                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }
                uri = ContentUris.withAppendedId(table, cursor.getLong(0));
            }
            // Merges the new flag into the existing row, so a clip set as ringtone before can also
            // be marked as alarm.
            context.getContentResolver().update(uri, values, null, null);
        }
        // The media row's Uri, new or found, becomes the system default for the chosen type.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);

        Toast.makeText(context, context.getString(R.string.sound_set, title), Toast.LENGTH_SHORT).show();
    }

    // the playing look on the clip at position, the last playing one back to the default look
    void show_clip(int position) {
        // -1 means nothing has played yet, so there is no earlier row to reset.
        if (last_position != -1) {
            data[last_position].setPc(new PlayClip());
        }
        // The earlier clip must be reset before last_position moves, or the reset would hit the
        // new clip.
        last_position = position;
        show_last_clip_playing();
    }

    // stop or end of the clip
    public void hide_last_clip() {
        // last_position is kept, so next, previous and repeat still continue from the stopped
        // clip.
        is_paused = false;
        if (last_position != -1) {
            data[last_position].setPc(new PlayClip());
        }
        notifyDataSetChanged();
    }

    // resume
    public void show_last_clip_playing() {
        is_paused = false;
        if (last_position != -1) {
            // The non-zero animation flag makes getView start the playing drawable on this row.
            data[last_position].setPc(new PlayClip(R.drawable.eq_playing, 1, R.color.music_playing_text));
        }
        notifyDataSetChanged();
    }

    // pause
    public void show_last_clip_paused() {
        // The clip's PlayClip is left alone; getView sees is_paused for last_position and draws
        // the paused look.
        is_paused = true;
        notifyDataSetChanged();
    }
}
