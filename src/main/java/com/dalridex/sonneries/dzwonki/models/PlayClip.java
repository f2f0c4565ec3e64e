/*
 * Holds the resource ids that set how a clip row looks: a background drawable, an animation id and
 * a text color, with setters that change them in place on the shared object.
 */
package com.dalridex.sonneries.dzwonki.models;

import com.dalridex.sonneries.dzwonki.R;

import java.io.Serializable;

public class PlayClip implements Serializable {

    int bg;
    int animation;
    int textcolor;
    public PlayClip(int bg,int animation,int textcolor)
    {
        this.bg= bg;
        this.animation=animation;
        this.textcolor=textcolor;

    }
    /**
     * Default look: the ic_empty drawable, animation 0 and the music_not_playing_text color.
     */
    public PlayClip()
    {
        this.bg= R.drawable.ic_empty;
        this.animation=0;
        this.textcolor=R.color.music_not_playing_text;
    }
    public int getBg() {
        return bg;
    }

    public int getAnimation(){
        return animation;
    }

    public int getTextcolor(){
        return textcolor;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }
}
