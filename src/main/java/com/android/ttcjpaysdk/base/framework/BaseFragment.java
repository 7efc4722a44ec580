/*
 * Base for fragments that inflate a layout, restore or wire saved data, and report page show and
 * hide events. onCreateView inflates getContentViewLayoutId(), passes the view through
 * wrapContentView and bindViews, and for the confirm fragment adds a full-size mask into
 * getContainerView(). onViewCreated then runs initData, initViews and initActions in that order.
 * onResume, onPause and setUserVisibleHint send visibility reports, so a page counts as shown only
 * while it is resumed and visible to the user. The param helpers read launch arguments from the
 * host activity's intent extras and fall back to the query of the intent's data URI.
 */
package com.android.ttcjpaysdk.base.framework;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.base.service.api.CJPayDataKeepAPI;
import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;
import app.anim.CornerRadiusUpdater;
import app.anim.ViewCallbackAnimatorListener;
import app.anim.ClickDebouncer;
import app.pay.Marker;
import app.tracking.AppServiceHost;
import app.tracking.Logger2;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    /**
     * Set at the end of onCreateView to the root view that wrapContentView returns.
     */
    public View contentView;
    /**
     * Captured from getActivity() in onCreateView. It is null if the fragment had no activity at
     * that point.
     */
    public Context hostActivity;
    public volatile boolean isLoading = false;
    public boolean isViewCreated = false;
    /**
     * Created only for the confirm fragment when getContainerView() is a ViewGroup. In every other
     * case it stays null, and animateMask then does nothing.
     */
    public View maskView;
    public Marker loader;

    /**
     * The three hooks run in a fixed order: data, then views, then actions. isViewCreated turns
     * true only after all three return.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        initViews(view,savedInstanceState);
        initActions(view);
        isViewCreated = true;
    }

    @LayoutRes
    public abstract int getContentViewLayoutId();

    public abstract void bindViews(View rootView);

    public abstract void initActions(View rootView);

    public abstract void initData();

    public abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    /**
     * Returns "" instead of throwing when context is null.
     */
    public String getSafeString(Context context, @StringRes int id) {
        return context != null ? context.getString(id) : "";
    }

    public String getFormattedString(Context context, @StringRes int id, Object... objs) {
        return context != null ? context.getString(id, objs) : "";
    }

    public abstract void updateVisibility(boolean visible, boolean anim);

    /**
     * Stores fragment data in the bundle through CJPayDataKeepAPI. onCreateView restores it when
     * that bundle comes back.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        CJPayDataKeepAPI.saveData(outState, this);
        super.onSaveInstanceState(outState);
    }

    public int getDefaultHeight() {
        return 470;
    }

    public int getDefaultColorId() {
        return -1;
    }

    /**
     * Returning null here leaves maskView unset, so subclasses that want the mask must override
     * this.
     */
    public View getContainerView() {
        return null;
    }

    public int getExitAnimation() {
        return -1;
    }

    /**
     * Compares the exact runtime class name, so a subclass of that fragment does not match.
     */
    public boolean isConfirmFragment() {
        return "com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment".equals(getClass().getName());
    }

    /**
     * Runs only for GaltaNorConfirmFragment once a mask view exists. The mask is made visible first
     * and fades between transparent and the #57 alpha black over 300 ms.
     */
    public void animateMask(boolean show) {
        if (!isConfirmFragment() || maskView == null) {
            return;
        }

        AnimationUtils2.AnimationCallback callback = new AnimationUtils2.AnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The end callback hides the mask only after a hide animation, so a shown mask
                // stays visible.
                if (!show && maskView != null) {
                    maskView.setVisibility(View.GONE);
                }
            }
        };

        // With show=true the mask goes from fully transparent to the darker end color. With
        // show=false the same pair runs in reverse.
        final String start = show ? "#00000000" : "#57000000";
        final String end = show ? "#57000000" : "#00000000";
        final int startColor = Color.parseColor(start);
        final int endColor = Color.parseColor(end);
        if (maskView != null) {
            try {
                maskView.setVisibility(View.VISIBLE);
                // ofInt yields packed ARGB ints. The ArgbEvaluator set below blends each channel
                // separately, which plain int interpolation would not do.
                ValueAnimator colorAnim = ValueAnimator.ofInt(startColor, endColor);
                colorAnim.setDuration(300L);
                colorAnim.setInterpolator(AnimationUtils2.createInterpolator());
                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.addUpdateListener(new CornerRadiusUpdater(maskView, startColor,
                        endColor, 300L, R.drawable.cj_pay_bg_fragment_container, callback));
                colorAnim.addListener(new ViewCallbackAnimatorListener(maskView, startColor,
                        endColor, 300L, R.drawable.cj_pay_bg_fragment_container, callback));
                // An exception while building or starting the animator is swallowed, and the mask
                // stays visible without a fade.
                colorAnim.start();
            } catch (Exception ignored) {
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Reports the page as shown only while the hint says visible to the user.
        if (getUserVisibleHint()) {
            reportVisibility(true);
        }
    }

    public void onPause() {
        super.onPause();
        // A hide is reported on every pause, whatever the hint.
        reportVisibility(false);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();

        // Before resume, reporting is left to onResume, which checks the hint again, so the same
        // change is not reported twice.
        if (isResumed()) {
            reportVisibility(isVisibleToUser);
        }
    }

    public String getPageName() {
        return null;
    }

    /**
     * The id sent to AppServiceHost is Class.toString(), for example "class com.example.Foo", so
     * the show and hide calls for one page carry the same string.
     */
    public void reportVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Logger2.setCurrentPage(getPageName());
            AppServiceHost.getInstance().onPageShow(this.getClass().toString());
        } else {
            AppServiceHost.getInstance().onPageHide(this.getClass().toString());
        }
    }

    /**
     * An extra takes precedence over the data URI when both hold the key. A missing activity,
     * intent or key, or a null value, gives "".
     */
    public String getStringParam(String paramName) {
        if (getActivity() != null) {
            String paramNameValue = "";
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().hasExtra(paramName)) {
                    paramNameValue = getActivity().getIntent().getStringExtra(paramName);
                } else if (getActivity().getIntent().getData() != null) {
                    paramNameValue = getActivity().getIntent().getData().getQueryParameter(paramName);
                }
            }
            return paramNameValue != null ? paramNameValue : "";
        } else {
            return "";
        }
    }

    /**
     * Falls back to defaultValue when there is no activity or intent, when neither the extras nor
     * the URI hold the key, or when reading the URI throws.
     */
    public Boolean getBooleanParam(String paramName, Boolean defaultValue) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra(paramName)) {
                return getActivity().getIntent().getBooleanExtra(paramName, defaultValue);
            }
            if (getActivity().getIntent().getData() != null) {
                try {
                    return getActivity().getIntent().getData().getBooleanQueryParameter(paramName, defaultValue);
                } catch (Exception ignored) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns only Serializable extras that are not Strings. A String extra, a URI query value or
     * a missing key all end up as a String and give null.
     */
    public Serializable getSerializableParam(String paramName) {
        Serializable paramNameValue = "";
        if (getActivity() != null && getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra(paramName)) {
                paramNameValue = getActivity().getIntent().getSerializableExtra(paramName);
            } else if (getActivity().getIntent().getData() != null) {
                paramNameValue = getActivity().getIntent().getData().getQueryParameter(paramName);
            }
        }
        paramNameValue = (paramNameValue != null ? paramNameValue : "");
        return paramNameValue instanceof String ? null : paramNameValue;
    }

    /**
     * Hook to wrap the inflated layout in another view. The returned view becomes both rootView
     * and contentView.
     */
    public View wrapContentView(View contentView) {
        return contentView;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A saved bundle restores the data written in onSaveInstanceState. On a fresh start
        // autoWiredData runs instead, and it always receives a null bundle here.
        if (savedInstanceState != null) {
            CJPayDataKeepAPI.restoreData(savedInstanceState, this);
        } else {
            CJPayDataKeepAPI.autoWiredData(savedInstanceState, this);
        }
        Logger2.setCurrentPage(getPageName());
        super.onCreateView(inflater, container, savedInstanceState);
        hostActivity = getActivity();
        View rootView = wrapContentView(inflater.inflate(getContentViewLayoutId(), container, false));
        // The empty click listener makes the root clickable, so taps on blank areas are consumed
        // and do not reach views beneath the fragment.
        rootView.setOnClickListener(new ClickDebouncer() {
            public void doClick(View v) {
            }
        });
        bindViews(rootView);
        // The mask needs the activity as its Context and is added full-size but GONE. It appears
        // only when animateMask runs.
        if (isConfirmFragment() && getContainerView() != null && hostActivity != null) {
            maskView = new View(hostActivity);
            maskView.setVisibility(View.GONE);
            if (getContainerView() instanceof ViewGroup) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) getContainerView()).addView(maskView, layoutParams);
            } else {
                // A container that is not a ViewGroup cannot hold the mask, so the mask is dropped
                // and animateMask returns early.
                maskView = null;
            }
        }
        contentView = rootView;
        return rootView;
    }
}
