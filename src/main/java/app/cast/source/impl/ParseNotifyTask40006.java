/*
 * Passes parse result code 40006 with a null ServiceInfo to the IServiceInfoParseListener given at
 * construction, which must not be null.
 */
package app.cast.source.impl;

import com.zaltatro.cast.common.api.pin.IServiceInfoParseListener;

public final class ParseNotifyTask40006 implements Runnable {
    public final IServiceInfoParseListener listener;

    public ParseNotifyTask40006(IServiceInfoParseListener iServiceInfoParseListener) {
        this.listener = iServiceInfoParseListener;
    }

    @Override
    public final void run() {
        this.listener.onParseResult(40006, null);
    }
}
