/*
 * Obtains a CameraUnitClient for a context by delegating to CameraUnitClient.initialize, marked as
 * requiring API level M.
 */
package com.oplus.ocs.camera;

import android.content.Context;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

public final class CameraUnit {
    @RequiresApi(api = VERSION_CODES.M)
    public static CameraUnitClient getCameraClient(Context context) {
        return CameraUnitClient.initialize(context);
    }
}
