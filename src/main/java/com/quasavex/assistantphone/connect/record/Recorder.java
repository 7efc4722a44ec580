/*
 * Recorder contract: create it with an Activity and an AutoFitTextureView, start recording to a
 * path, stop, query its state, and report events through IRecordCallback.
 */
package com.quasavex.assistantphone.connect.record;

import android.app.Activity;

public interface Recorder {

    void create(Activity activity, AutoFitTextureView textureView);

    void destroy();

    void setRecordCallback(IRecordCallback recordCallback);

    void startRecord(String path);

    void stopRecord();

    boolean isRecording();
}
