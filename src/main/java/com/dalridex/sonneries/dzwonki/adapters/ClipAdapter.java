package com.dalridex.sonneries.dzwonki.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.sonneries.dzwonki.R;
import com.dalridex.sonneries.dzwonki.activities.MainActivity;
import com.dalridex.sonneries.dzwonki.fragments.PlayerFragment;
import com.dalridex.sonneries.dzwonki.models.Clip;
import com.dalridex.sonneries.dzwonki.models.ClipHolder;
import com.dalridex.sonneries.dzwonki.models.PlayClip;
import com.dalridex.sonneries.dzwonki.utils.QuickAction;

public class ClipAdapter extends ArrayAdapter<Clip> {

    Context context;
    int layoutResourceId;
    Clip data[];
    PlayerFragment fragment;
    MainActivity activity;

    public QuickAction quickAction;

    // position of the clip that plays or played last, -1 before the first tap
    int last_position = -1;
    boolean is_paused;

    public ClipAdapter(Context context, int layoutResourceId, Clip[] data, PlayerFragment fragment, MainActivity activity) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.fragment = fragment;
        this.activity = activity;

        quickAction = new QuickAction(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ClipHolder holder;

        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new ClipHolder((ImageView) row.findViewById(R.id.imgIcon),
                    (ImageView) row.findViewById(R.id.more_options),
                    (RelativeLayout) row.findViewById(R.id.musiclayout),
                    (TextView) row.findViewById(R.id.textview1),
                    (TextView) row.findViewById(R.id.music_playing),
                    (LinearLayout) row.findViewById(R.id.is_playing));
            row.setTag(holder);
        } else {
            holder = (ClipHolder) row.getTag();
        }

        final Clip clip = data[position];
        PlayClip pc = clip.getPc();

        holder.getImgIcon().setImageResource(clip.getIcon());
        holder.getTextview1().setText(clip.getTitle());
        holder.getTextview1().setTextColor(context.getResources().getColor(pc.getTextcolor()));

        if (position == last_position && is_paused) {
            holder.changeBg(clip);
        } else {
            holder.getIs_playing().setBackgroundResource(pc.getBg());
            if (pc.getAnimation() != 0) {
                ((AnimationDrawable) holder.getIs_playing().getBackground()).start();
            }
        }

        holder.getMusiclayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.play(clip.getResourceId());
                show_clip(position);
            }
        });

        holder.getMore_options().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.show(v);
            }
        });

        return row;
    }

    // the playing look on the clip at position, the last playing one back to the default look
    void show_clip(int position) {
        if (last_position != -1) {
            data[last_position].setPc(new PlayClip());
        }
        last_position = position;
        hide_last_clip2();
    }

    // stop or end of the clip
    public void hide_last_clip() {
        is_paused = false;
        if (last_position != -1) {
            data[last_position].setPc(new PlayClip());
        }
        notifyDataSetChanged();
    }

    // resume
    public void hide_last_clip2() {
        is_paused = false;
        if (last_position != -1) {
            data[last_position].setPc(new PlayClip(R.drawable.eq_playing, 1, R.color.music_playing_text));
        }
        notifyDataSetChanged();
    }

    // pause
    public void hide_last_clip3() {
        is_paused = true;
        notifyDataSetChanged();
    }
}
