/*
 * Transparent host fragment whose only view is an empty full-size FrameLayout. After view creation
 * it reads page_type from its arguments and, for 2000, opens AwemeNotifyDialog in its child
 * fragment manager, handing on the same arguments. With no arguments it backs out of the activity;
 * any other page type shows nothing.
 */
package com.bytedance.account.sdk.login.ui.half.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.half.AwemeNotifyDialog;

public class CommonDialogFragment extends BaseBusinessFragment<CommonDialogFragment.Presenter> {

    /**
     * Adds nothing to the base presenter; it exists only to fill the fragment's presenter type.
     */
    public static class Presenter extends BaseBusinessPresenter<CommonDialogFragment> {

        public Presenter(Context context) {
            super(context);
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public View getLayout() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // A newly created FrameLayout has no layout params yet, so this branch builds match-parent
        // ones.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        // -1 when the key is absent, which matches no page and leaves the host empty.
        int pageType = arguments.getInt("page_type", -1);
        // 2000: Aweme group login notify page
        if (pageType == 2000) {
            // The child fragment manager ties the dialog to this fragment, and the dialog's
            // dismiss presses back to close this host.
            AwemeNotifyDialog.show(getChildFragmentManager(), getArguments());
        }
    }

    @Override
    public Presenter createPresenter() {
        return new Presenter(getContext());
    }

    @Override
    public PageContent getPageContentConfig() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
