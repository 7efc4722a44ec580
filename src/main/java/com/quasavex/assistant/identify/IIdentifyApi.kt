/*
 * Declares two POST endpoints on fixed relative paths. Each takes a prebuilt OkHttp RequestBody,
 * so the caller owns the encoding, and each emits the parsed bean through an RxJava Observable.
 */
package com.quasavex.assistant.identify

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistant.identify.bean.IdentifyInfo
import com.quasavex.assistant.identify.bean.IdentifyResult
import okhttp3.RequestBody
import io.reactivex.Observable

interface IIdentifyApi {
  //查询用户认证扩展信息接口
  @POST("/identityUserExt")
  fun identityUserExt(@Body body: RequestBody): Observable<IdentifyResult>

  // 查询用户认证信息接口
  @POST("/userIdentityInfo")
  fun userIdentityInfo(@Body body: RequestBody): Observable<IdentifyInfo>
}
