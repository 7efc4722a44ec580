/*
 * Static helpers that read a Context's or Fragment's lifecycle state by delegating to IComponent
 * when the object implements it. For anything else, including null, the answers are pessimistic:
 * not active, destroyed and view not valid, so callers skip UI work on objects they cannot query.
 */
package com.bytedance.android.gaia.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.IComponent;

public final class ComponentUtil {

    private ComponentUtil() {}

    public static boolean isActive(final Context context) {
        if (context instanceof IComponent) {
            return ((IComponent) context).isActive();
        }
        return false;
    }

    public static boolean isDestroyed(final Context context) {
        if (context instanceof IComponent) {
            return ((IComponent) context).isDestroyed();
        }
        // A null or non-IComponent context counts as destroyed, unlike the false defaults of the
        // other checks, so a caller gating on !isDestroyed still stops.
        return true;
    }

    public static boolean isViewValid(final Context context) {
        if (context instanceof IComponent) {
            return ((IComponent) context).isViewValid();
        }
        return false;
    }

    public static boolean isActive(final Fragment fragment) {
        if (fragment instanceof IComponent) {
            return ((IComponent) fragment).isActive();
        }
        return false;
    }

    public static boolean isDestroyed(final Fragment fragment) {
        if (fragment instanceof IComponent) {
            return ((IComponent) fragment).isDestroyed();
        }
        // Same destroyed-by-default rule as the Context overload.
        return true;
    }

    public static boolean isViewValid(final Fragment fragment) {
        if (fragment instanceof IComponent) {
            return ((IComponent) fragment).isViewValid();
        }
        return false;
    }

}
