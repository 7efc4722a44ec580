// Stand-in for the growth SDK's app link callback: the host's accepted link hosts and its handler of a resolved schema.
package com.bytedance.ug.sdk.deeplink;

import java.util.List;

public interface CallBackForAppLink {
    List<String> getHostList();

    boolean dealWithSchema(String schema);
}
