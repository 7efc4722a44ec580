// Stand-in for the APM SDK's log-upload result callback.
package com.bytedance.apm.alog;

import org.json.JSONObject;

public interface IALogActiveUploadCallback {
    void onCallback(boolean isSuccess, JSONObject response);
}
