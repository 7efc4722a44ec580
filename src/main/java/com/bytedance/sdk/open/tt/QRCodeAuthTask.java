/*
 * Runs a QR code authorization. start() normalizes the request, fetches a QR code on a background
 * thread and hands its decoded image bytes to the listener. It then polls the status endpoint
 * until the user confirms or refuses, the code expires, checks keep failing or cancel() is called.
 * Both requests carry the same query parameters, built from the request plus a statically cached
 * app identity and signature. Each final result goes through finishAuth, which marks the task
 * finished and passes at most one Authorization.Response to the listener. The volatile state field
 * is shared by the calling thread and background callbacks, and polling goes on only while it
 * equals 1.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.commonbase.net.OpenNetworkManager;
import com.bytedance.sdk.open.aweme.core.OpenCallback;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;
import com.bytedance.sdk.open.aweme.utils.GsonUtil;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.Md5Utils;
import com.bytedance.sdk.open.aweme.utils.SignatureUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.api.OAuthQrCodeListener;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class QRCodeAuthTask {
    private static final String LOG_TAG = "QRCodeAuthTask";
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_CANCELLED = 2;
    /**
     * Set to 1 by start() and tested against 1 before delivering the image, scheduling a poll or
     * reporting a scan; cancel() and finishAuth move it off 1.
     */
    private volatile int state = 1;
    private int authMode;
    private final OAuthQrCodeListener listener;
    /**
     * Overwritten by every fetch and status check, whatever the outcome, and copied into the
     * result extras as last_log_id.
     */
    private String lastLogId = "";
    // last status reported by the QR code status check
    private String token = "";
    /**
     * A second finishAuth, such as a confirmed status arriving after cancel(), is only logged and
     * never reaches the listener.
     */
    private volatile boolean callbackSent = false;
    /**
     * Delay in milliseconds between status checks; the constructor replaces the 1000 default with
     * the shared QRCodeAuthConfig value.
     */
    private long pollInterval = 1000L;
    /**
     * Static caches, so these values are computed once per process and reused by every task,
     * whatever package name later calls pass.
     */
    private static String cachedSignature;
    private static String cachedAppIdentity;
    private final Authorization.Request request;

    /**
     * Only a running task can be cancelled. It reports -2 through onAuthError, whose finishAuth
     * immediately moves state on to 3. A status check already in flight still completes, but it
     * cannot deliver a second result.
     */
    public void cancel() {
        if (this.state == 1) {
            this.state = 2;
            this.onAuthError(-2, "cancel");
        }
    }

    public QRCodeAuthTask(int authMode, Authorization.Request request, OAuthQrCodeListener listener) {
        this.request = request;
        this.authMode = authMode;
        this.listener = listener;
        this.pollInterval = QRCodeAuthConfig.getInstance().pollInterval;
    }

    /**
     * Mutates the caller's request object in place, then returns at once while the fetch runs on a
     * background thread.
     */
    public void start() {
        LogUtils.i(LOG_TAG, "startAuth");
        this.state = 1;
        this.normalizeRequest(this.request);
        this.requestQrCodeAsync(this.request, new QrCodeFetchCallback(this));
    }

    /**
     * Falls back to the SDK-wide client key when none is set and strips every space from the scope
     * lists, so "user_info, mobile" becomes "user_info,mobile". It also sets callerPackage to the
     * host app's package name before either request builder asks for the caller package.
     */
    private void normalizeRequest(Authorization.Request request) {
        if (TextUtils.isEmpty(request.clientKey)) {
            request.clientKey = DouYinSdkContext.inst().getClientKey();
        }

        if (request.scope != null) {
            request.scope = request.scope.replace(" ", "");
        }
        if (request.optionalScope1 != null) {
            request.optionalScope1 = request.optionalScope1.replace(" ", "");
        }
        if (request.optionalScope0 != null) {
            request.optionalScope0 = request.optionalScope0.replace(" ", "");
        }

        request.callerPackage = DouYinSdkContext.inst().getContext().getPackageName();
    }

    /**
     * Keeps the blocking network call off the caller's thread.
     */
    private void requestQrCodeAsync(Authorization.Request request, OpenCallback<QrCodeResult> callback) {
        ThreadUtils.summit(() -> requestQrCode(request, callback));
    }

    /**
     * Blocking fetch. Success needs an HTTP success, a body, and parsed data with error_code 0.
     * Parsed data with another code reports that code and its description, and missing data
     * reports -1 with an empty message.
     */
    private void requestQrCode(Authorization.Request request, OpenCallback<QrCodeResult> callback) {
        final String CHECK_QR_CODE_INFO_URL = "https://open.douyin.com/oauth/get_qrcode/";
        Context context = DouYinSdkContext.inst().getContext();
        String packageName = request.getCallerPackage();

        Uri.Builder builder = Uri.parse(CHECK_QR_CODE_INFO_URL).buildUpon();
        builder.appendQueryParameter("aid", "1128");
        builder.appendQueryParameter("client_key", TextUtils.isEmpty(request.clientKey) ? "" : request.clientKey);
        // buildScope merges in the verify scope, so this value can differ from request.scope.
        builder.appendQueryParameter("scope", this.buildScope(request));
        builder.appendQueryParameter("state", TextUtils.isEmpty(request.state) ? "" : request.state);
        builder.appendQueryParameter("next", TextUtils.isEmpty(request.redirectUri) ? "" : request.redirectUri);
        builder.appendQueryParameter("jump_type", "native");
        builder.appendQueryParameter("optional_scope_check", TextUtils.isEmpty(request.optionalScope1) ? "" : request.optionalScope1);
        builder.appendQueryParameter("optional_scope_uncheck", TextUtils.isEmpty(request.optionalScope0) ? "" : request.optionalScope0);
        // Extra settings travel as one JSON string; if a put throws, the request still goes out
        // with whatever keys were added.
        JSONObject customizeInfo = new JSONObject();
        try {
            customizeInfo.put("comment_id", request.commentId);
            customizeInfo.put("source", "pc_auth");
            customizeInfo.put("not_skip_confirm", "true");
        } catch (Exception ignored) {
        }
        builder.appendQueryParameter("customize_params", customizeInfo.toString());
        builder.appendQueryParameter("source_from", "native");
        builder.appendQueryParameter("device_platform", "android");
        // Both come from static caches, so only the first call in the process computes them.
        builder.appendQueryParameter("app_identity", this.getAppIdentity(context, packageName));
        builder.appendQueryParameter("signature", this.getSignature(context, packageName));

        OpenHostRequest openHostRequest = new OpenHostRequest.Builder(builder.toString())
                .addHostCommonParams(false)
                .get()
                .build();

        OpenHostResponse openHostResponse = OpenNetworkManager.with(DouYinSdkContext.inst().getContext())
                .execute(openHostRequest);

        // Recorded before the success check, so failed responses also leave their log id for the
        // result extras.
        this.lastLogId = openHostResponse.headers.getLogId();

        if (openHostResponse.isSuccessful()) {
            OpenResponseBody body = openHostResponse.body;
            if (body != null) {
                try {
                    String openHostReqResponse = body.stringBody();
                    ApiResponse<QrCodeResult> response =
                            GsonUtil.fromJson(openHostReqResponse, new TypeToken<ApiResponse<QrCodeResult>>() {
                            }.getType());
                    QrCodeResult codeData = response.data;
                    if (codeData != null && codeData.errorCode == 0) {
                        callback.onSuccess(codeData);
                        return;
                    }
                    callback.onFail(codeData == null ? -1 : codeData.errorCode, codeData == null ? "" : codeData.description);
                    return;
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "requestGetQRCode", e);
                }
            }
        }

        // Reached on an HTTP failure, a null body, or any exception while reading or parsing,
        // including one thrown from callback.onSuccess.
        callback.onFail(-15, "网络错误");
    }

    /**
     * Same query as the fetch, plus the QR token and a timestamp. It is sent once per poll, and
     * the reply is classified the same way as in requestQrCode.
     */
    private void checkQrCodeStatus(Authorization.Request request, String qrToken, OpenCallback<CheckQrCodeResult> callback) {
        final String CHECK_QR_CODE_STATUS_URL = "https://open.douyin.com/oauth/check_qrcode/";
        Context context = DouYinSdkContext.inst().getContext();
        String packageName = request.getCallerPackage();

        Uri.Builder builder = Uri.parse(CHECK_QR_CODE_STATUS_URL).buildUpon();
        builder.appendQueryParameter("aid", "1128");
        builder.appendQueryParameter("client_key", TextUtils.isEmpty(request.clientKey) ? "" : request.clientKey);
        builder.appendQueryParameter("scope", this.buildScope(request));
        builder.appendQueryParameter("token", qrToken);
        // Current time in milliseconds, so the URL changes with each poll.
        builder.appendQueryParameter("timestamp", System.currentTimeMillis() + "");
        builder.appendQueryParameter("state", TextUtils.isEmpty(request.state) ? "" : request.state);
        builder.appendQueryParameter("next", TextUtils.isEmpty(request.redirectUri) ? "" : request.redirectUri);
        builder.appendQueryParameter("jump_type", "native");
        builder.appendQueryParameter("optional_scope_check", TextUtils.isEmpty(request.optionalScope1) ? "" : request.optionalScope1);
        builder.appendQueryParameter("optional_scope_uncheck", TextUtils.isEmpty(request.optionalScope0) ? "" : request.optionalScope0);

        JSONObject customizeInfo = new JSONObject();
        try {
            customizeInfo.put("comment_id", request.commentId);
            customizeInfo.put("source", "pc_auth");
            customizeInfo.put("not_skip_confirm", "true");
        } catch (Exception ignored) {
        }
        builder.appendQueryParameter("customize_params", customizeInfo.toString());
        builder.appendQueryParameter("source_from", "native");
        builder.appendQueryParameter("device_platform", "android");
        builder.appendQueryParameter("app_identity", this.getAppIdentity(context, packageName));
        builder.appendQueryParameter("signature", this.getSignature(context, packageName));

        OpenHostRequest openHostRequest = new OpenHostRequest.Builder(builder.toString())
                .addHostCommonParams(false)
                .get()
                .build();

        OpenHostResponse openHostResponse = OpenNetworkManager.with(DouYinSdkContext.inst().getContext())
                .execute(openHostRequest);

        this.lastLogId = openHostResponse.headers.getLogId();

        if (openHostResponse.isSuccessful()) {
            try {
                // A missing body makes this line throw; the catch then leads to the -15 failure
                // below.
                String openHostReqResponse = openHostResponse.body.stringBody();
                // the body may carry the authorization code, so it is not logged
                LogUtils.i(LOG_TAG, "requestCheckQRCode, response received");
                ApiResponse<CheckQrCodeResult> response =
                        GsonUtil.fromJson(openHostReqResponse, new TypeToken<ApiResponse<CheckQrCodeResult>>() {
                        }.getType());
                CheckQrCodeResult checkData = response.data;
                if (checkData != null && checkData.errorCode == 0) {
                    callback.onSuccess(checkData);
                    return;
                }
                callback.onFail(checkData == null ? -1 : checkData.errorCode, checkData == null ? "" : checkData.description);
                return;
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "requestCheckQRCode", e);
            }
        }

        callback.onFail(-15, "网络错误");
    }

    /**
     * Failure response with no auth code; finishAuth adds the request state and the extras.
     */
    private void onAuthError(int errorCode, String errorMsg) {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = errorCode;
        response.errorMsg = errorMsg;
        this.finishAuth(response);
    }

    /**
     * Error code 0 with an empty message marks success; the code and granted scopes come straight
     * from the confirmed status reply.
     */
    private void onAuthSuccess(String code, String confirmedScopes) {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = 0;
        response.errorMsg = "";
        response.authCode = code;
        response.grantedPermissions = confirmedScopes;
        this.finishAuth(response);
    }

    /**
     * cancel() on the caller's thread and poll callbacks on IO threads can both end up here, and
     * the lock makes the callbackSent check-and-set atomic. Setting state to 3 first makes any
     * later scheduleStatusCheck stop. The response echoes the request's state value and carries
     * the host marker and last log id in extras.
     */
    private synchronized void finishAuth(Authorization.Response response) {
        LogUtils.i(LOG_TAG, "onAuthFinish. response.errCode" + response.errorCode + " response.errMsg" + response.errorMsg);
        this.state = 3;
        response.state = this.request.state;
        response.extras = new Bundle();
        response.extras.putString("aweme_auth_host_app", "SDK_QR_CODE");
        response.extras.putString("last_log_id", this.lastLogId);
        if (this.callbackSent) {
            // The Throwable records the stack of the duplicate caller.
            LogUtils.e(LOG_TAG, new Throwable("onAuthFinish has callback"));
        } else {
            this.callbackSent = true;
            if (this.listener != null) {
                this.listener.onAuthFinish(response);
            }
        }
    }

    /**
     * Routes the fetch outcome into the task. Success moves on to image delivery and polling;
     * failure finishes the task with the server's code or -15.
     */
    private static class QrCodeFetchCallback implements OpenCallback<QrCodeResult> {
        private final QRCodeAuthTask task;

        public QrCodeFetchCallback(QRCodeAuthTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(QrCodeResult result) {
            this.task.handleQrCodeData(result);
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            LogUtils.e(LOG_TAG, "requestGetQRCode fail, errCode=" + errorCode + " msg=" + errorMsg);
            this.task.onAuthError(errorCode, errorMsg);
        }
    }

    /**
     * The image goes out only when a listener exists and the task is still running. A null qrcode
     * string makes decode throw, as does one that is not valid Base64, and either way the task
     * fails with -1 before any polling. Otherwise the first status check is scheduled with no
     * delay and one retry for failed checks.
     */
    private void handleQrCodeData(QrCodeResult qrCodeData) {
        if (this.listener != null && this.state == 1) {
            byte[] qrCodeBytes = null;
            try {
                qrCodeBytes = Base64.decode(qrCodeData.qrcode, Base64.DEFAULT);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "Base64.decode fail", e);
            }

            if (qrCodeBytes == null) {
                LogUtils.e(LOG_TAG, "Base64.decode fail, qrCodeData.qrcode=" + qrCodeData.qrcode);
                this.onAuthError(-1, "decode image fail");
                return;
            }

            this.listener.onGetQRCode(qrCodeBytes);
        }

        this.scheduleStatusCheck(qrCodeData, 0L, 1);
    }

    /**
     * State is checked only when scheduling, so a poll already queued still runs after the task
     * ends. Its outcome cannot reach the listener a second time.
     */
    private void scheduleStatusCheck(QrCodeResult qrCodeData, long delayMillis, int retriesLeft) {
        if (this.state != 1) {
            LogUtils.i(LOG_TAG, "tryGetQRCodeStatus stop, state=" + this.state);
        } else {
            ThreadUtils.postDelayIO(delayMillis, new QrStatusPollTask(this, qrCodeData, retriesLeft));
        }
    }

    /**
     * One scheduled status check; it passes the QR data and the retry budget on to every follow-up
     * poll.
     */
    private static class QrStatusPollTask implements Runnable {
        final QrCodeResult qrCodeData;
        final QRCodeAuthTask owner;
        final int remainingRetries;

        QrStatusPollTask(QRCodeAuthTask owner, QrCodeResult qrCodeData, int retries) {
            this.owner = owner;
            this.qrCodeData = qrCodeData;
            this.remainingRetries = retries;
        }

        @Override
        public void run() {
            owner.checkQrCodeStatus(owner.request, qrCodeData.token, new QrStatusCallback(this));
        }
    }

    /**
     * Maps each status to the next step. "new" and "scanned" poll again after pollInterval with
     * the retry budget unchanged. "refused", "confirmed" and "expired" finish the task.
     */
    private static class QrStatusCallback implements OpenCallback<CheckQrCodeResult> {
        private final QrStatusPollTask pollTask;

        QrStatusCallback(QrStatusPollTask pollTask) {
            this.pollTask = pollTask;
        }

        @Override
        public void onSuccess(CheckQrCodeResult result) {
            String status = result.status;
            if (TextUtils.equals(status, "new")) {
                this.pollTask.owner.scheduleStatusCheck(this.pollTask.qrCodeData, this.pollTask.owner.pollInterval, this.pollTask.remainingRetries);
            } else if (TextUtils.equals(status, "scanned")) {
                this.pollTask.owner.scheduleStatusCheck(this.pollTask.qrCodeData, this.pollTask.owner.pollInterval, this.pollTask.remainingRetries);
                // Runs before the token field is updated at the end of this method, so it compares
                // the previous status with "scanned". A new-then-scanned sequence fires
                // onQRCodeScanned once; a repeated "scanned" does not.
                this.pollTask.owner.notifyScannedIfChanged(this.pollTask.owner.token, status);
            } else if (TextUtils.equals(status, "refused")) {
                // -2 is the same code cancel() reports.
                this.pollTask.owner.onAuthError(-2, "用户取消");
            } else if (TextUtils.equals(status, "confirmed")) {
                this.pollTask.owner.onAuthSuccess(result.code, result.confirmedScopes);
            } else if (TextUtils.equals(status, "expired")) {
                this.pollTask.owner.onAuthError(-50, "二维码已过期");
            }

            // Kept for the next "scanned" comparison; it is stored even after a status that
            // finished the task.
            this.pollTask.owner.token = status;
        }

        /**
         * The budget is never refilled, not even by successful polls. Starting from 1, a first
         * failure polls again with 0, and the next failure at any later point finishes the task
         * with that failure's code and message.
         */
        @Override
        public void onFail(int errorCode, String errorMsg) {
            LogUtils.e(LOG_TAG, "requestCheckQRCode fail, errCode=" + errorCode + " msg=" + errorMsg);
            if (this.pollTask.remainingRetries > 0) {
                this.pollTask.owner.scheduleStatusCheck(this.pollTask.qrCodeData, this.pollTask.owner.pollInterval, this.pollTask.remainingRetries - 1);
            } else {
                this.pollTask.owner.onAuthError(errorCode, errorMsg);
            }
        }
    }

    /**
     * Stays silent when there is no listener or once the task has left state 1.
     */
    private void notifyScannedIfChanged(String oldStatus, String newStatus) {
        if (this.listener != null && this.state == 1 && !TextUtils.equals(newStatus, oldStatus)) {
            this.listener.onQRCodeScanned();
        }
    }

    /**
     * Scope "user_info" with verify scope "mobile" gives "user_info,mobile". With an empty scope
     * only "mobile" is returned, with no leading comma, and when both are empty the result is an
     * empty string.
     */
    private String buildScope(Authorization.Request request) {
        StringBuilder scopeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(request.scope)) {
            scopeBuilder.append(request.scope);
        }

        if (request.verifyObject != null && !TextUtils.isEmpty(request.verifyObject.verifyScope)) {
            if (scopeBuilder.length() > 0) {
                scopeBuilder.append(",");
            }
            scopeBuilder.append(request.verifyObject.verifyScope);
        }

        return scopeBuilder.toString().replace(" ", "");
    }

    /**
     * MD5 hex digest of the package name. It is computed on the first call and then returned to
     * every task in the process.
     */
    private String getAppIdentity(Context context, String pkgName) {
        if (!TextUtils.isEmpty(cachedAppIdentity)) {
            return cachedAppIdentity;
        } else {
            cachedAppIdentity = Md5Utils.hexDigest(pkgName);
            return cachedAppIdentity;
        }
    }

    /**
     * Built from SignatureUtils results for the package on first use and cached statically; an
     * empty result is recomputed on the next call.
     */
    private String getSignature(Context context, String pkgName) {
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        } else {
            String[] signs = SignatureUtils.getMd5Signs(context, pkgName);
            cachedSignature = SignatureUtils.packageSignature(signs);
            return cachedSignature;
        }
    }
}
