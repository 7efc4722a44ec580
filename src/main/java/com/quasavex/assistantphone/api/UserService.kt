/*
 * Declares the account cancel-check endpoint, which posts form-encoded fields and emits the parsed
 * BaseBeanPicoAccount through an RxJava Observable.
 */
package com.quasavex.assistantphone.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistantphone.bean.BaseBeanPicoAccount
import io.reactivex.Observable
import okhttp3.FormBody

interface UserService {
    @POST("/api/account/cancel/check")
    fun checkAccount(
        @Body body: FormBody
    ): Observable<BaseBeanPicoAccount>
}
