package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 通行证 API服务接口
 */

public interface PassportService {

    /**
     * 通过ttpass注册用户
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/registerUser", hasBody = true)
    Call<String> registerUser(@Body FormBody formBody);

    /**
     * 发送短信验证码
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/sendCode", hasBody = true)
    Call<String> sendCode(@Body FormBody formBody);

    /**
     * 获取用户信息
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/getUser", hasBody = true)
    Call<String> getUser(@Body FormBody formBody);

    /**
     * 通过ttpass登录用户
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/loginUser", hasBody = true)
    Call<String> loginUser(@Body FormBody formBody);

    /**
     * 判定用户状态，是否是登录状态
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/getStatus", hasBody = true)
    Call<String> getStatus(@Body FormBody formBody);

    /**
     * 刷新令牌
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/refreshToken", hasBody = true)
    Call<String> refreshToken(@Body FormBody formBody);

    /**
     * 修改密码
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/resetPassword", hasBody = true)
    Call<String> resetPassword(@Body FormBody formBody);

    /**
     * 通过ttpass修改用户名头像
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/editUser", hasBody = true)
    Call<String> editUser(@Body FormBody formBody);

    /**
     * 退出登录
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/logoutUserBySn", hasBody = true)
    Call<String> logoutUserBySn(@Body FormBody formBody);

    /**
     * 通过sn设备号登录用户
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/loginBindSn", hasBody = true)
    Call<String> loginBindSn(@Body RequestBody formBody);

    /**
     * 查询当前sn码绑定的账号
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/getUserBindSn", hasBody = true)
    Call<String> getUserBindSn(@Body FormBody formBody);

    /**
     * 同意添加好友
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/agreeAddFriend", hasBody = true)
    Call<String> agreeAddFriend(@Body RequestBody requestBody);

    /**
     * 删除好友
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/deleteFriend", hasBody = true)
    Call<String> deleteFriend(@Body RequestBody requestBody);

    /**
     * 获取当前用户充值的产品列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/getDiscountRecharge", hasBody = true)
    Call<String> getDiscountRecharge(@Body RequestBody formBody);

    /**
     * 微信充值接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/WXPayRecharge", hasBody = true)
    Call<String> wXPayRecharge(@Body RequestBody requestBody);

    /**
     * 支付宝充值接口
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/AliPayRecharge", hasBody = true)
    Call<String> aliPayRecharge(@Body RequestBody requestBody);

    /**
     * 获取充值明细列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/rechargeDetail", hasBody = true)
    Call<String> rechargeDetail(@Body RequestBody requestBody);

    /**
     * 兑换
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/exchange", hasBody = true)
    Call<String> exchange(@Body RequestBody requestBody);

    /**
     * 上传图片
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/upload", hasBody = true)
    Call<String> upload(@QueryMap Map<String, String> options, @Body RequestBody requestBody);
}
