package com.dalridex.sonneries.dzwonki;

import static com.dalridex.sonneries.dzwonki.LauncherTest.fragment;
import static com.dalridex.sonneries.dzwonki.LauncherTest.launch;
import static com.dalridex.sonneries.dzwonki.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridex.sonneries.dzwonki.activities.MainActivity;
import com.dalridex.sonneries.dzwonki.expressads.AdmobExpressAdapterWrapper;
import com.dalridex.sonneries.dzwonki.fragments.PlayerFragment;
import com.dalridex.sonneries.dzwonki.models.Clip;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    static final int DURATION = 5000;

    MainActivity activity;
    PlayerFragment player;
    ListView list;

    @Before
    public void openPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        activity = launch().get();
        activity.findViewById(R.id.buttonEcouter).performClick();
        idle();
        player = (PlayerFragment) fragment(activity, R.id.fragmentPlayer);
        list = activity.findViewById(R.id.grid);
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View row(int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void listsTheHundredAndOneClips() {
        assertTrue(list.getAdapter() instanceof AdmobExpressAdapterWrapper);
        assertEquals(101, list.getAdapter().getCount());
        assertEquals(R.string.rings1, ((Clip) list.getAdapter().getItem(0)).getTitle());
        assertEquals(activity.getString(R.string.rings1), ((TextView) row(0).findViewById(R.id.textview1)).getText().toString());
        assertEquals(activity.getString(R.string.sring51), ((TextView) row(100).findViewById(R.id.textview1)).getText().toString());
    }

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
        advance(2000);
        assertEquals(2000, player.seekBar.getProgress());
        assertLook(2, "playing");
        assertEquals(R.drawable.pause, resId(player.buttonPlayStop.getBackground()));

        row(60).performClick();
        assertPlays(R.raw.sring11);
        assertLook(2, "default");
        assertLook(60, "playing");

        player.buttonPlayStop.performClick();
        assertFalse(player.getM_player().isPlaying());
        assertEquals(R.drawable.play, resId(player.buttonPlayStop.getBackground()));
        assertLook(60, "paused");
        player.buttonPlayStop.performClick();
        assertPlays(R.raw.sring11);
        assertEquals(R.drawable.pause, resId(player.buttonPlayStop.getBackground()));
        assertLook(60, "playing");

        player.seekBar.setProgress(3000);
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertEquals(3000, player.getM_player().getCurrentPosition());

        activity.findViewById(R.id.media_stop).performClick();
        idle();
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString());
        assertLook(60, "default");

        // to the end of the clip
        row(0).performClick();
        advance(DURATION + 1000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals(R.drawable.play, resId(player.buttonPlayStop.getBackground()));
        assertLook(0, "default");
    }
}
