/*
 * Sends parse result code 40000, together with the ServiceInfo stored at construction, to the
 * source's pinServiceInfoParseListener.
 */
package app.cast.source.impl;

import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.source.ByteCastSourceImpl$13;

public final class PinParseSuccessTask implements Runnable {
    public final ByteCastSourceImpl$13 source;
    public final ServiceInfo serviceInfo;

    public PinParseSuccessTask(ByteCastSourceImpl$13 callback, ServiceInfo serviceInfo) {
        this.source = callback;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void run() {
        // The listener field is read when run executes, not when the task is built, so whichever
        // listener the source holds at that moment gets the result.
        this.source.this$0.pinServiceInfoParseListener.onParseResult(40000, this.serviceInfo);
    }
}
