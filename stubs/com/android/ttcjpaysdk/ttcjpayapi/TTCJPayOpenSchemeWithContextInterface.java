// Stand-in for the pay SDK's host hook that opens a scheme URL from a page.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

public interface TTCJPayOpenSchemeWithContextInterface {
    void openScheme(Context context, String scheme);
}
