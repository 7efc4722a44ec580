/*
 * Holds a single static mutable flag, which starts out false.
 */
package com.bytedance.account.sdk.login.util;

public final class FragmentAnimationHelper {

    private FragmentAnimationHelper() {

    }

    public static boolean sDisableFragmentAnimations;
}
