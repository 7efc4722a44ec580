/*
 * Declares the POST call that asks the server whether store settings exist for a user and VR
 * device, returning an untyped PResponse.
 */
package com.quasavex.bytedance.store.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse

interface StoreApiService {
    @POST("/api/app/v1/store_settings/exist")
    fun fetchStoreSettingIsExist(@Body body: StoreSettingsExistRequestBody): Call<PResponse<Any?>>
}
