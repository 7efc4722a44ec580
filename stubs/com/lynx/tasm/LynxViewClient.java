// Stand-in for the Lynx engine's view client: hooks on a Lynx page's load.
package com.lynx.tasm;

public class LynxViewClient {
    public void onLoadSuccess() {
    }

    public void onReceivedError(LynxError error) {
    }
}
