package com.quasavex.assistantphone.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

/** Checks a downloaded package against the installed app and hands it to the installer. */
public class UpdateUtils {

    public static boolean hasSDKCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the package file is this app with a higher version code than the installed one. */
    public static boolean compareVersionCode(Context context, String apkPath) {
        try {
            PackageInfo downloaded = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (downloaded == null || !context.getPackageName().equals(downloaded.packageName)) {
                return false;
            }
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return downloaded.getLongVersionCode() > installed.getLongVersionCode();
        } catch (Exception e) {
            return false;
        }
    }

    public static void startInstall(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apkUri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
