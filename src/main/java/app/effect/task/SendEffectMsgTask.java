/*
 * Defers one effect message: run forwards the id and its three arguments, in constructor order, to
 * sendEffectMsg on the recorder's mEffect, without checking any of them.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SendEffectMsgTask implements Runnable {
    public final TERecorder recorder;
    public final int msgId;
    public final long arg1;
    public final long arg2;
    public final String arg3;

    public SendEffectMsgTask(TERecorder recorder, int msgId, long arg1, long arg2, String arg3) {
        this.recorder = recorder;
        this.msgId = msgId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.sendEffectMsg(this.msgId, this.arg1, this.arg2, this.arg3);
    }
}
