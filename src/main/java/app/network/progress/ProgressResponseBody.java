/*
 * Wraps a ResponseBody so that reading it reports progress. The length and type come from the
 * wrapped body, and source() routes the body's bytes through a ProgressInputStream when a listener
 * is set.
 */
package app.network.progress;

import app.network.callback.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 通用响应包装body
 */
public class ProgressResponseBody extends ResponseBody {

    public ProgressListener listener;
    // 真正body
    public ResponseBody body;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void close() {
        // If source() has built a wrapped source, closing it also closes the wrapped stream, and
        // super.close is skipped.
        Source source = bufferedSource;
        if (source != null) {
            try {
                source.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        super.close();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (listener == null) {
            return body.source();
        }
        // Each call builds a new wrapper and replaces bufferedSource; a contentLength of -1 makes
        // the stream report -1 progress.
        ProgressInputStream progressInputStream = new ProgressInputStream(body.source().inputStream(), listener, contentLength());
        bufferedSource = Okio.buffer(Okio.source(progressInputStream));
        return bufferedSource;
    }
}
