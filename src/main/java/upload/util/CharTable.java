package upload.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shared tables and settings of the uploader: hex digits, the timeout ladder used on retries, the
 * upload pool and its size, and the labels (MD5 of a file's bytes) that name a file to the server.
 */
public class CharTable {
    public static final char[] hexChars = "0123456789abcdef".toCharArray();
    public static final char[] chars = hexChars;

    /** Request timeouts in ms; a retry moves one step up (UploadManager2). */
    public static final int[] ttlTable = {15000, 30000, 60000};

    /** 1: https to the server, 2: plain http (the headset's LAN server). */
    public static volatile int mode = 1;

    public static volatile ThreadPoolExecutor executor = null;
    public static volatile int maxThreads = 0;
    public static final int defaultThreads = 2;

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = hexChars[(bytes[i] >> 4) & 15];
            out[i * 2 + 1] = hexChars[bytes[i] & 15];
        }
        return new String(out);
    }

    /** Key under which a service name is kept and advertised: the MD5 of the name, null for none. */
    public static String normalizeKey(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /** Label of a file path or content URI (read through the context): the MD5 of its bytes, or null when it can't be read. */
    public static String computeLabel(String path, Context context) {
        try {
            return makeLabel(path, context);
        } catch (Exception e) {
            return null;
        }
    }

    /** Label of a file path or content URI; throws when the file can't be read. */
    public static String makeLabel(String path, Context context) throws Exception {
        InputStream in;
        if (FileUtils.getUriType(path) == 1) {
            File file = new File(path);
            if (!file.isFile()) {
                throw new java.io.FileNotFoundException(path);
            }
            in = new FileInputStream(file);
        } else {
            if (context == null) {
                throw new IllegalArgumentException("no context for " + path);
            }
            in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new java.io.FileNotFoundException(path);
            }
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[65536];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            return toHex(md5.digest());
        } finally {
            in.close();
        }
    }
}
