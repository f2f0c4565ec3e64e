package com.dalridex.sonneries.dzwonki;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer throws a NullPointerException from getDuration() before it has a data source,
 * where Android answers 0: PlayerFragment asks it of its first, empty player.
 */
@Implements(MediaPlayer.class)
public class ShadowIdleMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        // Once a data source is set, the provider's duration applies, such as PlayerFragmentTest's
        // 60 000.
        return getMediaInfo() == null ? 0 : super.getDuration();
    }
}
