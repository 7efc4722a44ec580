// Stand-in for Umeng share's global settings (not served): whether mini programs are shared as their preview build.
package com.umeng.socialize;

public class Config {
    /** True once a share asked for the mini program's preview build. */
    public static boolean miniPreView;

    public static void setMiniPreView() {
        miniPreView = true;
    }
}
