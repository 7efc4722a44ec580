package com.quasavex.assistantphone.bean;

/**
 * Bus event from the area page asking the forum page to refresh its lists.
 */
public class AreaDetailNotificationForumRefreshSignBean {
    private boolean refresh;

    public AreaDetailNotificationForumRefreshSignBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
