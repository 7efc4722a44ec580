/*
 * Common contract of the OkHttp and Retrofit senders: post a slice body read from a stream, send a
 * bodyless request, or cancel the call in progress.
 */
package upload.transport;

import upload.core.UploadSlice;

import java.io.InputStream;
import java.util.Map;

public interface UploadTransport 
{
    public abstract void cancel();
    public abstract TransportResponse upload(String url,UploadSlice info,Map<String, String> headers,InputStream in) throws Exception;
    public abstract TransportResponse uploadWithTimeout(String url,UploadSlice info,Map<String, String> headers,int timeout) throws Exception;
}
