// Stand-in for the security SDK's packer: data shared between partner apps is packed as Base64 (no wrap).
package com.bytedance.security.Sword;

import android.util.Base64;

public class Sword {
    public static String clientPackedBase64(byte[] data, int length) {
        return Base64.encodeToString(data, 0, length, Base64.NO_WRAP);
    }
}
