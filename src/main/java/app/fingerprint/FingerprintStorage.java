/*
 * Keeps the fingerprint token, IV and serial number in a private preferences file. Each entry is
 * keyed by a prefix plus the business key and user id. The singleton opens the file on first use,
 * and only if the host context is set. Without the file, writes are ignored and reads return the
 * default.
 */
package app.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import app.tracking.HostInfo;
import app.util.text.TextHelper;

public class FingerprintStorage {
    public static FingerprintStorage instance;
    public static SharedPreferences preferences;

    public static FingerprintStorage getInstance() {
        if (instance == null) {
            synchronized (FingerprintStorage.class) {
                if (instance == null) {
                    instance = new FingerprintStorage();
                    // If the context is null here, the instance is still created, so later calls
                    // never retry opening the file.
                    if (HostInfo.context != null) {
                        try {
                            preferences = HostInfo.context.getSharedPreferences("ttcjpay_fingerprint",
                                    Context.MODE_PRIVATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return instance;
    }

    public void saveToken(String token, String key, String uid) {
        // The key is plain concatenation, so key "a" with uid "1" gives tokena1; a null uid
        // becomes the text null.
        putString("token" + key + uid, token);
    }

    public String getToken(String key, String uid) {
        return getString("token" + key + uid, "");
    }

    public void saveIv(String iv, String key, String uid) {
        putString("iv" + key + uid, iv);
    }

    public String getIv(String key, String uid) {
        return getString("iv" + key + uid, "");
    }

    public void saveSerialNum(String serialNum, String key, String uid) {
        putString("serial_num" + key + uid, serialNum);
    }

    public String getSerialNum(String key, String uid) {
        return getString("serial_num" + key + uid, "");
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            //noinspection ConstantConditions
            TextHelper.putStringPreference(preferences, key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        String result = defaultValue;
        if (preferences != null) {
            result = preferences.getString(key, defaultValue);
        }
        return result;
    }
}
