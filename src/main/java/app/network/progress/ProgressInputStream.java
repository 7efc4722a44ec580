/*
 * Wraps an input stream and, after each read, tells the listener how many bytes have passed and
 * what fraction of totalLength that is. The single-byte read and the bulk read both add to the
 * same bytesRead count.
 */
package app.network.progress;

import app.network.callback.ProgressListener;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    public final InputStream inputStream;
    public final ProgressListener listener;
    public long totalLength;
    public long bytesRead;

    public ProgressInputStream(InputStream inputStream, ProgressListener listener, long totalLength) {
        this.inputStream = inputStream;
        this.listener = listener;
        this.totalLength = totalLength;
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public int read() throws IOException {
        int read = inputStream.read();
        // A negative totalLength means the size is unknown: every read then reports -1 for all
        // three values, and bytesRead is not advanced.
        if (totalLength < 0) {
            listener.onProgress(-1, -1, -1);
            return read;
        }
        if (read >= 0) {
            bytesRead++;
            listener.onProgress(bytesRead, totalLength, bytesRead * 1f / totalLength);
        }
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = inputStream.read(b, off, len);
        if (totalLength < 0) {
            listener.onProgress(-1, -1, -1);
            return read;
        }
        // End of stream (-1) reports nothing; with totalLength 200, two 100-byte reads report 0.5
        // and then 1.0.
        if (read >= 0) {
            bytesRead += read;
            listener.onProgress(bytesRead, totalLength, bytesRead * 1f / totalLength);
        }
        return read;
    }
}
