package com.quasavex.assistantphone.base.services;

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

/**
 * A generic client for arbitrary URLs. The returned body is a raw String. addCommonParam switches
 * the library's shared query parameters on or off per call, and urlFile may be a path or a full
 * URL as the Url annotation allows.
 */
public interface HttpApiService {

    /**
     * GET请求
     *
     * @param addCommonParam 是否添加公共参数
     * @param urlFile        url path
     * @param optionMapEAll  参数
     * @param headerList     header, 例如：
     *                       Header[] headers = new Header[]{new Header("header1", "value1"), new Header("header3", "value2")};
     *                       List<Header> headerList = Arrays.asList(headers);
     * @return ResponseBody
     */
    @GET
    Call<String> doGet(
            @AddCommonParam boolean addCommonParam,
            @Url String urlFile,
            @QueryMap(encode = true) Map<String, String> optionMapEAll,
            @HeaderList List<Header> headerList);

    /**
     * POST请求
     *
     * @param addCommonParam 是否添加公共参数
     * @param urlFile        url path
     * @param optionMapEAll  参数
     * @param headerList     header, 例如：
     *                       Header[] headers = new Header[]{new Header("header1", "value1"), new Header("header3", "value2")};
     *                       List<Header> headerList = Arrays.asList(headers);
     * @param entry          body
     * @return ResponseBody
     */
    @POST
    Call<String> doPost(
            @AddCommonParam boolean addCommonParam,
            @Url String urlFile,
            @QueryMap(encode = true) Map<String, String> optionMapEAll,
            @HeaderList List<Header> headerList,
            @Body RequestBody entry);

}
