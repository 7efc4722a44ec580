/*
 * Fans settings events out to subscribed Observer instances: an update carries the new
 * GlobalConfigSettings, while finish and request-error signals are relayed as the caller raises
 * them. The list is created lazily on first subscribe and is a CopyOnWriteArrayList, so an
 * observer may subscribe or unsubscribe during a notification loop without a
 * ConcurrentModificationException; that loop keeps iterating the snapshot taken when it began.
 */
package com.bytedance.geckox.settings.event;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * setting管理模块，负责通知setting变更
 */
public class GlobalSettingsObservableManager implements Observable {
    /**
     * Null until the first subscribe; every notify method treats null or empty as nothing to do.
     */
    private List<Observer> observers;

    @Override
    public void subscribe(Observer observable) {
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        // Duplicates are kept, so an observer added twice is notified twice per event.
        observers.add(observable);
    }

    @Override
    public void unSubscribe(Observer observable) {
        if (observers != null && !observers.isEmpty()) {
            // Removes one occurrence, so an observer subscribed twice still gets events once.
            observers.remove(observable);
        }
    }

    @Override
    public void notifyUpdate(GlobalConfigSettings settings) {
        if (observers != null && !observers.isEmpty()) {
            GeckoLogger.d("gecko-debug-tag", "global settings notify update");
            for (Observer observer : observers) {
                observer.didUpdate(settings);
            }
        }
    }

    @Override
    public void notifyFinish() {
        if (observers != null && !observers.isEmpty()) {
            for (Observer observer : observers) {
                observer.didFinish();
            }
        }
    }

    @Override
    public void onRequestError(int statusCode, String statusMsg) {
        if (observers != null && !observers.isEmpty()) {
            for (Observer observer : observers) {
                observer.onRequestError(statusCode, statusMsg);
            }
        }
    }
}
