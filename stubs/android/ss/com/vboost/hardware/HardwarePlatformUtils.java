// Stand-in for the vendor boost SDK's chip platform probe: reads the platform from Build.HARDWARE.
package android.ss.com.vboost.hardware;

import android.os.Build;

import java.util.Locale;

public final class HardwarePlatformUtils {
    public enum PLATFORM_TYPE {
        QCOM,
        MTK,
        CHRY,
        UNKNOWN
    }

    private HardwarePlatformUtils() {
    }

    public static PLATFORM_TYPE getPlatformType() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase(Locale.ROOT);
        if (hardware.startsWith("qcom")) {
            return PLATFORM_TYPE.QCOM;
        }
        if (hardware.startsWith("mt")) {
            return PLATFORM_TYPE.MTK;
        }
        return hardware.startsWith("chry") ? PLATFORM_TYPE.CHRY : PLATFORM_TYPE.UNKNOWN;
    }
}
