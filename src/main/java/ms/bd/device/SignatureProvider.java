/*
 * Returns the raw bytes of the app's first signing certificate, read from package info fetched
 * with flag 64 (GET_SIGNATURES). It returns null when no signatures are listed.
 */
package ms.bd.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureProvider extends FriendDataController.CallHandler {
    @Override
    public Object invoke(int input, long outSize, String signature, Object context) throws Throwable {
        Context context2 = AppContextHolder.INSTANCE.context;
        PackageManager packageManager = context2.getPackageManager();
        // A NameNotFoundException propagates to the caller, since invoke declares Throwable.
        PackageInfo info = packageManager.getPackageInfo(context2.getPackageName(), 64);
        Signature[] signatures = info.signatures;
        if (signatures != null && signatures.length > 0) {
            return signatures[0].toByteArray();
        }
        return null;
    }
}
