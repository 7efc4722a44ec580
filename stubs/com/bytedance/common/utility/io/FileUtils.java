// Stand-in for the maker's IO file helpers: tells a GIF by its file header.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String magic = new String(head, java.nio.charset.StandardCharsets.US_ASCII);
        return magic.equals("GIF87a") || magic.equals("GIF89a");
    }
}
