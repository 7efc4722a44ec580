/*
 * Detects whether the screen has a notch or cut-out and how tall it is, and offers window helpers
 * for full-screen layouts. isConcaveDevice picks a probe from Build.BRAND and caches the result in
 * static fields. The probes use reflection on vendor classes, system properties, system features
 * or framework resources. setConcaveDevice can seed that cache instead, but only before it is
 * filled. getConcaveHeight and getHeightForAppInfo read the cached height, and use the live status
 * bar height until the cache is filled. Probe failures are caught and read as no notch.
 */
package com.bytedance.android.gaia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.util.text.TextHelper;

/**
 * 判断刘海全面屏和处理全面屏的工具类
 *
 */
public final class ConcaveScreenUtils {
    public static final int OV_TOP_MARGIN = 27;// VIVO和OPPO刘海适配的顶部高度增加
    /**
     * Fallback notch height in dip, converted to pixels by getHWConcaveScreenHeight when the
     * vendor query reports no positive height.
     */
    private static final int HW_TOP_MARGIN = 28;// 华为刘海高度补充
    /**
     * Cached answer from isConcaveDevice or setConcaveDevice; it is only final once
     * sIsBeforeGetConcave is true.
     */
    private static boolean sIsConcave;
    /**
     * Notch height in pixels; getConcaveHeight converts it to dip while getHeightForAppInfo
     * returns it as is.
     */
    private static float sHeight;
    private static boolean sIsBeforeGetConcave; // 标记刘海信息是否已确定（由 isConcaveDevice 或 setConcaveDevice 设置）
    private static final int FLAG_VIVO_BANG_SCREEN = 0x20;
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Marks a bounding-rect count that could not be determined, which keeps the cache open so a
     * later isConcaveDevice call retries.
     */
    private static final int BOUND_COUNT_UNKOWN = -1;

    private static final int FLAG_NOTCH_SUPPORT = 0x00000100;//标识刘海屏设备唯一标志
    private static final int FLAG_NOTCH_PORTRAIT = 0x00000200;//标识刘海区域绘制到非状态栏
    private static final int FLAG_NOTCH_HORIZONTAL = 0x00000400;//标识刘海区域绘制到状态栏

    private ConcaveScreenUtils() {
    }

