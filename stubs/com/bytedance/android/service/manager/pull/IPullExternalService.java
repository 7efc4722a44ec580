// Stand-in for the push SDK's pull entry used by the alliance SDK: which pull API a strategy uses, and the pull start.
package com.bytedance.android.service.manager.pull;

public interface IPullExternalService {
    boolean isUseNewApi(int apiStrategy);

    boolean isNeedRequestOldComposeApi(int apiStrategy);

    void start(PullConfiguration configuration);
}
