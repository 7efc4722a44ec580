// Stand-in for the growth SDK's host services: the dependency and fission callback the host app registered.
package com.bytedance.ug.sdk.deeplink;

import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

public class HostCommonServices {
    private static volatile IDeepLinkDepend sDeepLinkDepend;
    private static volatile CallbackForFission sCallbackForFission;
    private static volatile CallBackForAppLink sCallBackForAppLink;

    public static CallBackForAppLink getCallBackForAppLink() {
        return sCallBackForAppLink;
    }

    public static void setCallBackForAppLink(CallBackForAppLink callback) {
        sCallBackForAppLink = callback;
    }

    public static IDeepLinkDepend getDeepLinkDepend() {
        return sDeepLinkDepend;
    }

    public static void setDeepLinkDepend(IDeepLinkDepend depend) {
        sDeepLinkDepend = depend;
    }

    public static CallbackForFission getCallbackForFission() {
        return sCallbackForFission;
    }

    public static void setCallbackForFission(CallbackForFission callback) {
        sCallbackForFission = callback;
    }
}
