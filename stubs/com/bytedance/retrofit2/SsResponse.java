// Stand-in for the maker's HTTP client response: the raw response plus the body converted to the service method's declared type.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public final class SsResponse<T> {
    private final Response rawResponse;
    private final T body;
    private final TypedInput errorBody;

    private SsResponse(Response rawResponse, T body, TypedInput errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> SsResponse<T> success(T body, Response rawResponse) {
        return new SsResponse<>(rawResponse, body, null);
    }

    public static <T> SsResponse<T> error(TypedInput body, Response rawResponse) {
        return new SsResponse<>(rawResponse, null, body);
    }

    public Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.getStatus();
    }

    public List<Header> headers() {
        return rawResponse.getHeaders();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public T body() {
        return body;
    }

    public TypedInput errorBody() {
        return errorBody;
    }

    @Override
    public String toString() {
        return "SsResponse{code=" + rawResponse.getStatus() + ", url=" + rawResponse.getUrl() + "}";
    }
}
