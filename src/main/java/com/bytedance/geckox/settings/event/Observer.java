/*
 * Callback base for settings events: subclasses must handle update and finish, while request
 * errors default to doing nothing.
 */
package com.bytedance.geckox.settings.event;

import com.bytedance.geckox.settings.model.GlobalConfigSettings;

/**
 * 观察者接口
 */
public abstract class Observer {
    public abstract void didUpdate(GlobalConfigSettings settings);

    public abstract void didFinish();

    public void onRequestError(int statusCode, String statusMsg) {

    }
}
