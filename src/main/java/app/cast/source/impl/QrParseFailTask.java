/*
 * Sends parse result code 40005 with no ServiceInfo to the source's qrServiceInfoParseListener,
 * reached through the callback's this$0 field.
 */
package app.cast.source.impl;

import com.ss.cast.source.ByteCastSourceImpl$13;

public final class QrParseFailTask implements Runnable {
    public final ByteCastSourceImpl$13 source;

    public QrParseFailTask(ByteCastSourceImpl$13 callback) {
        this.source = callback;
    }

    @Override
    public final void run() {
        this.source.this$0.qrServiceInfoParseListener.onParseResult(40005, null);
    }
}
