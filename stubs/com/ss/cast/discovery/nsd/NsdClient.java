// Stand-in for the cast SDK's NSD browse client: holds the browse listener its browse tasks report to.
package com.ss.cast.discovery.nsd;

import com.zaltatro.cast.common.api.IBrowseListener;

public class NsdClient {
    public volatile IBrowseListener mBrowseListener;
}
