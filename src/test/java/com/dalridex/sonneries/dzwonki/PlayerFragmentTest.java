/*
 * Drives the ringtone player screen of MainActivity under Robolectric, checking the clip list, the
 * playback controls, the repeat modes, the sleep timer and the per-row menu that sets a clip as
 * ringtone, notification or alarm. Before each test, openPlayer makes every MediaPlayer report a
 * one-minute clip, launches the activity and opens the player fragment, so the fields are ready to
 * use. Rows are reached only through row, which lays the list out at a fixed size so the wanted
 * position has a child view. Time moves only when advance or idle runs the main looper, which lets
 * a test step playback to a chosen millisecond. resetTimer restores the static MainActivity.TIMER
 * after each test because the timer test changes it.
 */
package com.dalridex.sonneries.dzwonki;

import static com.dalridex.sonneries.dzwonki.LauncherTest.fragment;
import static com.dalridex.sonneries.dzwonki.LauncherTest.launch;
import static com.dalridex.sonneries.dzwonki.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridex.sonneries.dzwonki.activities.MainActivity;
import com.dalridex.sonneries.dzwonki.activities.TimerActivity;
import com.dalridex.sonneries.dzwonki.expressads.AdmobExpressAdapterWrapper;
import com.dalridex.sonneries.dzwonki.fragments.PlayerFragment;
import com.dalridex.sonneries.dzwonki.models.Clip;
import com.dalridex.sonneries.dzwonki.utils.QuickAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    /**
     * Length in milliseconds that every clip reports; the tests advance by DURATION + 1000 to run
     * past a clip's end and expect the seek bar maximum to equal it.
     */
    static final int DURATION = 60_000;

    /**
     * Set again for each test; the controller is kept so a test can drive the activity's
     * lifecycle, as the last test does with pause.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    PlayerFragment player;
    ListView list;

    @Before
    public void openPlayer() {
        // Must be set before launch so that every player created afterwards, whatever its source,
        // reports DURATION with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        controller = launch();
        activity = controller.get();
        // The tests reach the player by clicking buttonEcouter; idle then runs the work the click
        // queued, before the fragment is looked up.
        activity.findViewById(R.id.buttonEcouter).performClick();
        idle();
        player = (PlayerFragment) fragment(activity, R.id.fragmentPlayer);
        list = activity.findViewById(R.id.grid);
    }

    @After
    public void resetTimer() {
        // TIMER is static, so without this reset the value left by one test would carry into the
        // next one.
        MainActivity.TIMER = 1;
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that span, so playback
     * progress and the end of a clip happen inside the test call.
     */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setSelection scrolls toward the wanted row, and the exact 480x800 measure and layout make
     * the list build its visible children; the child index is relative to the first visible row,
     * so if row 95 were first, row(100) would be child 5.
     */
    View row(int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Lets the tests compare icons by the resource id they were inflated from instead of by
     * drawable instance.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void listsTheHundredAndOneClips() throws IOException {
        assertTrue(list.getAdapter() instanceof AdmobExpressAdapterWrapper);
        assertEquals(101, list.getAdapter().getCount());
        assertEquals(R.string.rings1, ((Clip) list.getAdapter().getItem(0)).getTitle());
        assertEquals(activity.getString(R.string.rings1), ((TextView) row(0).findViewById(R.id.textview1)).getText().toString());
        assertEquals(activity.getString(R.string.sring51), ((TextView) row(100).findViewById(R.id.textview1)).getText().toString());
        // Serializing the first item throws if Clip cannot be written by ObjectOutputStream, which
        // fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(list.getAdapter().getItem(0));
    }

    /**
     * Checks both that the fragment's current player is running and that its source is the given
     * raw resource.
     */
    void assertPlays(int raw) {
        assertTrue(player.getM_player().isPlaying());
        assertEquals(raw, shadowOf(player.getM_player()).getSourceResId());
    }

    int textColor(int position) {
        return ((TextView) row(position).findViewById(R.id.textview1)).getCurrentTextColor();
    }

    Drawable playingBackground(int position) {
        return row(position).findViewById(R.id.is_playing).getBackground();
    }

    /** The row looks playing, paused (the eq6 still) or back to the default look. */
    void assertLook(int position, String look) {
        int playingColor = activity.getColor(R.color.music_playing_text);
        switch (look) {
            case "playing":
                assertEquals(playingColor, textColor(position));
                assertTrue(((AnimationDrawable) playingBackground(position)).isRunning());
                break;
            case "paused":
                assertEquals(playingColor, textColor(position));
                assertEquals(R.drawable.eq6, resId(playingBackground(position)));
                break;
            // Any look other than the two named above checks the default colour and the empty
            // icon.
            default:
                assertEquals(activity.getColor(R.color.music_not_playing_text), textColor(position));
                assertEquals(R.drawable.ic_empty, resId(playingBackground(position)));
        }
    }

    @Test
    public void playsPausesResumesSeeksAndStops() {
        row(2).performClick();
        assertPlays(R.raw.rings3);
        assertEquals(DURATION, player.seekBar.getMax());
        // Because the seek bar maximum is the duration in milliseconds, its progress after 2000 ms
        // should equal the player position, 2000.
        advance(2000);
        assertEquals(2000, player.seekBar.getProgress());
        assertLook(2, "playing");
        assertEquals(R.drawable.pause, resId(player.buttonPlayStop.getBackground()));

        // Choosing another row switches the source, and row 2 must lose its playing look.
        row(60).performClick();
        assertPlays(R.raw.sring11);
        assertLook(2, "default");
        assertLook(60, "playing");

        // The same button toggles: the first click pauses and shows the play icon while the row
        // keeps its colour with the still eq6 frame, and the second click resumes.
        player.buttonPlayStop.performClick();
        assertFalse(player.getM_player().isPlaying());
        assertEquals(R.drawable.play, resId(player.buttonPlayStop.getBackground()));
        assertLook(60, "paused");
        player.buttonPlayStop.performClick();
        assertPlays(R.raw.sring11);
        assertEquals(R.drawable.pause, resId(player.buttonPlayStop.getBackground()));
        assertLook(60, "playing");

        // The test sets the progress, then sends a touch-down on the bar and idles, and expects
        // the player to have moved to 3000 ms.
        player.seekBar.setProgress(3000);
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertEquals(3000, player.getM_player().getCurrentPosition());

        // Stopping rewinds the player to 0, empties the seek bar, resets the time text to 00:00
        // and clears the row's look.
        activity.findViewById(R.id.media_stop).performClick();
        idle();
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString());
        assertLook(60, "default");

        // to the end of the clip; the stopped player is released
        MediaPlayer stopped = player.getM_player();
        row(0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // Running 1000 ms past the end of rings1 in the default repeat mode ends playback, returns
        // the seek bar to 0 and brings the play icon back.
        advance(DURATION + 1000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals(R.drawable.play, resId(player.buttonPlayStop.getBackground()));
        assertLook(0, "default");
    }

    @Test
    public void nextPreviousAndRepeatModes() {
        row(0).performClick();
        player.button_next.performClick();
        assertPlays(R.raw.rings2);
        player.button_previous.performClick();
        assertPlays(R.raw.rings1);
        // Going back from the first clip wraps around to the last of the 101 clips, sring51.
        player.button_previous.performClick();
        assertPlays(R.raw.sring51);

        // Icons in click order; mode % 4 means the fourth click brings STATUS_REPEAT_BUTTON back
        // to 0 with no_repeat, so the modes cycle 1, 2, 3, 0.
        int[] icons = {R.drawable.repeat_all, R.drawable.repeat_one, R.drawable.shuffle, R.drawable.no_repeat};
        for (int mode = 1; mode <= 4; mode++) {
            player.button_repeat.performClick();
            assertEquals(mode % 4, player.STATUS_REPEAT_BUTTON);
            assertEquals(icons[mode - 1], resId(player.button_repeat.getBackground()));
            // In mode 1 the end of sring51 wraps to rings1; in mode 2 the end of rings1 replays
            // rings1 and row 0 keeps playing.
            if (mode == 1) {
                advance(DURATION + 1000);
                assertPlays(R.raw.rings1);
            } else if (mode == 2) {
                advance(DURATION + 1000);
                assertPlays(R.raw.rings1);
                assertLook(0, "playing");
            }
        }
        // Back in mode 0, the end of the clip stops playback and row 0 returns to the default
        // look.
        advance(DURATION + 1000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.seekBar.getProgress());
        assertLook(0, "default");
    }

    @Test
    public void sleepTimerStopsPlayback() {
        row(0).performClick();
        // Opening the timer sets TIMER to 0 and starts TimerActivity for a result.
        player.button_set_timer.performClick();
        assertEquals(0, MainActivity.TIMER);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        // The chooser is built from the requested intent so that it sees what the player sent; it
        // lists 9 durations, and a click finishes it.
        TimerActivity chooser = Robolectric.buildActivity(TimerActivity.class, request.intent).setup().get();
        assertEquals(9, chooser.getListView().getCount());
        chooser.getListView().performItemClick(null, 0, 0);
        assertTrue(chooser.isFinishing());
        // receiveResult hands the chooser's result code and intent back to the main activity, as
        // the system would after the chooser finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();

        TextView time = activity.findViewById(R.id.TimeTextView);
        // The first entry is 30 seconds, so the time text reads 00:30, TIMER is back at 1 and the
        // timer icon is active.
        assertEquals("00:30", time.getText().toString());
        assertEquals(1, MainActivity.TIMER);
        assertEquals(R.drawable.timer_actif, resId(player.button_set_timer.getBackground()));
        // After exactly 30000 ms playback stops, the text reads 00:00 and the icon turns inactive.
        advance(30_000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals("00:00", time.getText().toString());
        assertEquals(R.drawable.timer_inactif, resId(player.button_set_timer.getBackground()));
    }

    /**
     * isOn is 1 while the row's popup is open; pick and pause expect it back at 0.
     */
    QuickAction openMenu(int position) {
        row(position).findViewById(R.id.more_options).performClick();
        QuickAction menu = player.adapter.quickAction;
        assertTrue(menu.isShowing());
        assertEquals(1, menu.isOn);
        return menu;
    }

    /**
     * The item index is the child index in the popup's content view; the test below uses 0 for
     * ringtone, 1 for notification and 2 for alarm.
     */
    void pick(QuickAction menu, int item) {
        ((ViewGroup) menu.getContentView()).getChildAt(item).performClick();
        assertEquals(0, menu.isOn);
    }

    @Test
    public void setsTheClipAsRingtoneOrAlarm() {
        // Registered under the MediaStore authority, so the rows written when a clip is set as a
        // ringtone can be read back by their Uri.
        MediaProviderStandIn media = Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);

        // Row 3 holds "Sonnerie 4"; the title, the ringtone flag and the toast all name that clip.
        pick(openMenu(3), 0);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        ContentValues row = media.row(ringtone);
        assertEquals("Sonnerie 4", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(844, new File(row.getAsString(MediaStore.MediaColumns.DATA)).length());
        assertEquals("Sonnerie 4 : c'est fait !", ShadowToast.getTextOfLatestToast());
        // Setting the same clip as notification reuses the ringtone's media row, so both defaults
        // share one Uri and the row carries both flags.
        pick(openMenu(3), 1);
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE) && row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));

        // Setting another clip as alarm must leave the default ringtone unchanged.
        pick(openMenu(5), 2);
        assertEquals("Sonnerie 6", media.row(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM))
                .getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // without the right to write the settings, the system's screen is asked for
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With WRITE_SETTINGS denied, picking ringtone starts the system settings screen with the
        // activity's request code and leaves the ringtone as it was.
        pick(openMenu(7), 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals(MainActivity.WRITE_SETTINGS_REQ_CODE, request.requestCode);
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // the menu closes when the player pauses
        QuickAction menu = openMenu(1);
        // Pausing the activity through the controller must close an open menu.
        controller.pause();
        assertEquals(0, menu.isOn);
        assertFalse(menu.isShowing());
    }
}
