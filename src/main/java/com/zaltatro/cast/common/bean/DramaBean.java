package com.zaltatro.cast.common.bean;

/**
 * One episode of a drama list a sink plays.
 */
public class DramaBean {
    public String id = "";
    public String title = "";
    public String url = "";
    public int index;

    @Override
    public String toString() {
        return "DramaBean{id=" + id + ", title=" + title + ", url=" + url + ", index=" + index + "}";
    }
}
