package com.quasavex.mrc.business.net

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The CMS page API at [DomainConfig.host]: one page of a page identity's templates, signed in X-Signature. */
interface CmsApi {
    @POST("cms/v2/page")
    fun getV2Page(
        @Header("X-Signature") xSignature: String,
        @QueryMap queryMap: Map<String, String>,
        @Body body: RequestBody
    ): Call<CmsPageResponse>

    companion object {
        val service: CmsApi by lazy {
            Retrofit.Builder()
                .baseUrl(DomainConfig.host + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CmsApi::class.java)
        }
    }
}

/** The CMS answer: code 0 and a "success" msg carry one page of templates. */
class CmsPageResponse {
    var code: Int = -1
    var msg: String = ""
    var data: CmsPage? = null
}

/** One page: how many templates it holds and the templates. */
class CmsPage {
    var count: Int = 0
    var list: List<CmsTemplate>? = null
}
