// Stand-in for the cast SDK's source engine (see ByteCastSourceImpl): the Wi-Fi P2P connection callback the P2P connect task reports through.
package com.ss.cast.source;

/** Holds the source whose P2P manager, subject, logger and monitor the connect task uses. */
public class ByteCastSourceImpl$10 {
    public final ByteCastSourceImpl this$0;

    public ByteCastSourceImpl$10(ByteCastSourceImpl source) {
        this.this$0 = source;
    }
}
