// Stand-in for the web core SDK's network adapter (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice.network;

public interface INetAdapter {
    UrlResponse sendSync(UrlRequest request, boolean async);
}
