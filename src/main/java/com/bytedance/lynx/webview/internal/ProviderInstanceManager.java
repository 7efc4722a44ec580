/*
 * Reads and replaces WebViewFactory's static sProviderInstance field by reflection while
 * synchronized on the object held in its sProviderLock field. getProviderAccessLock finds that
 * lock field through one of three reflective routes. The three accessor methods report any failure
 * as false or null instead of throwing.
 */
package com.bytedance.lynx.webview.internal;

import android.os.Build;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import androidx.annotation.Nullable;

import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.flipped.ModifiedFlipped;

import app.util.text.TextHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class ProviderInstanceManager {

    private static final String TAG = "ProviderInstanceManager";

    /**
     * Tries a direct getDeclaredField first when TTWebContext.isHookDirectly() holds. If that
     * yields nothing, it uses ModifiedFlipped.getField when both the device and the app target API
     * R or higher. Otherwise it calls Class.forName and getDeclaredField through reflection on
     * Class itself.
     */
    public static Object getProviderAccessLock() throws Exception {
        Field sProviderLock = null;
        if (TTWebContext.isHookDirectly()) {
            try {
                sProviderLock = WebViewFactory.class.getDeclaredField("sProviderLock");
            } catch (Throwable ignore) {
            }
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                && (TTWebContext.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R)
                && (sProviderLock == null)) {
            sProviderLock = ModifiedFlipped.getField("android.webkit.WebViewFactory", "sProviderLock");
        } else if (sProviderLock == null) {
            Method forName = Class.class.getDeclaredMethod("forName", java.lang.String.class);
            Class clz = (Class) forName.invoke(null, "android.webkit.WebViewFactory");
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            sProviderLock = (Field) getDeclaredField.invoke(clz, "sProviderLock");
        }
        // Throws a NullPointerException with this message if the chosen route returned null;
        // get(null) then reads the static field's value.
        Objects.requireNonNull(sProviderLock, "getProviderLock reflection fails");
        sProviderLock.setAccessible(true);
        Object lock = sProviderLock.get(null);
        return lock;
    }

    /**
     * Sets a new provider as the active provider for WebViews.
     */
    public static boolean setNewInstance(Object newProviderInstance) {
        try {
            // Any exception, including one from getProviderAccessLock, ends in the catch and a
            // false return; the field is overwritten without checking its current value.
            synchronized (getProviderAccessLock()) {
                Field field = WebViewFactory.class.getDeclaredField("sProviderInstance");
                field.setAccessible(true);
                field.set(null, newProviderInstance);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, TextHelper.newBuilderWithString("safeSetProvider error: ").append(e.toString()).toString());
            return false;
        }
    }

    public static boolean setNewInstanceIfEquals(Object newProviderInstance, Object targetOldInstance) {
        try {
            synchronized (getProviderAccessLock()) {
                Field field = WebViewFactory.class.getDeclaredField("sProviderInstance");
                field.setAccessible(true);
                Object curValue = field.get(null);
                // Uses reference identity, not equals, so the swap happens only when the field
                // still holds that exact object; this compare-and-set relies on holding the lock.
                // A mismatch or any exception returns false.
                if (curValue == targetOldInstance) {
                    field.set(null, newProviderInstance);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, TextHelper.newBuilderWithString("safeSetProvider error: ").append(e.toString()).toString());
        }
        return false;
    }

    /**
     * Get the active provider for WebViews. Return null if it is not set or cannot be read.
     */
    @Nullable
    public static WebViewFactoryProvider getActiveProvider() {
        // Catching Throwable also covers a value that is not a WebViewFactoryProvider; a null
        // field also returns null.
        try {
            synchronized (getProviderAccessLock()) {
                Field field = WebViewFactory.class.getDeclaredField("sProviderInstance");
                field.setAccessible(true);
                Object curProvider = field.get(null);
                return (WebViewFactoryProvider) (curProvider);
            }
        } catch (Throwable e) {
            return null;
        }
    }

}
