package com.bytedance.im.core.internal.db.wrapper;

/**
 * A compiled query handed to ICursorFactory. It exposes only a description for logging.
 */
public interface ISQLiteQuery {

    /**
     * Returns a string containing a concise, human-readable description of this object.
     * @return a printable representation of this object.
     */
    @Override
    public String toString();
}
