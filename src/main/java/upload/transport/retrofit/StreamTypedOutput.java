/*
 * Retrofit body that streams a slice, naming the file part with config.extra and declaring the
 * slice's inclusive length.
 */
package upload.transport.retrofit;

import com.bytedance.retrofit2.mime.TypedOutput;

import upload.core.UploadSlice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTypedOutput implements TypedOutput {
    public final UploadSlice slice;
    public final InputStream stream;

    public StreamTypedOutput(RetrofitTransport th,UploadSlice slice,InputStream in) {
        this.slice = slice;
        this.stream = in;
    }

    @Override
    public String fileName() {
        return slice.config.extra;
    }

    @Override
    public long length() {
        return slice.getEnd() - slice.getStart() + 1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Copies 8 KiB chunks until read returns -1. Zero-length reads are retried without
        // writing, and the stream is left open for its owner.
        byte[] buffer = new byte[8192];

        while (true) {
            int len;
            do {
                if ((len = stream.read(buffer)) == -1) {
                    return;
                }
            } while (len <= 0);

            out.write(buffer, 0, len);
        }
    }

    @Override
    public String md5Stub() {
        // No digest is supplied for the body.
        return null;
    }

    @Override
    public String mimeType() {
        return "application/octet-stream";
    }
}
