// Stand-in for the pay SDK's verify-page stack callback: page heights and their animation.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayVerifyStackStateCallback {
    int getUnknownFragmentHeight();

    void performPageHeightAnimation(int height, boolean a, boolean b, boolean c);
}
