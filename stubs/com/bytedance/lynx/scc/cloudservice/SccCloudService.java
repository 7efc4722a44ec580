// Stand-in for the web core SDK's cloud safety check service (the web core is not rebuilt here).
// No cloud verdicts are available: a check answers null, meaning "not judged".
package com.bytedance.lynx.scc.cloudservice;

public class SccCloudService {
    public interface SccUrlCheckerDelegate {
        boolean isInAllowList(String url);
    }

    private final SccUrlCheckerDelegate delegate;

    public SccCloudService(SccUrlCheckerDelegate delegate) {
        this.delegate = delegate;
    }

    public SccUrlCheckerDelegate getDelegate() {
        return delegate;
    }

    public SccResult doCheck(String url) {
        return null;
    }

    public void onUserAllow(String url) {
    }
}
