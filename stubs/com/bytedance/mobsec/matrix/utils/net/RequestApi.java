// Stand-in for the security SDK's HTTP API: a GET or POST of a full URL with a header list, answering the raw body.
package com.bytedance.mobsec.matrix.utils.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;

public interface RequestApi {
    @POST
    Call<TypedInput> post(@Url String url, @HeaderList List<Header> headers, @Body TypedOutput body);

    @GET
    Call<TypedInput> get(@Url String url, @HeaderList List<Header> headers);
}
