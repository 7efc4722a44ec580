// Stand-in for the uploader SDK's object storage: an upload copies the file's bytes into a local directory
// (the SDK config dir when set) under the space name and returns the object key.
package com.ss.bduploader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

final class LocalObjectStore {
    private LocalObjectStore() {
    }

    /** Copies from the reader when given, else from the path; returns the new object's key. */
    static String put(String spaceName, BDMediaDataReader reader, String path) throws Exception {
        File root = BDUploadUtil.sConfigDir != null ? new File(BDUploadUtil.sConfigDir, "objects")
                : new File(System.getProperty("java.io.tmpdir"), "bduploader");
        String key = (spaceName == null ? "default" : spaceName) + "/" + UUID.randomUUID();
        File target = new File(root, key);
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[64 * 1024];
            if (reader != null) {
                if (reader.open(0) < 0) {
                    throw new java.io.IOException("cannot open media");
                }
                try {
                    long offset = 0;
                    for (int n; (n = reader.read(0, offset, buf, buf.length)) > 0; offset += n) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    reader.close(0);
                }
            } else {
                try (InputStream in = new FileInputStream(path)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
        return key;
    }

    static void event(String name, String key, String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            json.put("key", key);
            json.put("error", error);
        } catch (Exception ignored) {
        }
        UploadEventManager.instance.add(json);
    }
}
