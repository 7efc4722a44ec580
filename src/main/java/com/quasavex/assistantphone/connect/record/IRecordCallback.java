/*
 * Callbacks for one recording: start, stop with the output path, and an error message.
 */
package com.quasavex.assistantphone.connect.record;

public interface IRecordCallback {

    void onStart();

    void onStop(String path);

    void onError(String error);
}
