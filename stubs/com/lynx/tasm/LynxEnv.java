// Stand-in for the Lynx engine's environment (the engine itself is not rebuilt here): the current locale.
package com.lynx.tasm;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();

    /** The locale pages render with (named as its callers use it). */
    public volatile String F = java.util.Locale.getDefault().toLanguageTag();

    public static LynxEnv inst() {
        return INSTANCE;
    }
}
