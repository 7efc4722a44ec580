/*
 * Request body that streams a slice to OkHttp and declares the slice's inclusive length as its
 * content length.
 */
package upload.transport.okhttp;

import upload.core.UploadSlice;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class StreamRequestBody extends RequestBody
{
    public final UploadSlice slice;
    public final InputStream stream;
    
    public StreamRequestBody(OkHttpTransport th,UploadSlice slice,InputStream in)
    {
        this.slice = slice;
        this.stream = in;
    }

    @Override
    public long contentLength() {
        // Bounds are inclusive, so 0-4194303 declares 4194304 bytes; the stream should supply
        // exactly that many.
        return slice.getEnd()-slice.getStart()+1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
        
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Copies in 8 KiB chunks until end of stream; the stream is left open for its owner to
        // close.
        byte buffer[] = new byte[8192];
        while(true)
        {
            int len = stream.read(buffer);
            if(len==-1)
                break;
            sink.write(buffer,0,len);
            
        }
        
    }    
}
