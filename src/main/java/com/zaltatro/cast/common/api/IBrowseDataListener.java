package com.zaltatro.cast.common.api;

/**
 * Extra data a sink adds to what browsing sources see of it.
 */
public interface IBrowseDataListener {
    String getBrowseData();
}
