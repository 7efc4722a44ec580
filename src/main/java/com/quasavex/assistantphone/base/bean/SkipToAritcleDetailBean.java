package com.quasavex.assistantphone.base.bean;

/**
 * Event asking to open a forum article by its id, with the link it came from.
 */
public class SkipToAritcleDetailBean {
    private final String tid;
    private final String url;

    public SkipToAritcleDetailBean(String tid, String url) {
        this.tid = tid;
        this.url = url;
    }

    public String getTid() {
        return tid;
    }

    public String getUrl() {
        return url;
    }
}
