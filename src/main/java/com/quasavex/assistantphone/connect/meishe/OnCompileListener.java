/*
 * Callbacks for a compile job: progress value, completion with a success flag, finish and failure.
 */
package com.quasavex.assistantphone.connect.meishe;

public interface OnCompileListener {
    void onCompileCompleted(boolean bSuccess);

    void onCompileProgress(int progress);

    void onCompileFinished();

    void onCompileFailed();
}
