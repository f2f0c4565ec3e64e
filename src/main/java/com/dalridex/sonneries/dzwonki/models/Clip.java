/*
 * Describes one clip as Android resource ids (title string, raw resource, icon) plus a PlayClip
 * holding its row look. Being Serializable, it and its PlayClip can be written out as one object.
 * getClip_name turns a string resource id into text through a Context.
 */
package com.dalridex.sonneries.dzwonki.models;

import android.content.Context;

import java.io.Serializable;

public class Clip implements Serializable {

    private int id;
    private int m_title;
    private int m_resourceId;

    public int icon;
    public PlayClip pc;

    public Clip(int id, int title, int resourceId,int icon, PlayClip pc)
    {
        this.id=id;
        this.icon=icon;


        this.m_title = title;
        this.m_resourceId = resourceId;

        this.pc=pc;
    }

    /**
     * Zero ids mark an empty clip, yet pc still gets a PlayClip with its default look, so getPc
     * never returns null after this constructor.
     */
    public Clip()
    {
        this.id=0;
        this.icon=0;


        this.m_title = 0;
        this.m_resourceId = 0;
        this.pc=new PlayClip();
    }

    public int getResourceId() {
        return m_resourceId;
    }
    public int getTitle(){
        return m_title;
    }
    public int getIcon(){
        return icon;
    }
    public int getId()
    {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getM_title() {
        return m_title;
    }

    public void setM_title(int m_title) {
        this.m_title = m_title;
    }

    public int getM_resourceId() {
        return m_resourceId;
    }

    public void setM_resourceId(int m_resourceId) {
        this.m_resourceId = m_resourceId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public PlayClip getPc() {
        return pc;
    }

    public void setPc(PlayClip pc) {
        this.pc = pc;
    }

    /**
     * Reads only the given res_id, not this clip's own fields; pass getTitle() to get this clip's
     * name.
     */
    public String getClip_name(Context activity, int res_id)
    {
        return activity.getResources().getString(res_id);
    }
}
