// Stand-in for the security SDK's reporter: logs what the app reports for its risk checks.
package com.bytedance.mobsec.metasec.ml;

import android.util.Log;

public class MSManager {
    private final String appKey;

    public MSManager(String appKey) {
        this.appKey = appKey;
    }

    public void report(String content) {
        Log.i("MSManager", appKey + ": " + content);
    }
}
