// Stand-in for the pay SDK's host hook that opens a scheme URL.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface TTCJPayOpenSchemeInterface {
    void openScheme(String scheme);
}
