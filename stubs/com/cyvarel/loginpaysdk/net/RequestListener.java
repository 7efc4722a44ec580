// Stand-in for the login SDK's request callback (the SDK is not served).
package com.cyvarel.loginpaysdk.net;

import com.cyvarel.loginpaysdk.exception.PicoException;

public interface RequestListener {
    void onComplete(String response);

    void onException(PicoException e);
}
