/*
 * Receives an OkHttp response and saves its body to filePath, posting each outcome and progress
 * update as a task on a main-looper handler instead of calling the listener from the network
 * thread. The response is first screened for a success status, a body, a content type, a type that
 * is not JSON, and an optional expected-type prefix; each rejection closes it and posts a
 * ResponseErrorTask. A non-empty file already at the path counts as done and posts SuccessTask
 * without reading the body. Otherwise the body is read through a ProgressResponseBody, whose
 * ProgressForwarder posts ProgressTask updates, and the write ends with FileSuccessTask or
 * CallbackErrorTask.
 */
package app.http.client.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import app.network.callback.DownloadCallback;
import app.network.progress.ProgressResponseBody;
import app.util.text.TextHelper;

public class FileDownloadRequest implements Callback {
    public static final String TAG = "o";
    public String filePath;
    public DownloadCallback listener;
    /**
     * When empty, no type check is made; otherwise the response type must start with this value,
     * so "image/" accepts "image/png".
     */
    public String expectedContentType = "";
    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever thread
     * OkHttp uses.
     */
    public Handler handler;

    public FileDownloadRequest(String filePath, DownloadCallback listener) {
        this.filePath = filePath;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.d(TAG, TextHelper.newBuilderWithString("onFailure(): ").append(e.getMessage()).toString());
        // A transport failure with no response, so there is nothing to close.
        handler.post(new IOFailureTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        Logger.d(TAG, "onResponse(): " + response);
        if (response == null) {
            Exception e = new Exception("response is null");
            handler.post(new ResponseErrorTask(this, e));
            return;
        }

        if (!response.isSuccessful()) {
            Exception e = new Exception(TextHelper.newBuilderWithString("http request failed code =").append(response.code()).toString());
            // Each rejection closes the response before posting, which releases the connection.
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }

        if (response.code() == 503) {
            Exception e = new Exception("503");
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }
        final ResponseBody body = response.body();
        if (body == null) {
            Exception e = new Exception("response body is null");
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }
        MediaType type = body.contentType();
        if (type == null) {
            Exception e = new Exception("mediaType is null");
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }
        String mediaType = type.toString();
        // JSON bodies are refused as non-file content even when expectedContentType is empty.
        if (mediaType.contains("application/json")) {
            Exception e = new Exception("application/json: not file type");
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }

        Logger.i(TAG, "mediaType = " + type);
        if (!TextUtils.isEmpty(expectedContentType) && !mediaType.startsWith(expectedContentType)) {
            Exception e = new Exception(TextHelper.newBuilderWithThree("content type is not expected , ", mediaType, " , expect = ").append(expectedContentType).toString());
            response.close();
            handler.post(new ResponseErrorTask(this, e));
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            // A zero-length leftover is deleted and downloaded again.
            if (file.length() != 0) {
                response.close();
                handler.post(new SuccessTask(this, mediaType));
                return;
            } else {
                file.delete();
            }
        }
        file.getParentFile().mkdirs();
        file.createNewFile();

        // Progress is reported only for reads through this wrapper, so the body must be read from
        // responseBody and not from body.
        ProgressResponseBody responseBody = new ProgressResponseBody(body, new ProgressForwarder(this));

        BufferedSink sink = null;
        try {
            BufferedSource source = responseBody.source();
            sink = Okio.buffer(Okio.sink(file)) ;
            source.readAll(sink);
            sink.flush();
            source.close();
            handler.post(new FileSuccessTask(this, mediaType));
        } catch (Exception e) {
            // Removes the partial file so that a later try is not taken as already downloaded by
            // the non-empty check above.
            file.delete();
            handler.post(new CallbackErrorTask(this, e));
            // An IOException is rethrown to the caller of onResponse after the listener has been
            // notified; other exceptions stop here.
            if (e instanceof IOException) {
                throw (IOException)e;
            }
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            // The response is closed on both the success and failure paths.
            response.close();
        }

    }

}
