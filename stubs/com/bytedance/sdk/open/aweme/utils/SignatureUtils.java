// Stand-in for the open SDK's app-signature helper: MD5 of each signing certificate of an installed app.
package com.bytedance.sdk.open.aweme.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtils {
    @SuppressWarnings("deprecation")
    public static String[] getMd5Signs(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures == null ? new Signature[0] : info.signatures;
            String[] md5 = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                md5[i] = Md5Utils.hexDigest(signatures[i].toByteArray());
            }
            return md5;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    public static String packageSignature(String[] signs) {
        return signs == null ? "" : String.join(",", signs);
    }

    /** Whether the installed app is signed with the expected certificate. */
    public static boolean validateSign(Context context, String packageName, String expectedMd5) {
        for (String sign : getMd5Signs(context, packageName)) {
            if (sign.equalsIgnoreCase(expectedMd5)) {
                return true;
            }
        }
        return false;
    }
}
