/*
 * Reports detection failure code 3 with a null ServiceInfo to a DetectListener, which must be
 * non-null when run is called.
 */
package app.cast.source.impl;

import com.ss.cast.source.Experiment;

public final class DetectFailCode3Task implements Runnable {
    public final Experiment.DetectListener listener;

    public DetectFailCode3Task(Experiment.DetectListener detectListener) {
        this.listener = detectListener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(3, null);
    }
}
