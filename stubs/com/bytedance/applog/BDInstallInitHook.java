// Stand-in for the event-log SDK's install hook: called around the install service's set-up with its builder.
package com.bytedance.applog;

import com.bytedance.bdinstall.Builder;

public interface BDInstallInitHook {
    void beforeInit(Builder builder);

    void afterHook();
}
