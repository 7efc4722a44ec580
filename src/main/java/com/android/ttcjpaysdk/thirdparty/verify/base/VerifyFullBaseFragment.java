package com.android.ttcjpaysdk.thirdparty.verify.base;

/**
 * Base of the full-screen verify pages (ID number, full-screen SMS): a verify page whose host
 * listens to it through a FragmentListener.
 */
public abstract class VerifyFullBaseFragment extends VerifyBaseFragment {
    public interface FragmentListener {
    }
}
