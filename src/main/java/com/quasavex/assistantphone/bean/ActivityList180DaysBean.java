/*
 * Holds one activity entry, with a title, an id, an image and an int disabled flag. It exposes
 * getters only.
 */
package com.quasavex.assistantphone.bean;

public class ActivityList180DaysBean {

    private String title;
    private int id;
    private int disabled;
    private String image;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getDisabled() {
        return disabled;
    }

    public String getImage() {
        return image;
    }

}
