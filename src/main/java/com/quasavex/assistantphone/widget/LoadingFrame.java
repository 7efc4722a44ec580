/*
 * Provides a full-screen overlay that swaps among four inflated state views (not logged in,
 * loading, network error and empty) inside the parent view. Each show method first prepares the
 * chosen view's toolbar from showToolbar, title and backClickListener. If the frame is already in
 * parent, it replaces the frame's current child; otherwise it adds the child and appends the frame
 * to parent. hide detaches the frame and clears its child, and the retry button hides before
 * calling back. parent must be assigned before any show, hide or isAttached call, since all of
 * them read it.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

public class LoadingFrame extends FrameLayout implements View.OnClickListener {
    public static final String TAG = LoadingFrame.class.getSimpleName();
    public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public View noLoginView;
    public View loadingView;
    public View netErrorView;
    public View emptyView;
    public View.OnClickListener backClickListener;
    public LayoutInflater inflater;
    public ViewGroup parent;
    public RelativeLayout.LayoutParams contentParams;
    public TextView reloadView;
    public TextView pickEventsView;
    public int statusBarHeight;
    public Button gotoLoginButton;
    public boolean showToolbar;
    public String title;



    public LoadingFrame(Context context, LoadingFrameConfig config) {
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
        this.setBackgroundColor(Color.WHITE);
        // Status bar height in pixels from the platform's status_bar_height dimen; it stays 0 when
        // the identifier lookup returns 0, meaning not found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.i(TAG, TextHelper.concatStringInt("getStatusBarHeight# 状态栏高度:", result));
        statusBarHeight = result;
        contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Content placed with these params starts below the status bar, e.g. 72 px down on a
        // device reporting 72.
        contentParams.topMargin = statusBarHeight;
        LoadingFrame.this.setFitsSystemWindows(true);
        // Each state layout is inflated once without a parent, so the same instances are reused
        // every time a state is shown; their sub-views are looked up right after.
        noLoginView = inflater.inflate(R.layout.fragment_activity_no_login, null);
        loadingView = inflater.inflate(R.layout.fragment_activity_loading, null);
        netErrorView = inflater.inflate(R.layout.fragment_activity_net_error, null);
        emptyView = inflater.inflate(R.layout.fragment_activity_empty_view, null);
        reloadView = (TextView) netErrorView.findViewById(R.id.reload);
        pickEventsView = emptyView.findViewById(R.id.pick_events);
        gotoLoginButton = noLoginView.findViewById(R.id.go_login);
    }

    public void setClickListener(final View.OnClickListener clickListener){
    }

    @Override
    public void onClick(View view) {
    }


    public final boolean isAttached() {
        // Linear identity scan of parent's children; returns false only after every child has been
        // checked without finding this frame.
        for(int i = 0, len = parent.getChildCount(); i < len; i++){
            if(parent.getChildAt(i) == LoadingFrame.this) {
                return true;
            }
        }
        return false;
    }

    public final void setupToolbar(View root) {
        // root must contain a toolbar view, while the gradient is optional and only touched when
        // present.
        final RelativeLayout toolbar = (RelativeLayout) root.findViewById(R.id.toolbar);
        ImageView gradient = root.findViewById(R.id.gradient);
        if (!showToolbar) {
            if (gradient != null) {
                gradient.setVisibility(View.GONE);
            }
            toolbar.setVisibility(View.GONE);
        } else {
            if (gradient != null) {
                gradient.setVisibility(View.VISIBLE);
            }
            toolbar.setVisibility(View.VISIBLE);
            TextView customTitleTextView = toolbar.findViewById(R.id.custom_toolbar_title);
            ImageView backImageView = toolbar.findViewById(R.id.iv_back);
            customTitleTextView.setText(title);
            // A null backClickListener leaves any earlier click listener on the reused back icon
            // in place.
            if (backClickListener != null) {
                backImageView.setOnClickListener(backClickListener);
            }
        }
    }


    public void showNoLogin() {
        setupToolbar(noLoginView);
        if (isAttached()) {
            // Clearing first keeps the frame at exactly one state view when switching states.
            removeAllViews();
            addView(noLoginView);
            noLoginView.setVisibility(View.VISIBLE);
        } else {
            addView(noLoginView);
            noLoginView.setVisibility(View.VISIBLE);
            // Index -1 appends the frame as the parent's last child, so it is drawn over earlier
            // siblings, at match-parent size.
            parent.addView(LoadingFrame.this, -1, MATCH_PARENT_PARAMS);
        }
    }

    public void hide() {
        if (isAttached()) {
            // Nothing happens when the frame is not in parent, so calling hide twice is harmless.
            parent.removeView(LoadingFrame.this);
            removeAllViews();
        }
    }

    public void showLoading() {
        setupToolbar(loadingView);
        if (isAttached()) {
            removeAllViews();
            addView(loadingView);
        } else {
            addView(loadingView);
            parent.addView(LoadingFrame.this, -1, MATCH_PARENT_PARAMS);
        }
    }

    public void showNetError() {
        setupToolbar(netErrorView);
        if (isAttached()) {
            removeAllViews();
            addView(netErrorView);
        } else {
            addView(netErrorView);
            parent.addView(LoadingFrame.this, -1, MATCH_PARENT_PARAMS);
        }
    }

    public void showEmpty() {
        // Prepares the toolbar, then resets error_msg to the empty message on every call,
        // replacing any text set on it in between.
        setupToolbar(emptyView);
        ((TextView) emptyView.findViewById(R.id.error_msg)).setText(R.string.empty_msg);
        if (isAttached()) {
            removeAllViews();
            addView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            addView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            parent.addView(LoadingFrame.this, -1, MATCH_PARENT_PARAMS);
        }
    }

    public void setContainerClick(boolean clickable) {
        if (clickable) {
            setClickListener(this);
        }
    }

    public void setGotoClick(OnClickListener listener) {
        gotoLoginButton.setOnClickListener(listener);
    }

    public void setPickEventsListener(OnClickListener listener) {
        pickEventsView.setOnClickListener(listener);
    }

    public void setRetryListener(final RetryListener listener) {
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The frame is removed before onRetry runs, so a retry that calls a show
                    // method reattaches it; with a null listener the click does nothing.
                    hide();
                    listener.onRetry();
                }
            }
        });
    }

    public interface RetryListener {
        void onRetry();
    }
}
