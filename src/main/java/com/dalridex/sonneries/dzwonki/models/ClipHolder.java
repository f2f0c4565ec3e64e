/*
 * Groups the views of one clip row: an icon, an options image, the row layout, two text views and
 * an is_playing layout. The fields are package-private, so code in this package may read them
 * directly as well as through the getters and setters. changeBg sets one fixed drawable as the
 * background of the is_playing layout.
 */
package com.dalridex.sonneries.dzwonki.models;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.sonneries.dzwonki.R;

public class ClipHolder {

    ImageView imgIcon;
    ImageView more_options;
    RelativeLayout musiclayout;
    TextView textview1;
    TextView music_playing;
    LinearLayout is_playing;

    public ClipHolder(ImageView imgIcon, ImageView more_options, RelativeLayout musiclayout, TextView textview1, TextView music_playing, LinearLayout is_playing) {
        this.imgIcon = imgIcon;
        this.more_options = more_options;
        this.musiclayout = musiclayout;
        this.textview1 = textview1;
        this.music_playing = music_playing;
        this.is_playing = is_playing;
    }

    /**
     * Leaves every view null; set them, at least is_playing, before calling changeBg.
     */
    public ClipHolder() {
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(ImageView imgIcon) {
        this.imgIcon = imgIcon;
    }

    public ImageView getMore_options() {
        return more_options;
    }

    public void setMore_options(ImageView more_options) {
        this.more_options = more_options;
    }

    public RelativeLayout getMusiclayout() {
        return musiclayout;
    }

    public void setMusiclayout(RelativeLayout musiclayout) {
        this.musiclayout = musiclayout;
    }

    public TextView getTextview1() {
        return textview1;
    }

    public void setTextview1(TextView textview1) {
        this.textview1 = textview1;
    }

    public TextView getMusic_playing() {
        return music_playing;
    }

    public void setMusic_playing(TextView music_playing) {
        this.music_playing = music_playing;
    }

    public LinearLayout getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(LinearLayout is_playing) {
        this.is_playing = is_playing;
    }

    /**
     * The clip argument is not read, so every call sets the same eq6 drawable; it throws
     * NullPointerException if is_playing was never set.
     */
    public void changeBg(Clip clip)
    {
        this.is_playing.setBackgroundResource(R.drawable.eq6);
    }



}
