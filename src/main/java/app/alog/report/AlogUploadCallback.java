/*
 * Handles the result of an active log upload. On success it stores the current time in seconds
 * under "alog_last_report_time" and clears "alog_should_upload", using the editor shared through
 * ALogReporter. On failure it logs the response's error code, a shortened exception text, extra
 * info and any attached exception. Any exception raised while handling the result is caught and
 * logged, never thrown to the caller.
 */
package app.alog.report;

import android.content.SharedPreferences;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadCallback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AlogUploadCallback implements IALogActiveUploadCallback {
    public static final AlogUploadCallback INSTANCE = new AlogUploadCallback();

    /**
     * 上报日志回调
     * @param isSuccess 是否上报成功
     * @param response 上报结果
     */
    @Override // com.bytedance.apm.alog.IALogActiveUploadCallback
    public final void onCallback(boolean isSuccess, final JSONObject response) {
        ALogReporter aLogReporter = ALogReporter.instance;
        int i;
        try {
            if (isSuccess) {
                Logger.i("ALogReporter", "日志上报成功");
                //日志上传成功 更新相关变量
                i = (int) (System.currentTimeMillis() / 1000);
                // The editor must be set on ALogReporter before any upload result arrives; when it
                // is null, the lateinit check reports the missing "editor" and nothing is written.
                SharedPreferences.Editor editor = ALogReporter.editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
                editor.putInt("alog_last_report_time", i);
                SharedPreferences.Editor editor2 = ALogReporter.editor;
                if (editor2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
                // Applying right after the put means the timestamp is already queued for saving
                // before the upload flag is changed.
                editor2.apply();
                // 清除待上报标记
                SharedPreferences.Editor editor3 = ALogReporter.editor;
                if (editor3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
                editor3.putBoolean("alog_should_upload", false);
                SharedPreferences.Editor editor4 = ALogReporter.editor;
                if (editor4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
                editor4.apply();
            } else {
                // Stays null only when no response object was given, which leads to the
                // empty-result log below.
                Unit result;
                if (response == null) {
                    result = null;
                } else {
                    // Missing keys fall back to code -1 and to empty strings for the exception
                    // text and info.
                    final int optInt = response.optInt("code", -1);
                    final String exceptionMsg = response.optString("exception", "");
                    // 异常对象
                    final Object exceptionObj = response.opt("exception_object");
                    final String additionalInfo = response.optString("info", "");

                    // The attached object is passed as the throwable only when it is an Exception;
                    // any other value is dropped and only the message is logged.
                    if (exceptionObj instanceof Exception) {
                        // The exception text is cut to its first 200 characters and "..." is
                        // appended even when it is shorter; trimIndent removes the leading blank
                        // line and the shared indentation.
                        Logger.e("ALogUpload", StringsKt.trimIndent("\n                            日志上报失败（错误码：" + optInt + "）\n                            异常信息：" + StringsKt.take(exceptionMsg, 200) + "...\n                            辅助信息：" + additionalInfo + "\n                            "), (Exception) exceptionObj);
                    } else {
                        Logger.e("ALogUpload", StringsKt.trimIndent("\n                            日志上报失败（错误码：" + optInt + "）\n                            异常信息：" + StringsKt.take(exceptionMsg, 200) + "...\n                            辅助信息：" + additionalInfo + "\n                            "));
                    }

                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    Logger.e("ALogUpload", "返回结果为空");
                }
            }
        } catch (Exception e) {
            // This also catches the error thrown when the editor is missing, because it is a
            // runtime exception; a null message is logged as "null".
            String message = e.getMessage();
            Logger.e("ALogUpload", StringsKt.trimIndent("\n                \u56de\u8c03\u5904\u7406\u53d1\u751f\u672a\u6355\u83b7\u5f02\u5e38\uff01\n                \u5f02\u5e38\u7c7b\u578b\uff1a" + e.getClass().getSimpleName() + "\n                \u5f02\u5e38\u4fe1\u606f\uff1a" + (message == null ? null : StringsKt.take(message, 200)) + "\n                "), e);
        }
    }
}
