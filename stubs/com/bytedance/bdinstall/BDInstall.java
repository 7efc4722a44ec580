// Stand-in for the device registration SDK (BDInstall): plain calls that let the app's code run.
package com.bytedance.bdinstall;

import com.bytedance.bdinstall.service.NUApi;

public class BDInstall {
    public static NUApi newUserMode() {
        return null;
    }
    public static boolean isNewUserMode() {
        return false;
    }
}
