package com.quasavex.assistantphone.connect.api

import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.HTTP
import com.quasavex.assistantphone.connect.bean.GetAppBean
import com.quasavex.assistantphone.connect.bean.PackageBean
import com.quasavex.assistantphone.connect.bean.SetAppBean
import okhttp3.RequestBody
import io.reactivex.Observable

/**
 * 通知
 */
interface INotifyApi {

    /**
     * 得到应用列表
     */
    @HTTP(method = "POST", path = "/notice/setting/package", hasBody = true)
    fun getNoticePackage(@AddCommonParam isJson: Boolean): Observable<PackageBean>

    /**
     * 设置通知应用
     * @param isJson
     * @param body
     */
    @HTTP(method = "POST", path = "/notice/setting/set", hasBody = true)
    fun setNoticeApp(@AddCommonParam isJson: Boolean, @Body body: RequestBody): Observable<SetAppBean>


    /**
     * 得到接受通知应用信息
     * @param isJson
     * @param body
     */
    @HTTP(method = "POST", path = "/notice/setting/get", hasBody = true)
    fun getNoticeApp(@AddCommonParam isJson: Boolean, @Body body: RequestBody): Observable<GetAppBean>
}
