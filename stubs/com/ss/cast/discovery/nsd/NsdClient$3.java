// Stand-in for the cast SDK's NSD browse client (see NsdClient): the discovery callback the browse tasks report through.
package com.ss.cast.discovery.nsd;

/** Holds the client whose browse listener the browse tasks call. */
public class NsdClient$3 {
    public final NsdClient this$0;

    public NsdClient$3(NsdClient client) {
        this.this$0 = client;
    }
}
