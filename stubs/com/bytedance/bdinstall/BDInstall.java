// Stand-in for the maker's SDK class com.bytedance.bdinstall.BDInstall: plain calls that let the app's code run. @generated-p10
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
