/*
 * Reports a Dart-side error as a crash. The call first checks whether Dart data should be dropped,
 * then posts the work to the shared handler thread. There the error is wrapped into a crash body,
 * enriched with context, custom data and native logcat, and uploaded. The optional callback then
 * learns whether the upload succeeded.
 */
package com.bytedance.crash.dart;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.IUploadCallback;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.runtime.LogcatDump;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.assembly.CrashContextAssembly;
import com.bytedance.crash.upload.CrashUploadManager;
import com.bytedance.crash.upload.NetworkDisasterManager;

import java.util.Map;

import org.json.JSONObject;

public class DartCrash {

    /**
     * Returns at once. The assembly and upload happen later on the handler thread, and any
     * exception on either side is swallowed.
     */
    public static void reportError(
            String error,
            @Nullable Map<? extends String, ? extends String> customData,
            @Nullable Map<String, String> customLongData,
            @Nullable IUploadCallback callback) {
        // Taken before posting so the crash time reflects the call, not the moment the handler
        // runs. The same value stamps the body and the upload.
        final long time = System.currentTimeMillis();
        try {
            // A dropped report returns here, so the callback is never invoked for it.
            if (NetworkDisasterManager.checkDropData(null, CrashType.DART)) {
                return;
            }

            NpthHandlerThread.getDefaultHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccess = false;
                            try {
                                Context context = NpthBus.getApplicationContext();
                                CrashBody crashBody = CrashBody.warpDart(time, context, error);
                                CrashBody assembledBody = CrashContextAssembly.getInstance().assemblyCrash(CrashType.DART, crashBody);

                                // customLongData is merged only when customData is non-null; with
                                // customData null it is ignored.
                                if (customData != null) {
                                    JSONObject json = assembledBody.getJson().optJSONObject("custom");
                                    if (json == null) {
                                        json = new JSONObject();
                                    }

                                    CrashBody.putJson(json, customData);
                                    if (customLongData != null) {
                                        CrashBody.putJson(json, customLongData);
                                    }
                                    crashBody.put("custom", json);
                                }

                                assembledBody.put("logcat", LogcatDump.getLogcatFromNative(NpthBus.newNativeUUID()));

                                // If any step above throws, isSuccess stays false and the callback
                                // still runs with false.
                                isSuccess = CrashUploadManager.getInstance().uploadDart(time, assembledBody.getJson());
                            } catch (Throwable ignore) {
                            }
                            if (callback != null) {
                                try {
                                    callback.afterUpload(isSuccess);
                                } catch (Throwable ignore) {

                                }
                            }
                        }
                    });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reports with no custom data and no callback.
     */
    public static void reportError(String error) {
        reportError(error, null, null, null);
    }
}
