/*
 * Clears references that the shared InputMethodManager instance keeps to views of a finishing
 * activity. tryFixMemoryLeak checks a global switch and isFinishing, runs a separate leak fix,
 * then uses reflection on hidden InputMethodManager members. It dismisses the window token and
 * nulls the served-view fields, either always or only when the held view belongs to that activity.
 * Reflection failures are logged and swallowed.
 */
package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class InputMethodManagerUtil {
    public static final String TAG = "InputMethodManagerUtil";
    /**
     * Global switch, true by default; setFixMemoryLeak(false) turns tryFixMemoryLeak into a no-op.
     */
    private static boolean sFixMemoryLeak = true;

    private InputMethodManagerUtil() {
    }

    /**
     * Follows ContextWrapper base contexts until an Activity is found; a null view, a null context
     * or a non-wrapper context gives null.
     */
    private static Activity getActivity(View targetView) {
        Context context = targetView == null ? null : targetView.getContext();
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                Logger.w(TAG, "find non-ContextWrapper in view: " + context);
                break;
            }
        }
        return null;
    }

    /**
     * With checkActivity, the field is cleared only when it holds a view of this activity, so
     * another activity's served view stays. Reflection errors propagate to the caller's catch.
     */
    private static void removeRef(Field targetField, Object imm, Activity activity,
                                  boolean checkActivity) throws Throwable {
        if (checkActivity) {
            Object obj = targetField.get(imm);
            if (shouldRemoveActivityRef(obj, activity)) {
                targetField.set(imm, null);
            }
        } else {
            targetField.set(imm, null);
        }
    }

    public static void setFixMemoryLeak(boolean enable) {
        sFixMemoryLeak = enable;
    }

    /**
     * False for null or non-View values and for a null activity, so nothing is cleared when
     * ownership cannot be shown.
     */
    private static boolean shouldRemoveActivityRef(Object view, Activity activity) {
        return view instanceof View
                && (activity != null)
                && (getActivity((View) view) == activity);
    }

    public static void tryFixMemoryLeak(final Activity activity, final boolean checkActivity) {
        if (!sFixMemoryLeak) {
            return;
        }
        if (activity == null || !activity.isFinishing()) {
            return;
        }
        SamsungMemLeakFix.fixLeak(activity);
        try {
            Object imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            Field sInstanceField = InputMethodManager.class.getDeclaredField("sInstance");
            sInstanceField.setAccessible(true);
            Object sInstance = sInstanceField.get(null);
            // Continues only when the activity's service object is the static sInstance value, so
            // the fields cleared below belong to that shared instance.
            if (imm != sInstance) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            IBinder windowToken = decorView.getWindowToken();
            // With no window token the dismissal call is skipped, but the fields are still
            // cleared.
            if (windowToken != null) {
                Method windowDismissedMethod = InputMethodManager.class
                        .getDeclaredMethod("windowDismissed", IBinder.class);
                windowDismissedMethod.setAccessible(true);
                windowDismissedMethod.invoke(imm, windowToken);
            }
            Field mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);
            removeRef(mServedViewField, imm, activity, checkActivity);
            Field mNextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            mNextServedViewField.setAccessible(true);
            removeRef(mNextServedViewField, imm, activity, checkActivity);
            // Huawei devices additionally keep a reference in mLastSrvView
            if (com.bytedance.common.utility.DeviceUtils.isHuawei()) {
                // A missing field is caught here so the success log still runs; other errors fall
                // to the outer catch.
                try {
                    Field mLastSrvViewField = InputMethodManager.class.getDeclaredField("mLastSrvView");
                    mLastSrvViewField.setAccessible(true);
                    removeRef(mLastSrvViewField, imm, activity, checkActivity);
                } catch (NoSuchFieldException nsfe) {
                    //ignore
                }
            }
            Logger.d(TAG, "fix memeory leak done " + activity);
        } catch (Throwable t) {
            Logger.d(TAG, "fix memory leak exception: " + t);
        }
    }

    /**
     * The onDestroy variant clears a field only when it points at one of this activity's views.
     */
    public static void tryFixMemoryLeakOnDestroy(final Activity activity) {
        tryFixMemoryLeak(activity, true);
    }
}
