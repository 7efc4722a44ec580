/*
 * Reports detection failure code 4, with the ServiceInfo stored at construction, to a
 * DetectListener.
 */
package app.cast.source.impl;

import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.source.Experiment;

public final class DetectFailCode4Task implements Runnable {
    public final Experiment.DetectListener listener;
    public final ServiceInfo serviceInfo;

    public DetectFailCode4Task(Experiment.DetectListener detectListener, ServiceInfo serviceInfo) {
        this.listener = detectListener;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void run() {
        // The listener is not checked for null here, so it must be non-null by the time run is
        // called.
        this.listener.onFailure(4, this.serviceInfo);
    }
}
