/*
 * Carries the status code, headers, message and slice of one transport reply to UploadResult.
 */
package upload.transport;

import upload.core.UploadSlice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransportResponse {
    public int code = -1;
    public Map<String, String> headers = new HashMap();
    public UploadSlice slice = null;
    public String message;

    public TransportResponse(int code, UploadSlice slice, Map<String, String> headers, JSONObject jsonObject, String message) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.slice = slice;
    }

    /**
     * Returns an empty map when headers is null, as fromOkHttpHeaders can produce, so header
     * lookups give null instead of throwing.
     */
    public Map<String, String> getHeaders() {
        return (headers == null) ? new HashMap<>() : headers;
    }

}
