package app.bbs.url;

import w.x.c.l_2;

/**
 * Wraps a single l_2 reference in a final field, set once at construction.
 */
public final class ValueHolder {

    public final l_2 source;

    public ValueHolder(l_2 source) {
        this.source = source;
    }
}
