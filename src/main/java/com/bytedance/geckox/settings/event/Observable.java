/*
 * Contract for a settings event source: observers register, then receive update, finish and
 * request-error broadcasts.
 */
package com.bytedance.geckox.settings.event;

import com.bytedance.geckox.settings.model.GlobalConfigSettings;

/**
 * 监听setting变更
 */
public interface Observable {
    void subscribe(Observer observable);

    void unSubscribe(Observer observable);

    void notifyUpdate(GlobalConfigSettings settings);

    void notifyFinish();

    void onRequestError(int statusCode, String statusMsg);
}
