// Stand-in for the uploader SDK's Retrofit service: the two calls RetrofitTransport makes to the upload server.
package com.ttnetuploader.uploader.net.ttnet;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;

public interface IUploadRetrofitService {
    Call<TypedInput> uploadFile(TypedOutput body, List<Header> headers, boolean addCommonParams);

    Call<TypedInput> getCall(List<Header> headers, boolean addCommonParams, BaseRequestContext context);
}
