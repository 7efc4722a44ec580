/*
 * Builds a titled screen on top of the slide-back activity chain. onCreate runs onCreateHook
 * before setContentView, inflates the layout returned by getLayout, and then init looks up the
 * root, the title bar, the overlay and the title bar's back, right and title views. Subclasses
 * override getLayout, useSwipe and useSwipeRight to change the layout and swipe behaviour. Title
 * and visibility calls do nothing when the layout has no title bar.
 */
package com.bytedance.android.gaia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

public class BaseActivity extends SSActivity {

    public static final int ORIENTATION_AUTO = 0;

    public static final int ORIENTATION_PORTRAIT = 1;

    public static final int ORIENTATION_LANDSCAPE = 2;

    public static final int BACK_ANIMATION_VIEW = 1;

    public View mRootView;

    public ViewGroup mTitleBar;

    public View mNightModeOverlay;

    public TextView mBackBtn;

    public TextView mRightBtn;

    public TextView mTitleView;

    public TextView getTitleView() {
        return mTitleView;
    }

    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    public void init() {
        mRootView = findViewById(R.id.root_view);
        mTitleBar = findViewById(R.id.title_bar);
        mNightModeOverlay = findViewById(R.id.night_mode_overlay);

        // Child views are looked up only inside the title bar, so a layout without one leaves all
        // three button and title fields null.
        if (mTitleBar != null) {
            mBackBtn = mTitleBar.findViewById(R.id.back);
            mRightBtn = mTitleBar.findViewById(R.id.right_text);
            mTitleView = mTitleBar.findViewById(R.id.title);
        }

        // The back button goes through onBackBtnClick, so subclasses can override that method
        // instead of onBackPressed.
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackBtnClick();
                }
            });
        }
    }

    public void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can only be requested
        // before content is set and slideability must be fixed before onCreateContentView runs.
        onCreateHook();
        try {
            setContentView(getLayout());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }
        init();
    }


    @Override
    public View onCreateContentView(View slidingTarget) {
        // Tells the slide-back helper whether either swipe direction is enabled, before the parent
        // builds the content view.
        getSlideBack().attachable(useSwipe() || useSwipeRight());
        return super.onCreateContentView(slidingTarget);
    }

    public void onCreateHook() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        //onCreateContentView在setContentView时才会触发，所以onCreate时直接设置是否可滑动
        setSlideable(useSwipe() || useSwipeRight());
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void showTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public int getDayBackgroundRes() {
        return R.color.default_window_bg;
    }

    public int getLayout() {
        return R.layout.fragment_activity;
    }

    /**
     * 是否使用 Swipe 左滑
     */
    public boolean useSwipe() {
        return true;
    }

    /**
     * 是否使用 Swipe 右滑
     */
    public boolean useSwipeRight() {
        // By default this follows the left-swipe setting, so overriding only useSwipe switches
        // both directions.
        return useSwipe();
    }
}