    /**
     * Recursively unwraps ContextThemeWrapper base contexts to find the hosting Activity; null,
     * Application and other context types give null.
     */
    private static Activity getActivity(Context context) {
        if (context == null || context instanceof Application) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            return getActivity(contextThemeWrapper.getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Example: a cached 90 px notch at density 3.0 returns 30 dip; before detection the status bar
     * height is converted the same way, and a null context gives 0.
     */
    public static float getConcaveHeight(Context context) {
        if (context != null && sIsBeforeGetConcave) {
            return px2dip(context, sHeight);
        } else if (context != null && !sIsBeforeGetConcave) {
            return px2dip(context, UIUtils.getStatusBarHeight(context));
        } else {
            return 0;
        }
    }

    @Deprecated
    public static int getHWConcaveScreenHeight(Context context) {
        // Index 1 of the vendor result is read as the height and index 0 as the width; the array
        // is {0, 0} when the vendor class is absent.
        int[] notchSize = getNotchSize(context);
        // Example: a reported height of 0 at density 3.0 becomes 28 dip × 3.0 = 84 px.
        if (notchSize[1] <= 0) {//华为需在里面进行适配
            notchSize[1] = (int) UIUtils.dip2Px(context, HW_TOP_MARGIN);
        }
        return notchSize[1];
    }

    @Deprecated
    public static int getHWConcaveScreenWidht(Context context) {
        int[] notchSize = getNotchSize(context);
        return notchSize[0];
    }

    /**
     * Same choice as getConcaveHeight, but returns raw pixels with no dip conversion.
     */
    public static float getHeightForAppInfo(Context context) {
        if (context != null && sIsBeforeGetConcave) {
            return sHeight;
        } else if (context != null && !sIsBeforeGetConcave) {
            return UIUtils.getStatusBarHeight(context);
        } else {
            return 0;
        }
    }

    /**
     * Config for ImmersedStatusBarHelper that sets the status bar color and turns
     * fitsSystemWindows on.
     */
    private static ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig(int color) {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColor(color)
                .setFitsSystemWindows(true);
    }

    /**
     * 兼容小米刘海屏幕，返回状态栏高度作为刘海高度
     */
    @Deprecated
    public static int getMIConcaveNotchHeight(Context context) {
        // Returns the platform status_bar_height dimension only when the system property probe
        // reports a notch; otherwise, or when the resource id is not found, returns 0.
        if (isMIConcaveScreen()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Calls a static vendor method by reflection; because the finally block returns ret, any
     * failure, including a bad cast of the result, yields the default {0, 0}.
     */
    private static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    @Deprecated
    @SuppressLint("NewApi")
    private static int getOnePlusBoundCount(Context context) {
        // On API 28 and above the result is the number of cut-out bounding rects on the activity's
        // window. Below that, the listed model names count as 1 and all others as 0. With no
        // Activity or window, or on any throwable such as missing insets, it stays
        // BOUND_COUNT_UNKOWN.
        int result = BOUND_COUNT_UNKOWN;
        String model = Build.MODEL;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        DisplayCutout displayCutout
                                = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                        return displayCutout.getBoundingRects().size();
                    }
                }
            } else if (model.endsWith("A6000") || model.endsWith("A6010")
                    || model.equals("GM1900")
                    || model.contains("HD1900")
                    || model.contains("HD1910")) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Deprecated
    @SuppressLint("NewApi")
    public static int getOnePlusConcaveHeight(Context context, boolean portrait) {
        // Other brands return 0 before any query is made.
        if (!"oneplus".equalsIgnoreCase(Build.BRAND)) {
            return 0;
        }
        String model = Build.MODEL;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        DisplayCutout displayCutout = window.getDecorView().
                                getRootWindowInsets().getDisplayCutout();
                        // Pixels taken from the cut-out safe inset: the top edge in portrait, the
                        // left edge otherwise.
                        return portrait ? displayCutout.getSafeInsetTop() :
                                displayCutout.getSafeInsetLeft();
                    }
                }
            } else {
                if (model.endsWith("A6000") || model.endsWith("A6010")) {
                    // Below API 28 the two listed models reuse getConcaveHeight, truncated to int.
                    return (int) getConcaveHeight(context);
                }
                return 0;
            }
        } catch (Throwable ignored) {
        }
        // Also reached on API 28 and above when no Activity or window can be found, or when a
        // query throws.
        return 0;
    }

    private static int getRealHeight(Context context) {
        if (context == null)
            return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Probes at most until one call fills the cache; after that the cached answer is returned, 1
     * for a notch and 0 otherwise. A null context skips probing and returns the cached or default
     * 0.
     */
    public static int isConcaveDevice(Context context) {
        if (context != null && !sIsBeforeGetConcave) {
            String brand = Build.BRAND;
            // Status bar height is the default notch height; only the branches that query a notch
            // height replace it.
            sHeight = UIUtils.getStatusBarHeight(context);
            if (brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei")) {
                sIsConcave = isHWConcaveScreen(context);
                if (sIsConcave) {
                    sHeight = getHWConcaveScreenHeight(context);
                }
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("Xiaomi")) {
                sIsConcave = isMIConcaveScreen();
                if (sIsConcave) {
                    sHeight = getMIConcaveNotchHeight(context);
                }
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("OPPO")) {
                sIsConcave = isOppoConcaveScreen(context,
                        context.getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_PORTRAIT);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("vivo")) {
                sIsConcave = isOVConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("samsung")) {
                sIsConcave = isSamsungConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("oneplus")) {
                // An undetermined count leaves sIsBeforeGetConcave false, so a later call (for
                // example once the window has insets) can retry. sIsConcave stays false meanwhile.
                int boundCount = getOnePlusBoundCount(context);
                sIsConcave = boundCount > 0;
                sIsBeforeGetConcave = boundCount != BOUND_COUNT_UNKOWN;
            } else if (brand.equalsIgnoreCase("zte")) {
                sIsConcave = isZteConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("SMARTISAN")) {
                sIsConcave = isSmartisanConcaveScreen();
                sIsBeforeGetConcave = true;
            } else {
                // Unlisted brands are cached as having no notch and keep the status bar height.
                sIsBeforeGetConcave = true;
            }
        }
        return sIsConcave ? 1 : 0;
    }

    /**
     * 是否支持华为刘海屏
     */
    @Deprecated
    public static boolean isHWConcaveScreen(Context context) {
        // Every reflection failure is logged and the method returns false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 是否支持小米刘海屏
     */
    @Deprecated
    public static boolean isMIConcaveScreen() {
        boolean ret = false;
        try {
            // Reads an integer system property through the hidden SystemProperties class. Only the
            // value 1 means notch, and an unset property reads as the default 0.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            int value = (int) getInt.invoke(systemProperties, "ro.miui.notch", 0);
            if (value == 1){
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Deprecated
    public static boolean isOVConcaveScreen(Context context) {
        // True when either vendor probe reports a notch; the vendor probe is tried first.
        return isVivoConcaveScreen() || isOppoConcaveScreen(context);
    }

    @Deprecated
    public static boolean isOVConcaveScreen(Context context, boolean portrait) {
        return isVivoConcaveScreen() || isOppoConcaveScreen(context, portrait);
    }

    @Deprecated
    public static boolean isOnePlusConcaveScreen(Context context) {
        // Needs the brand match and a positive count, so an undetermined count of -1 reads as no
        // notch.
        return "oneplus".equalsIgnoreCase(Build.BRAND) &&
                getOnePlusBoundCount(context) > 0;
    }

    /**
     * @param context the context
     * @return <code>true</code> : 刘海屏界面显示, <code>false</code> : 刘海屏界面隐藏
     */
    public static boolean isOpenNotch(Context context) {
        // A secure setting of 0, which is also the default when it is unset, means the notch area
        // is shown; any other value means it is hidden.
        return Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0) == 0;
    }

    /**
     * 是否支持OPPO刘海屏
     *
     * @return true if OPPO concave screen
     */
    @Deprecated
    public static boolean isOppoConcaveScreen(Context context) {
        return isOppoConcaveScreen(context, true);
    }

    /**
     * 是否支持OPPO刘海屏
     *
     * @return true if OPPO concave screen
     */
    @Deprecated
    public static boolean isOppoConcaveScreen(Context context, boolean portrait) {
        try {
            // The presence of a vendor system feature decides the answer; any throwable gives
            // false.
            return context.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 是否支持三星刘海屏
     *
     * @return true if samsung concave screen
     */
    @Deprecated
    public static boolean isSamsungConcaveScreen(Context context) {
        boolean result = false;
        try {
            Resources resources = context.getResources();
            // Looks up the framework's built-in display cut-out spec string; any non-empty spec
            // counts as a cut-out.
            int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutoutSpec = null;
            if (resId > 0) {
                cutoutSpec = resources.getString(resId);
            }
            // If cutoutSpec is null or empty, hasDisplayCutout should be false.
            if (cutoutSpec != null && !TextUtils.isEmpty(cutoutSpec))
                result = true;
        } catch (Exception e) {
            Logger.e("test", TextHelper.newBuilderWithString("Can not update hasDisplayCutout. ").append(e.toString()).toString());
        }
        return result;
    }

    /**
     * 是否支持锤子刘海屏
     *
     * @return true if smartisan concave screen
     */
    @Deprecated
    public static boolean isSmartisanConcaveScreen() {
        boolean result = false;
        try {
            // The probe only runs on API 26 and above; lower levels, or any failure, give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class<?> cls = Class.forName("smartisanos.api.DisplayUtilsSmt");
                result = (boolean) cls.getMethod("isFeatureSupport", int.class)
                        .invoke(null, 1);
            }
        } catch (Throwable ignored) {
            result = false;
        }
        return result;
    }

    @Deprecated
    public static boolean isVivoAndHWConcaveScreen(Context context) {
        return isVivoConcaveScreen() || isHWConcaveScreen(context);
    }

    /**
     * 获取Vivo刘海（bang屏）的标识
     */
    @Deprecated
    public static boolean isVivoBangScreen() {
        boolean result = false;
        try {
            Class cls = Class.forName("android.util.FtFeature");
            Method method = cls.getDeclaredMethod("isFeatureSupport", int.class);
            // Asks the vendor feature class about FLAG_VIVO_BANG_SCREEN; a missing class or method
            // leaves false.
            result = (boolean) method.invoke(cls, FLAG_VIVO_BANG_SCREEN);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 是否支持VIVO刘海屏或挖孔屏
     */
    @Deprecated
    public static boolean isVivoConcaveScreen() {
        return isVivoBangScreen() || isVivoHoleScreen();
    }

    /**
     * 是否为VIVO挖孔屏
     */
    @Deprecated
    public static boolean isVivoHoleScreen() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName("android.util.FtFeature");
            Method method = cls.getDeclaredMethod("isFeatureSupport", int.class);
            result = (boolean) method.invoke(cls, "vivo.hardware.holescreen");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 是否支持中兴刘海屏
     *
     * @return true if zte concave screen
     */
    @Deprecated
    public static boolean isZteConcaveScreen(Context context) {
        try {
            // A vendor system feature flag decides; on failure the stack trace is printed and
            // false is returned.
            return context.getPackageManager()
                    .hasSystemFeature("com.zte.hardware.display.camera_notch");
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    /**
     * Divides by display density with no rounding, e.g. 96 px at density 3.0 gives 32 dip.
     */
    private static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * Seeds the cache from outside, with the height taken as pixels like sHeight. It is ignored
     * when flag is false or when detection already filled the cache, and it always records a
     * notch.
     */
    public static void setConcaveDevice(int height, boolean flag) {
        if (!sIsBeforeGetConcave && flag) {
            sIsConcave = true;
            sHeight = height;
            sIsBeforeGetConcave = true;
        }
    }

    /**
     * 针对华为设备，通过华为api为窗口添加刘海屏标志
     *
     * @param window
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (null == window) {
            return;
        }
        // Wraps the window's own LayoutParams object in the vendor extension class and adds
        // FLAG_NOTCH_SUPPORT to it. Without that class the error is logged and nothing else
        // happens.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Logger.e("ConcaveScreenUtils", "hw add notch screen flag api error");
        }
    }

    /**
     * Builds the helper with the color config and applies it; any throwable is printed and
     * swallowed.
     */
    public static void setImmersedStatusBar(Activity activity, int color) {
        try {
            ImmersedStatusBarHelper immersedStatusBarHelper =
                    new ImmersedStatusBarHelper(activity, getImmersedStatusBarConfig(color));
            immersedStatusBarHelper.setup();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

}
