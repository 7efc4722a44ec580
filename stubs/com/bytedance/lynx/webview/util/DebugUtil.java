// Stand-in for the web core SDK's debug helper: reads a JSON file (null when it is missing or not JSON).
package com.bytedance.lynx.webview.util;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class DebugUtil {
    private DebugUtil() {
    }

    public static JSONObject getJsonObjectFromFile(String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
