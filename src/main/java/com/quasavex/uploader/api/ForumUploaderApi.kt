package com.quasavex.uploader.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse

/**
 * The forum's image upload API: temporary ImageX credentials for an upload, then the URLs of the
 * uploaded image keys.
 */
interface ForumUploaderApi {
    @GET("/ttarch/api/upload/v1/imagex/token")
    fun getImageXToken(): Call<PResponse<ImageXTokenResponse>>

    @POST("/ttarch/api/upload/v1/imagex/url")
    fun getImageUrl(@Body body: GetImageUrlBody): Call<PResponse<List<GetImageUrlItem>>>
}

data class ImageXTokenResponse(val access_key_id: String, val secret_access_key: String, val session_token: String)

data class GetImageUrlBody(val uris: List<String>)

data class GetImageUrlItem(val uri: String, val main_url: String?, val backup_url: String?)
