/*
 * Blocking task that asks the speech engine to stop recording no earlier than a minimum time after
 * the start stamped by StartRecordTask.
 */
package app.im.audio;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;

public final class DelayedStopTask implements Runnable {

    public final SpeechRecognizer owner;

    public final boolean longDelay;

    @Override
    public final void run() {
        SpeechRecognizer recorder = this.owner;
        boolean longDelay = this.longDelay;

        try {
            // Wait until the minimum recording time since the start has passed
            long time = longDelay ? recorder.getStartTimeMs() + 500L + 60000L : recorder.getStartTimeMs() + 500L;
            // time is start + 500 ms, or start + 60,500 ms with longDelay; a start at 10,000 with
            // now at 10,200 gives a 300 ms sleep, and a time already past skips the sleep.
            long sleepTime = time - SystemClock.elapsedRealtime();
            if (sleepTime > 0L) {
                SystemClock.sleep(sleepTime);
            }

            int result = recorder.getEngine().sendDirective(1001, "");
            Logger.i(recorder.getTag(), "request record stop, " + result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public DelayedStopTask(SpeechRecognizer owner, boolean longDelay) {
        this.owner = owner;
        this.longDelay = longDelay;
    }

}
