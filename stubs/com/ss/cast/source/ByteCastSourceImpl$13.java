// Stand-in for the cast SDK's source engine (see ByteCastSourceImpl): the PIN and QR parse callback the parse tasks report through.
package com.ss.cast.source;

/** Holds the source whose parse listeners the parse tasks call. */
public class ByteCastSourceImpl$13 {
    public final ByteCastSourceImpl this$0;

    public ByteCastSourceImpl$13(ByteCastSourceImpl source) {
        this.this$0 = source;
    }
}
