package app.network;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.SsResponse;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared pieces of the JSON network callbacks: the main-thread handler, the parse worker and the
 * error JSON handed to listeners ({"error_code", "error_message", "url"}).
 */
public class NetworkUtils {

    public static final String TAG = "NetworkClient";
    public static final int DEFAULT_ERROR_CODE = -1;
    public static final int TIMEOUT_ERROR_CODE = -2;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Runs task on the worker; when the worker refuses it, fallback runs instead.
     */
    public static void runOnWorker(Runnable task, Runnable fallback) {
        try {
            worker.execute(task);
        } catch (RejectedExecutionException e) {
            fallback.run();
        }
    }

    /**
     * Hands a parsed result to the listener on the main thread.
     */
    public static void deliverResponse(String url, JsonResponseListener callback, JSONObject json) {
        handler.post(new ResponseRunnable(json, null, callback, url));
    }

    public static JSONObject createErrorJson(String url, int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("error_message", message == null ? "" : message);
            json.put("url", url);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject createDefaultErrorJson(String url) {
        return createErrorJson(url, DEFAULT_ERROR_CODE, "network error");
    }

    /**
     * A timeout is told apart from other transport failures.
     */
    public static int getErrorCode(Throwable t) {
        return t instanceof SocketTimeoutException ? TIMEOUT_ERROR_CODE : DEFAULT_ERROR_CODE;
    }

    public static void logResponse(SsResponse<String> response, long duration, Map params) {
        Logger.i(TAG, "response " + response.code() + " in " + duration + " ms, params " + params);
    }

    /**
     * Logs the business code of an answer's "response" object, when it has one.
     */
    public static void checkResponse(JSONObject content, String url) {
        if (content != null) {
            Logger.i(TAG, url + " answered code " + content.optString("code") + " " + content.optString("msg"));
        }
    }

    public static void notifyStreamFailure(final StreamListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        });
    }
}
