package app.im.audio;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * Sends directive 2001, then start 1000, and records the start time used by DelayedStopTask.
 */
public final class StartRecordTask implements Runnable {

    public final AudioRecorder owner;

    @Override
    public final void run() {
        AudioRecorder recorder = this.owner;
        int passiveResult = recorder.device.sendDirective(2001, "");
        int startResult = recorder.device.sendDirective(1000, "");
        // The time is taken after both directives return, so the minimum delay counts from that
        // point.
        recorder.startTime = SystemClock.elapsedRealtime();
        Logger.i(recorder.tag, "request record start, " + passiveResult + ", " + startResult);
    }

    public StartRecordTask(AudioRecorder owner) {
        this.owner = owner;
    }

}
