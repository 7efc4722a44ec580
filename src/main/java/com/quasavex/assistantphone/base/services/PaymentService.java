package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 支付 API服务接口
 */

public interface PaymentService {

    /**
     * 微信APP支付统一下单接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/unifiedorder", hasBody = true)
    Call<String> unifiedorder(@Body RequestBody requestBody);

    /**
     * 微信APP支付回调
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/callpay", hasBody = true)
    Call<String> callpay(@QueryMap Map<String, String> options, @Body RequestBody requestBody);

    /**
     * 微信支付订单查询
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/orderquery", hasBody = true)
    Call<String> orderquery(@QueryMap Map<String, String> options, @Body RequestBody requestBody);

    /**
     * 微信APP支付统一下单接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/wechatAppPay", hasBody = true)
    Call<String> wechatAppPay(@Body RequestBody requestBody);

    /**
     * 支付宝APP支付统一下单接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/AliAppPay", hasBody = true)
    Call<String> aliAppPay(@Body RequestBody requestBody);

    /**
     * 获取余额
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/balancequery", hasBody = true)
    Call<String> balancequery(@QueryMap Map<String, String> options, @Body RequestBody requestBody);

    /**
     * PayPal支付统一下单接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/paypalPay", hasBody = true)
    Call<String> paypalPay(@QueryMap Map<String, String> options, @Body RequestBody requestBody);

    /**
     * 支付宝支付统一下单接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/AliPay", hasBody = true)
    Call<String> AliPay(@QueryMap Map<String, String> options, @Body RequestBody requestBody);
}
