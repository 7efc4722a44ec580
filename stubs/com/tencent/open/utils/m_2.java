// Stand-in for the QQ SDK's (obfuscated) utilities: the UTF-8 bytes of a string.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public class m_2 {
    public static byte[] j(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
