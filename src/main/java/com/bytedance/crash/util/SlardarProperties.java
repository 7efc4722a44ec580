/*
 * Lazily reads the slardar.properties asset through the application context into a static map on
 * first use, then answers lookups from that map. Both getAllValues and readKey trigger the load,
 * and a failed read leaves the map empty for the rest of the process.
 */
package com.bytedance.crash.util;

import android.content.Context;

import com.bytedance.crash.NpthBus;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * 获取读取的 slardar.properties 中的字段
 */
public class SlardarProperties {

    private static final String KEY_RELEASE_BUILD = "release_build";

    /**
     * Stays null until the first load; afterwards maps string keys to loaded values, or is empty
     * if reading failed.
     */
    private static Map<String, Object> mProperties;

    private static final String PROPERTIES_PATH = "slardar.properties";

    public static Map<String, Object> getAllValues() {
        tryLoadPropertiesFromApk();
        return mProperties;
    }

    public static String getReleaseBuild() {
        // A missing key gives the text "null" rather than a null reference.
        return String.valueOf(readKey(KEY_RELEASE_BUILD));
    }

    private static Object readKey(String key) {
        Object result = null;

        tryLoadPropertiesFromApk();

        try {
            if (mProperties.containsKey(key)) {
                result = mProperties.get(key);
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static void tryLoadPropertiesFromApk() {
        Context ctx = NpthBus.getApplicationContext();

        if (mProperties == null) {
            // Assigned before reading, so a failed load is not retried.
            mProperties = new HashMap<>();
            try {
                Properties properties = new Properties();
                try (InputStream in = ctx.getAssets().open(PROPERTIES_PATH)) {
                    properties.load(in);
                }

                for (Map.Entry entry : properties.entrySet()) {
                    mProperties.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }
}
