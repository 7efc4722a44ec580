/*
 * Detectors keep an ApiConfig per action id. When an action fires, invokeAction prepends a
 * synthetic top stack frame naming the detector class and the config's resource, attaches the
 * throwable to the event and passes the event to the subclass's onAction.
 */
package com.bytedance.helios.sdk.detector;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.helios.api.consumer.PrivacyEvent;

import app.util.text.TextHelper;

public abstract class ActionDetector {
    private static final String TAG = "ActionDetector";
    public final SparseArray<ApiConfig> mApiConfigList = new SparseArray<>();

    public final void addConfig(int actionId, ApiConfig apiConfig) {
        // A second put for the same id replaces the earlier config.
        mApiConfigList.put(actionId, apiConfig);
    }

    public abstract int[] getInterestedActionIds();

    public ApiConfig getApiConfig(int actionId) {
        return mApiConfigList.get(actionId);
    }

    public SparseArray<ApiConfig> getApiConfigList() {
        return mApiConfigList;
    }

    /**
     * Builds a new array one longer than the old one, with the new frame at index 0. A 3-frame
     * trace becomes 4 frames, led by the added one.
     */
    public static void addStackTraceElement(Throwable throwable, String className, String method, String file, int line) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StackTraceElement stackTraceElement = new StackTraceElement(className, method, file, line);
        StackTraceElement[] elements = new StackTraceElement[stackTrace.length + 1];
        elements[0] = stackTraceElement;
        System.arraycopy(stackTrace, 0, elements, 1, stackTrace.length);
        throwable.setStackTrace(elements);
    }

    public void invokeAction(PrivacyEvent privacyEvent, Throwable throwable) {
        ApiConfig config = getApiConfig(privacyEvent.getEventId());
        // There is no null check on config, so the event id must already have been registered
        // through addConfig. The frame's file combines resourceName with ".kt", and its line is 0.
        addStackTraceElement(throwable, getClass().getCanonicalName(), privacyEvent.getEventName(), TextHelper.appendTwoStrings(new StringBuilder(), config.resourceName, ".kt"), 0);
        // The throwable is attached before onAction, so subclasses see the prepended frame.
        privacyEvent.setThrowable(throwable);
        onAction(privacyEvent);
    }

    public abstract void onAction(@NonNull PrivacyEvent privacyEvent);
}
