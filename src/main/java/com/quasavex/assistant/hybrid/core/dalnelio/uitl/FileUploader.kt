package com.quasavex.assistant.hybrid.core.dalnelio.uitl

import com.bytedance.retrofit2.Call
import com.quasavex.assistant.hybrid.utils.ReportApi
import java.io.File

/**
 * Uploads a page's file as a multipart form through ReportApi; the page's params go as text.
 */
object FileUploader {
    fun uploadFile(addCommonParams: Boolean, url: String, params: Map<String, Any>, file: File): Call<String> =
        ReportApi.uploadFile(addCommonParams, url, HashMap(params.mapValues { it.value.toString() }), file)
}
