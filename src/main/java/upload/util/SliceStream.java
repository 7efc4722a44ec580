package upload.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import transfer.core.UploadConfig;
import transfer.task.SliceListener;
import upload.core.UploadListener;

/**
 * Reads the bytes start..end (inclusive) of a file or content URI and reports each read to the
 * task's slice listener.
 */
public class SliceStream extends InputStream {
    private final InputStream in;
    private final UploadListener listener;
    private long remaining;

    public SliceStream(String path, long start, long end, UploadListener listener, UploadConfig config, Context context) throws IOException {
        this.listener = listener;
        this.remaining = end - start + 1;
        this.in = FileUtils.open(path, context);
        long skipped = 0;
        while (skipped < start) {
            long n = in.skip(start - skipped);
            if (n <= 0) {
                in.close();
                throw new IOException("file shorter than offset " + start);
            }
            skipped += n;
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 255;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = in.read(buffer, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
            if (listener instanceof SliceListener) {
                ((SliceListener) listener).onBytesSent(n);
            }
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
