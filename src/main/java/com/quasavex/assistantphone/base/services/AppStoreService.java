/*
 * Declares the app store endpoints as Retrofit-style methods, each yielding the response body as
 * an unparsed String. Writes, and queries that take structured input, are POSTs whose RequestBody
 * the caller must build and encode. Lookups such as binding, coming-soon, open-screen ads, UGC and
 * comment reads are GETs that turn a string map into query parameters. Paths are relative, so the
 * host comes from the base URL of the Retrofit instance that creates the service. The home call
 * uses a v5 path while its neighbours use v4 or no version.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * search uses the same "/search" path and body type as SearchService.search, so which server
 * answers depends only on the base URL each service was created with. The coming-soon calls split
 * like the rest: book and cancelBook POST a body, while list and info send query parameters. The
 * pay and comment write calls also take a prebuilt RequestBody, so its content type and encoding
 * are set by the caller, not here. Nothing is sent until the returned Call is executed or
 * enqueued.
 */
public interface AppStoreService {

    /**
     * 用户评分
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/comment/add/score", hasBody = true)
    Call<String> addScore(@Body RequestBody requestBody);

    /**
     * 获取应用详情
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/app/info", hasBody = true)
    Call<String> appInfo(@Body RequestBody requestBody);

    /**
     * 获取应用列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/assistant/app/list", hasBody = true)
    Call<String> appList(@Body RequestBody requestBody);


    /**
     *  获取分类
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/assistant/category", hasBody = true)
    Call<String> assistantCategory(@Body RequestBody requestBody);

    /**
     *  获取首页数据
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v5/assistant/home", hasBody = true)
    Call<String> assistantHome(@Body RequestBody requestBody);


    /**
     * 查看绑定信息
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/binding/view")
    Call<String> bindingView(@QueryMap(encode = true) Map<String, String> params);


    /**
     * 获取待发列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/coming-soon/list")
    Call<String> comingSoonList(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 取消预约（待发）
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/coming-soon/cancel-book", hasBody = true)
    Call<String> cancelBook(@Body RequestBody requestBody);

    /**
     * 获取待发应用信息
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/coming-soon/info")
    Call<String> comingSoonInfo(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 预约（待发）
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/coming-soon/book", hasBody = true)
    Call<String> book(@Body RequestBody requestBody);


    /**
     * 获取开屏广告内容
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/openscreen/ads")
    Call<String> openScreenAds(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 获取 UGC
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/ugcs")
    Call<String> ugcs(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 搜索应用
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/search", hasBody = true)
    Call<String> search(@Body RequestBody post);

    /**
     * 获取用户应用
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/assistant/user/apps", hasBody = true)
    Call<String> userApps(@Body RequestBody requestBody);

    /**
     * 下单
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/pay/order", hasBody = true)
    Call<String> order(@Body RequestBody requestBody);

    /**
     * 支付验证
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/pay/verify", hasBody = true)
    Call<String> payVerify(@Body RequestBody requestBody);

    /**
     * 添加评论
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/comment/add", hasBody = true)
    Call<String> commentAdd(@Body RequestBody requestBody);

    /**
     * 评论列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/comment/list")
    Call<String> commentList(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 更新评论
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/comment/update", hasBody = true)
    Call<String> commentUpdate(@Body RequestBody requestBody);

    /**
     * 获取评论
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/comment/get")
    Call<String> commentGet(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 精选内容
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/featured/content", hasBody = true)
    Call<String> featuredContent(@Body RequestBody requestBody);

    /**
     * 榜单
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/v4/assistant/rank/new", hasBody = true)
    Call<String> rankNew(@Body RequestBody requestBody);
}
