/*
 * Gives an Activity an immersive status bar: the window draws behind the system bar, and a plain
 * View sized to the status bar height is painted in the chosen color instead. Call setup() first
 * to build that fake bar, then onSetContentView to stack it above the content in a vertical
 * LinearLayout. After that, onContentChanged strips the top inset from the content view. Later
 * color, night-mode and fitsSystemWindows changes repaint or hide the fake bar. They also flip the
 * light-status-bar flag when auto switching is on. A window callback hides the bar whenever
 * FLAG_FULLSCREEN is set.
 */
package com.bytedance.android.gaia.immersed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.common.utility.DeviceUtils;
import com.quasavex.assistantphone.R;

public class ImmersedStatusBarHelper {

    /**
     * A color resource id, not an ARGB value. It is resolved through Resources.getColor each time
     * the bar is painted.
     */
    private int mStatusBarColor;
    /**
     * When true, the bar is painted from mRawStatusBarColor, a plain ARGB int, rather than from
     * the resource id.
     */
    private boolean mUseRawStatusBarColorMode;
    private int mRawStatusBarColor;
    private boolean mFitsSystemWindows;
    private boolean mIsUseLightStatusBar;
    private boolean mIsAutoSwitchStatusBarStyle;
    /**
     * Because isGlobalEnabled always returns true, this flag alone decides whether the color,
     * night-mode and inset methods do anything.
     */
    private boolean mSelfEnable;
    private Activity mActivity;
    /**
     * Null until setup() runs. Most methods check for null, but animStatusBarColor and the window
     * callback do not.
     */
    private View mFakeStatusBar;
    /**
     * Only MODE_NIGHT_YES counts as night here. Follow-system and other modes start as day until
     * onNightModeChanged says otherwise.
     */
    private boolean mIsNightMode = AppCompatDelegate.getDefaultNightMode() ==
            AppCompatDelegate.MODE_NIGHT_YES;
    private static boolean sIsInit;
    private ObjectAnimator mStatusBarAnimator;

    public ImmersedStatusBarHelper(Activity activity,
                                   ImmersedStatusBarConfig config) {
        mActivity = activity;
        mStatusBarColor = config.mStatusBarColor;
        mUseRawStatusBarColorMode = config.mUseRawStatusBarColorMode;
        mRawStatusBarColor = config.mRawStatusBarColor;
        mFitsSystemWindows = config.mFitsSystemWindows;
        mIsUseLightStatusBar = config.mIsUseLightStatusBar;
        mIsAutoSwitchStatusBarStyle = config.mIsAutoSwitchStatusBarStyle;
        mSelfEnable = config.mEnable;
        if (config.mNeedInitConfig) {
            initConfig();
        }
    }

    private static void initConfig() {
        if (!sIsInit) {
            sIsInit = true;

        }
    }

    /**
     * 已废弃
     */
    @Deprecated
    public static boolean isEnabled() {
        return isGlobalEnabled();
    }

    public static boolean isGlobalEnabled() {
        return true;
    }

    private boolean isGlobalAndSelfEnabled() {
        return mSelfEnable && isGlobalEnabled();
    }

    public View getFakeStatusBar() {
        return mFakeStatusBar;
    }

