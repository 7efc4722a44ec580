package com.quasavex.assistantphone.bean;

/** A post type of a board (its id, name and icon, 1 in moderators for a moderators-only type) offered when writing a post. */
public class PostTypeBean {
    private int typeid;
    private String name;
    private String icon;
    private int moderators;

    public int getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getModerators() {
        return moderators;
    }
}
