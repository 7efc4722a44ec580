/*
 * Deferred post of one forum-switch event. When run, it posts the held bean to the default
 * EventBus, so the post happens on whichever thread later runs it.
 */
package app.assistant.ui;

import app.event.model.ForumSwitchBean;

public final class EventBusPostRunnable implements Runnable {
    public final ForumSwitchBean event;

    public EventBusPostRunnable(ForumSwitchBean forumSwitchBean) {
        this.event = forumSwitchBean;
    }

    @Override
    public final void run() {
        ForumSwitchBean forumSwitchBean;
        forumSwitchBean = this.event;
        org.greenrobot.eventbus.EventBus.getDefault().post(forumSwitchBean);
    }
}
