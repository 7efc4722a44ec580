/*
 * Declares a Retrofit-style interface with one GET and one POST call. Each call takes its URL,
 * query map, header list and the flag for adding common parameters. Each returns the raw response
 * body as a String.
 */
package com.quasavex.assistantphone.base.utils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HttpApiService {
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap(encode = true) Map<String, String> queryParams, @HeaderList List<Header> headers);

    /**
     * The body goes out as given. The TTNetUtils post overloads pass null here when their baseUrl
     * is null.
     */
    @POST
    Call<String> doPost(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap(encode = true) Map<String, String> queryParams, @HeaderList List<Header> headers, @Body RequestBody body);
}
