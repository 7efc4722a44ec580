// Stand-in for the uploader SDK's Retrofit service: the two calls RetrofitTransport makes to the upload server (base URL = the full URL).
package com.ttnetuploader.uploader.net.ttnet;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;

public interface IUploadRetrofitService {
    @POST("")
    Call<TypedInput> uploadFile(@Body TypedOutput body, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams);

    @GET("")
    Call<TypedInput> getCall(@HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams, @ExtraInfo BaseRequestContext context);
}
