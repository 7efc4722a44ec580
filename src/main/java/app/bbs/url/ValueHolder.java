package app.bbs.url;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a single Function1 reference in a final field, set once at construction.
 */
public final class ValueHolder {

    public final Function1 source;

    public ValueHolder(Function1 source) {
        this.source = source;
    }
}
