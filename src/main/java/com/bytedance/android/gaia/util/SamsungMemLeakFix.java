/*
 * Releases references that vendor framework services hold to a given Activity. fixLeak runs four
 * reflective steps only when the brand check passes. Each step loads a vendor class by name and
 * reads its private fields. It then resolves the stored context with getActivity and replaces it
 * with the Application or null, but only when it is the same Activity instance. Every step catches
 * Throwable, so a missing class or field skips that step alone and is logged only when
 * Logger.debug() is true.
 */
package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Detaches Samsung framework services from an Activity they keep a reference to.
 */
public final class SamsungMemLeakFix {

    /**
     * Log tag
     */
    private static final String TAG = "SamsungMemLeakFix";

    private SamsungMemLeakFix() {
    }

    /**
     * fixLeak
     *
     * @param activity Activity
     */
    public static void fixLeak(Activity activity) {
        // fixLeak0 returns false on a matching brand, which lets the steps run. Each step reads
        // and writes its own fields, so their order does not change the outcome.
        if (!fixLeak0()) {
            fixLeak1(activity);
            fixLeak2(activity);
            fixLeak3(activity);
            fixLeak4(activity);
        }
    }

    /**
     * Returns true when the brand is not Samsung, so the fixes are skipped.
     */
    private static boolean fixLeak0() {
        try {
            String brand = Build.BRAND;
            // The brand is compared case-insensitively here. Each step also requires
            // Build.MANUFACTURER to equal the lowercase name exactly, so both checks must match
            // before anything changes.
            if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("samsung")) {
                return false;
            }

            return true;
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: Brand check", e);
            }

        }

        // If reading the brand throws, false is returned and the steps are still attempted,
        // guarded by their own manufacturer checks.
        return false;
    }

    /**
     * fixLeak1
     *
     * @param activity Activity
     */
    private static void fixLeak1(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clipboardManagerClass =
                    Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                // getSystemService(Class) is called on the Activity itself. A null result throws
                // inside the try and skips this step.
                Object clipboardManager = activity.getSystemService(clipboardManagerClass);
                Class<?> theClass = clipboardManager.getClass();
                Field mContextField = theClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                // This is an identity comparison: only a context that resolves to this exact
                // Activity is swapped for the Application, and other owners are left alone.
                if (getActivity(mContextField.get(clipboardManager)) == activity) {
                    mContextField.set(clipboardManager, activity.getApplication());
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: SemClipboardManager", e);
            }

        }
    }

    /**
     * fixLeak2
     *
     * @param activity Activity
     */
    private static void fixLeak2(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clipboardManagerClass =
                    Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboardManager = activity.getSystemService(clipboardManagerClass);
                Class<?> theClass = clipboardManager.getClass();
                Field mCocktailBarManagerField = theClass.getDeclaredField("mCocktailBarManager");
                mCocktailBarManagerField.setAccessible(true);
                Object mCocktailBarManager = mCocktailBarManagerField.get(clipboardManager);
                // mContext is declared on the manager's superclass, and getDeclaredField does not
                // search superclasses, so the lookup starts there.
                Class<?> subClass = mCocktailBarManager.getClass().getSuperclass();
                Field mContextField = subClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object mContext = mContextField.get(mCocktailBarManager);
                Field mOuterContextField = mContext.getClass().getDeclaredField("mOuterContext");
                mOuterContextField.setAccessible(true);
                Object mOuterContext = mOuterContextField.get(mContext);
                // The check goes through the context's mOuterContext, but the field cleared to
                // null is mContext on the manager.
                if (getActivity(mOuterContext) == activity) {
                    mContextField.set(mCocktailBarManager, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: CocktailBarManager", e);
            }

        }
    }

    /**
     * fixLeak3
     *
     * @param activity Activity
     */
    private static void fixLeak3(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class<?> clipboardManagerClass =
                    Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboardManager = activity.getSystemService(clipboardManagerClass);
                Class<?> theClass = clipboardManager.getClass();
                // Same walk as fixLeak2 but via mPersonaManager, and here mContext is looked up on
                // the object's own class. The local named mCocktailBarManager holds the
                // mPersonaManager value.
                Field mPersonaManagerField = theClass.getDeclaredField("mPersonaManager");
                mPersonaManagerField.setAccessible(true);
                Object mCocktailBarManager = mPersonaManagerField.get(clipboardManager);
                Field mContextField = mCocktailBarManager.getClass().getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object mContext = mContextField.get(mCocktailBarManager);
                Field mOuterContextField = mContext.getClass().getDeclaredField("mOuterContext");
                mOuterContextField.setAccessible(true);
                Object mOuterContext = mOuterContextField.get(mContext);
                if (getActivity(mOuterContext) == activity) {
                    mContextField.set(mCocktailBarManager, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: PersonaManager", e);
            }

        }
    }

    /**
     * fixLeak4
     *
     * @param activity Activity
     */
    private static void fixLeak4(Activity activity) {
        try {
            if (Build.MANUFACTURER.equals("samsung")) {
                Class clazz =
                    Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Method method = clazz.getMethod("getInstance", Context.class);
                // getInstance is static, hence the null receiver; it is passed the Activity as its
                // Context argument.
                Object object = method.invoke(null, activity);
                Field mContextField = object.getClass().getDeclaredField("mContext");
                mContextField.setAccessible(true);
                // As in fixLeak1, a match is replaced by the Application rather than null.
                if (getActivity(mContextField.get(object)) == activity) {
                    mContextField.set(object, activity.getApplication());
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.e(TAG, "Error in fixing Samsung mem leak: SemEmergencyManager", e);
            }
        }
    }

    /**
     * getActivity
     *
     * @param cont Object
     * @return Activity
     */
    private static Activity getActivity(Object cont) {
        // Non-Context values, including null, give null.
        if (!(cont instanceof Context)) {
            return null;
        }

        Context context = (Context) cont;
        while (context != null) {
            // The class-name test reads cont, the original argument, on every pass. For a
            // DecorContext, the owning window's getContext() is returned as the Activity. Any
            // reflection or cast failure prints the trace and falls back to unwrapping.
            if (cont.getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                try {
                    Field field = cont.getClass().getDeclaredField("mPhoneWindow");
                    field.setAccessible(true);
                    Object activityWindow = field.get(cont);
                    Method method = activityWindow.getClass().getMethod("getContext");
                    return (Activity) method.invoke(activityWindow);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            // Order matters here: Activity and Application are both ContextWrappers, so they are
            // tested before the generic unwrap. Reaching the Application ends the walk with null.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            else if (context instanceof Application) {
                return null;
            }
            else if (context instanceof ContextWrapper) {
                // Steps one wrapper inward; a null base context ends the loop and returns null.
                context = ((ContextWrapper) context).getBaseContext();
            }
            else {
                return null;
            }
        }
        return null;
    }

}
