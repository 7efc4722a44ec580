// Stand-in for Umeng share's global settings (not served): which build of a mini program a share opens.
package com.umeng.socialize;

public class Config {
    /** The mini program build that shares open: 0 the release build, any other value the preview build. */
    public static int MINITYPE;

    public static void setMiniPreView() {
        MINITYPE = 1;
    }
}
