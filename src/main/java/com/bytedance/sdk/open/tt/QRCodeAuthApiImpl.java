/*
 * Runs QR-code authorization tasks, at most maxTasks at once, each keyed by an id from a counter.
 * authQRCode checks the feature switch and the task count, then registers and starts a task whose
 * wrapped listener removes it from the map when it finishes; stopAuth and cancelAllAuth remove
 * tasks and cancel them.
 */
package com.bytedance.sdk.open.tt;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.api.OAuthQrCodeListener;
import com.bytedance.sdk.open.douyin.api.QRCodeAuthApi;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QRCodeAuthApiImpl implements QRCodeAuthApi {
    private static final String TAG = "QRCodeAuthApiImpl";

    /**
     * Defaults to one concurrent task; the constructor replaces it only with a positive configured
     * count, so a zero or negative count in the config keeps 1.
     */
    private int maxTasks = 1;
    private final ConcurrentHashMap<Integer, QRCodeAuthTask> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public QRCodeAuthApiImpl() {
        StringDecoder config = StringDecoder.getInstance();
        maxTasks = config.maxTaskCount > 0 ? config.maxTaskCount : this.maxTasks;

    }

    private boolean checkCanAuth(Authorization.Request request, OAuthQrCodeListener listener)
    {
        // Any status other than 1 turns the feature off: a non-null listener gets error -49 with
        // the request's state echoed back.
        if (StringDecoder.getInstance().status != 1)
        {
            if (listener != null) {
                Authorization.Response resp = new Authorization.Response();
                resp.errorCode = -49;
                resp.errorMsg = "能力不可用";
                resp.state = request.state;
                listener.onAuthFinish(resp);
            }
            LogUtils.e(TAG, "功能关闭");
            return false;
        }
        // With maxTasks 1 and one task already in the map, a second call gets error -51.
        if (tasks.size() >= maxTasks) {
            if (listener != null) {
                Authorization.Response resp = new Authorization.Response();
                resp.errorCode = -51;
                resp.errorMsg = "超出最大任务数";
                resp.state = request.state;
                listener.onAuthFinish(resp);
            }
            LogUtils.e(TAG, "超出最大任务数");
            return false;
        }
        return true;
    }
    @Override
    public int authQRCode(Authorization.Request request, OAuthQrCodeListener callback) {
        if (!checkCanAuth(request,callback)) {
            return -1;
        }
        // The id is drawn before the locked re-check, so a refused call still uses up a number;
        // ids start at 1, which keeps them apart from the -1 failure value.
        final int taskId = requestCounter.incrementAndGet();
        // The unlocked check can race, so it is repeated under the counter's lock, which keeps the
        // size check and the put together among authQRCode callers.
        synchronized (requestCounter) {
            if (!checkCanAuth(request,callback)) {
                return -1;
            }
            QRCodeAuthTask task = new QRCodeAuthTask(taskId, request, new OAuthQrCodeListener() {
                @Override
                public void onGetQRCode(byte[] qrCodeImg) {
                    if (callback != null) {
                        callback.onGetQRCode(qrCodeImg);
                    }
                }
                @Override
                public void onAuthFinish(Authorization.Response response) {
                    // Removing first frees a slot before the caller hears the result, so the
                    // caller can start a new task from inside this callback.
                    tasks.remove(taskId);
                    if (callback != null) {
                        callback.onAuthFinish(response);
                    }
                }
                @Override
                public void onQRCodeScanned() {
                    if (callback != null) {
                        callback.onQRCodeScanned();
                    }
                }
            });
            // Stored before start, so a task finishing immediately is removed from the map.
            tasks.put(taskId, task);
            task.start();
            return taskId;
        }
    }

    @Override
    public void cancelAllAuth() {

        for (Integer id : tasks.keySet()) {
            stopAuth(id);
        }
        // Each task is removed and cancelled together; tasks added meanwhile are never dropped
        // from the map without being cancelled.
    }

    @Override
    public void stopAuth(int taskId) {

        QRCodeAuthTask task = tasks.remove(taskId);
        if (task != null) {
            task.cancel();
        }
    }
}