    /**
     * Checks that SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is set on the decor view, which setup()
     * requests. A null activity yields false.
     */
    public static boolean isLayoutFullscreen(Activity activity) {
        return activity != null && hasFlag(activity.getWindow().getDecorView().getSystemUiVisibility(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Sets or clears only the light-status-bar bit and keeps every other system UI flag. A light
     * status bar asks the platform for dark icons. DeviceUtils is also told when it reports that
     * vendor skin.
     */
    public static void setUseLightStatusBar(Window window, boolean useLightStatusBar) {
        int flags = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(useLightStatusBar ?
                flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (DeviceUtils.isMiui()) {
            DeviceUtils.setMiuiStatusBarDarkMode(useLightStatusBar, window);
        }

    }

    /**
     * With auto switching on, night mode always forces dark-background icons. In day mode,
     * new_status_bar_color_white turns light mode on, and the five listed colors turn it off. Any
     * other resource id or raw color leaves the current flag alone. For example,
     * setStatusBarColor(R.color.new_status_bar_color_white) by day sets
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    private void setUseLightStatusBarByColor() {
        if (!mIsAutoSwitchStatusBarStyle) {
            return;
        }
        if(mIsNightMode) {
            setUseLightStatusBarInternal(false);
            return;
        }
        switch (mStatusBarColor) {
            case R.color.status_bar_color_white:
            case R.color.status_bar_color_black:
            case R.color.status_bar_color_gallery:
            case R.color.status_bar_color_red:
            case R.color.status_bar_color_transparent:
                setUseLightStatusBarInternal(false);
                break;
            case R.color.new_status_bar_color_white:
                setUseLightStatusBarInternal(true);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a color resource id. The bar must already exist and have a ColorDrawable background,
     * which every setBackgroundColor call leaves behind. The animator tweens the view's
     * backgroundColor property from its current color to the target.
     */
    public void animStatusBarColor(final int colorId, int duration) {
        if(!isGlobalAndSelfEnabled()) {
            return;
        }
        if (mStatusBarAnimator == null) {
            mStatusBarAnimator = ObjectAnimator.ofArgb(mFakeStatusBar, "backgroundColor",
                    ((ColorDrawable) mFakeStatusBar.getBackground()).getColor(), mActivity.getResources().getColor(colorId));
        } else {
            // The single animator is reused. A running one is cancelled so the new start value is
            // the color shown at that moment, not the old end value.
            if (mStatusBarAnimator.isStarted()) {
                mStatusBarAnimator.cancel();
            }
            mStatusBarAnimator.setIntValues(((ColorDrawable) mFakeStatusBar.getBackground()).getColor(),
                    mActivity.getResources().getColor(colorId));
        }
        mStatusBarAnimator.setDuration(duration);
        mStatusBarAnimator.start();
        // The target becomes the current resource color at the start of the animation, so a
        // night-mode repaint mid-animation uses it.
        mStatusBarColor = colorId;
        mUseRawStatusBarColorMode = false;
        setUseLightStatusBarByColor();
    }

    public int getStatusBarHeight() {
        return DeviceUtils.getStatusBarHeight(mActivity);
    }

    /**
     * Uses the id that onContentView assigns to content views that have no id.
     */
    public void onContentChanged() {
        onContentChanged(R.id.content_view_wrapper);
    }

    /**
     * Gives an id-less root the wrapper id, so onContentChanged() can find it later. Views that
     * already have an id keep it.
     */
    public void onContentView(View view) {
        if (view != null && view.getId() == View.NO_ID) {
            view.setId(R.id.content_view_wrapper);
        }
    }

    /**
     * Repaints from whichever color mode is active, so a resource color picks up its night or day
     * value again.
     */
    public void onNightModeChanged(boolean isNightMode) {
        if(!isGlobalAndSelfEnabled()) {
            return;
        }
        mIsNightMode = isNightMode;
        if (mFakeStatusBar != null) {
            if(mUseRawStatusBarColorMode) {
                mFakeStatusBar.setBackgroundColor(mRawStatusBarColor);
            } else {
                mFakeStatusBar.setBackgroundColor(mActivity.getResources().getColor(mStatusBarColor));
            }
        }
        setUseLightStatusBarByColor();
    }

    /**
     * Returns the view unchanged when setup() has not created a fake bar. Otherwise it returns a
     * vertical LinearLayout whose first child is the bar, exactly one status bar high, and whose
     * second child is the content filling the rest.
     */
    public View onSetContentView(View view) {
        View fakeView = getFakeStatusBar();
        if (fakeView != null) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            // A View can have only one parent, so the bar is detached from any earlier wrapper
            // before being added to this one.
            ViewParent viewParent = fakeView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(fakeView);
            }
            linearLayout.addView(fakeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getStatusBarHeight(mActivity)));
            linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            view = linearLayout;
        }
        return view;
    }

    /**
     * The new value is stored even when disabled, so the window callback sees it. Visibility only
     * changes when the value differs and the helper is enabled.
     */
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        if (mFitsSystemWindows != fitsSystemWindows) {
            mFitsSystemWindows = fitsSystemWindows;
            if(!isGlobalAndSelfEnabled()) {
                return;
            }
            if (mFakeStatusBar != null) {
                mFakeStatusBar.setVisibility(fitsSystemWindows ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Switches to raw mode, so later night-mode repaints reuse this ARGB value instead of a
     * resource.
     */
    public void setRawStatusBarColor(int rawStatusBarColor) {
        if(!isGlobalAndSelfEnabled()) {
            return;
        }
        mRawStatusBarColor = rawStatusBarColor;
        mUseRawStatusBarColorMode = true;
        setUseLightStatusBarByColor();
        if (mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(rawStatusBarColor);
        }
    }

    /**
     * Expects a color resource id and switches out of raw mode. The color is only applied while
     * the activity's base context exists, which is from attach onward.
     */
    public void setStatusBarColor(int statusBarColor) {
        if(!isGlobalAndSelfEnabled()) {
            return;
        }
        mStatusBarColor = statusBarColor;
        mUseRawStatusBarColorMode = false;
        setUseLightStatusBarByColor();
        if (mFakeStatusBar != null && mActivity.getBaseContext() != null) {
            mFakeStatusBar.setBackgroundColor(mActivity.getBaseContext().getResources().getColor(statusBarColor));
        }
    }

    /**
     * Paints an ARGB value directly. It neither checks enablement nor changes the stored color or
     * mode, so a later night-mode change repaints over it.
     */
    public void setStatusBarColorInt(@ColorInt int statusBarColor) {
        if (mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(statusBarColor);
        }
    }

    public void setStatusBarDrawable(Drawable drawable) {
        if (drawable != null && mFakeStatusBar != null) {
            // Uses a fresh copy from the constant state when one exists, so the bar does not share
            // mutable state with other users of the same drawable. DrawableCompat.wrap then makes
            // it tintable.
            drawable = DrawableCompat.wrap(
                    drawable.getConstantState() != null
                            ? drawable.getConstantState().newDrawable()
                            : drawable);
            mFakeStatusBar.setBackgroundDrawable(drawable);
        }
    }

    public void setUseLightStatusBarInternal(boolean useLightStatusBar) {
        setUseLightStatusBar(mActivity.getWindow(), useLightStatusBar);
    }

    /**
     * Must run before onSetContentView, because that method only wraps content once the fake bar
     * exists. When disabled, it only clears the system-bar-background flag and creates no bar.
     */
    public void setup() {
        try {
            boolean isinitialized = true;
            int api = Build.VERSION.SDK_INT;
            if(!isGlobalAndSelfEnabled()) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                return;
            }

            if (isinitialized || DeviceUtils.isHuawei() || api >= 26) {
                // The window draws behind the system bars, the layout extends under the status
                // bar, and the real bar is made transparent. That leaves the fake view as the
                // visible status bar color.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            mFakeStatusBar = new View(mActivity);
            mFakeStatusBar.setId(R.id.fake_status_bar);

            // A bar created while fitsSystemWindows is off starts hidden, and the window callback
            // may show it later.
            if (!mFitsSystemWindows) {
                mFakeStatusBar.setVisibility(View.GONE);
            }
            // Paints the new bar through the same setters callers use, so the light-icon choice
            // follows the configured color.
            if(mUseRawStatusBarColorMode) {
                setRawStatusBarColor(mRawStatusBarColor);
            } else {
                setStatusBarColor(mStatusBarColor);
            }
            // With auto switching off, the configured light flag is applied once here and never
            // changed by color updates.
            if (!mIsAutoSwitchStatusBarStyle) {
                setUseLightStatusBarInternal(mIsUseLightStatusBar);
            }
            // Wraps the window's existing callback, so all other events still reach it. Only
            // attribute changes are intercepted.
            mActivity.getWindow().setCallback(
                    new ImmersedStatusBarWindowCallback(
                            mActivity.getWindow().getCallback(),
                            new ImmersedStatusBarWindowCallback.OnWindowAttributesChangedCallback() {
                                @Override
                                public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
                                    // Fullscreen always hides the bar. Leaving fullscreen shows it
                                    // again only if fitsSystemWindows is on, so a bar turned off
                                    // by config stays hidden.
                                    if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                                        if (mFakeStatusBar.getVisibility() != View.GONE) {
                                            mFakeStatusBar.setVisibility(View.GONE);
                                        }
                                    } else if (mFitsSystemWindows) {
                                        if (mFakeStatusBar.getVisibility() != View.VISIBLE) {
                                            mFakeStatusBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }));
        } catch (Throwable t) {
        }
    }

    /**
     * Should run after the content is set. It also hides the bar when the window is already
     * fullscreen, since the window callback only fires on later attribute changes.
     */
    public void onContentChanged(@IdRes int id) {
        if(!isGlobalAndSelfEnabled()) {
            return;
        }
        if ((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            if (mFakeStatusBar != null && mFakeStatusBar.getVisibility() != View.GONE) {
                mFakeStatusBar.setVisibility(View.GONE);
            }
        }
        final View view = mActivity.findViewById(id);
        if (view != null) {
            // The fake bar already covers the status bar height, so the top inset is removed
            // before the content view applies the insets. For example, insets left 0, top 72,
            // right 0, bottom 48 become 0, 0, 0, 48.
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    boolean layoutFullScreen = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                    boolean hasSideWindowInset = insets.getSystemWindowInsetLeft() != 0 || insets.getSystemWindowInsetRight() != 0;

                    // In fullscreen with a side inset, all four insets are zeroed. For example,
                    // left 80 and bottom 0 become 0, 0, 0, 0, so content is not pushed in from the
                    // side.
                    return ViewCompat.onApplyWindowInsets(view, layoutFullScreen && hasSideWindowInset ?
                            insets.replaceSystemWindowInsets(0, 0, 0, 0) :
                            insets.replaceSystemWindowInsets(
                                    insets.getSystemWindowInsetLeft(),
                                    0,
                                    insets.getSystemWindowInsetRight(),
                                    insets.getSystemWindowInsetBottom()));
                }
            });
            // Makes the content view apply the adjusted insets as padding.
            view.setFitsSystemWindows(true);
        }
    }


    /**
     * True only when every bit of flag is set in flags. For example, hasFlag(0b110, 0b010) is true
     * and hasFlag(0b100, 0b110) is false.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Chainable settings copied once by the helper's constructor. Later changes to a config object
     * do not affect a helper already built from it.
     */
    public static class ImmersedStatusBarConfig {
        private int mStatusBarColor = R.color.new_status_bar_color_white;
        private boolean mIsUseLightStatusBar = true;
        private boolean mFitsSystemWindows = true;
        /**
         * Auto switching defaults to on, unless the interceptor reports lite use.
         */
        private boolean mIsAutoSwitchStatusBarStyle = !BaseAppInterceptor.INSTANCE.getUseInLite();
        private boolean mUseRawStatusBarColorMode;
        private int mRawStatusBarColor;
        private boolean mNeedInitConfig = true;
        private boolean mEnable = true;

        public ImmersedStatusBarConfig setEnable(boolean enable) {
            mEnable = enable;
            return this;
        }

        public ImmersedStatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
            mFitsSystemWindows = fitsSystemWindows;
            return this;
        }

        public ImmersedStatusBarConfig setIsAutoSwitchStatusBarStyle(boolean isAutoSwitchStatusBarStyle) {
            mIsAutoSwitchStatusBarStyle = isAutoSwitchStatusBarStyle;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean isUseLightStatusBar) {
            mIsUseLightStatusBar = isUseLightStatusBar;
            return this;
        }

        public ImmersedStatusBarConfig setNeedInitConfig(boolean needInitConfig) {
            mNeedInitConfig = needInitConfig;
            return this;
        }

        public ImmersedStatusBarConfig setRawStatusBarColor(int rawStatusBarColor) {
            mRawStatusBarColor = rawStatusBarColor;
            return this;
        }

        public ImmersedStatusBarConfig setStatusBarColor(int statusBarColor) {
            mStatusBarColor = statusBarColor;
            return this;
        }

        public ImmersedStatusBarConfig setUseRawStatusBarColorMode(boolean useRawStatusBarColorMode) {
            mUseRawStatusBarColorMode = useRawStatusBarColorMode;
            return this;
        }
    }
}
