package com.quasavex.assistantphone.config;

/**
 * How pages animate when they close: 2 pushes them out at the top, any other value keeps the
 * system animation.
 */
public class PageTransitionConfig {
    public static int transitionMode;
}
