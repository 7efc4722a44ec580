/*
 * Declares two untyped network calls whose URL is given at call time, so one interface can reach
 * any endpoint. Each returns an unexecuted Call that yields the response body as a String.
 */
package com.quasavex.assistant.hybrid.web

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedByteArray

interface IFetchJSBNetApi {

  /**
   * GET carries its parameters in the query map. POST instead sends a raw byte body and takes no
   * query map.
   */
  @GET fun fetchGet(@Url url: String, @AddCommonParam boolean: Boolean, @HeaderList listOfHeader: List<Header>, @QueryMap mapOfQueryParams: Map<String, String>, @ExtraInfo extraInfo: Any): Call<String>

  /**
   * The extraInfo argument is typed Any, so any object can be passed with the request.
   */
  @POST fun fetchPost(@Url url: String, @AddCommonParam boolean: Boolean, @HeaderList listOfHeader: List<Header>, @Body body: TypedByteArray, @ExtraInfo extraInfo: Any): Call<String>

}
