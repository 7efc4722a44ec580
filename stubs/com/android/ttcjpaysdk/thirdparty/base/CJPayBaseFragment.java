// Stand-in for the pay SDK's third-party counter fragment base: the SDK fragment base (base.framework.BaseFragment) plus
// the page title and the show/hide and loading hooks its pages override.
package com.android.ttcjpaysdk.thirdparty.base;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseFragment;

/**
 * Base of the third-party counter's fragments (confirm, agreements, verify, fingerprint, ...): the
 * SDK fragment base plus the page title and the show/hide and loading hooks its pages override.
 */
public abstract class CJPayBaseFragment extends BaseFragment {
    /** What the host hands the page to report back to (the page casts it to the callback it needs). */
    public Object fragmentListener;

    public String getTitle() {
        return "";
    }

    public View getRootView() {
        return contentView;
    }

    /** Shows or hides the page; pages override the hook under the name they use. */
    @Override
    public void updateVisibility(boolean visible, boolean anim) {
        inOrOutWithAnimation(anim, visible);
    }

    public void inOrOutWithAnimation(boolean isWithAnimation, boolean isShow) {
    }

    public void setRootVisible(boolean visible, boolean animate) {
    }

    public void setRootVisibility(boolean isVisible, boolean animate) {
    }

    public void setPageVisible(boolean animated, boolean visible) {
    }

    public void onVisibilityChanged(boolean visible, boolean animated) {
    }

    public void setRootViewVisible(boolean visible, boolean hasAnim) {
    }

    public void setLoadingVisible(boolean isPageLoaded, boolean isSlideInAnimation) {
    }

    public void setLoadingVisibility(boolean withAnimation, boolean visible) {
    }

    public void setContentVisible(boolean show, boolean iconRight) {
    }

    public void updateLoadingState(boolean isPageLoadingShowing, boolean cancelLoadingEnabled) {
    }

    public void onHiddenChangedBase(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
