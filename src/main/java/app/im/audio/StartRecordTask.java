/*
 * Sends two directives to the speech engine, then stamps the start time that DelayedStopTask waits
 * from, and logs both return codes.
 */
package app.im.audio;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;

public final class StartRecordTask implements Runnable {

    public final SpeechRecognizer owner;

    @Override
    public final void run() {
        SpeechRecognizer recorder = this.owner;
        int passiveResult = recorder.getEngine().sendDirective(2001, "");
        int startResult = recorder.getEngine().sendDirective(1000, "");
        // The start is stamped after both directives return, so engine latency does not count
        // toward the minimum recording time.
        recorder.setStartTimeMs(SystemClock.elapsedRealtime());
        Logger.i(recorder.getTag(), "request record start, " + passiveResult + ", " + startResult);
    }

    public StartRecordTask(SpeechRecognizer owner) {
        this.owner = owner;
    }

}
