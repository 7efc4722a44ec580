package com.quasavex.mrc.business.net

import okhttp3.FormBody
import okhttp3.RequestBody
import java.security.MessageDigest

/** The parameters of a CMS page request and their signature. */
object CmsParams {
    fun getQueryMap(osVersion: String, udid: String, appVersion: String, model: String): Map<String, String> =
        mapOf("os_version" to osVersion, "udid" to udid, "app_version" to appVersion, "device_model" to model)

    fun getFieldMap(pageIdentity: String, pageNumber: Int, pageSize: Int): Map<String, String> =
        mapOf("page_identity" to pageIdentity, "page_num" to pageNumber.toString(), "page_size" to pageSize.toString())

    /** SHA-256 (hex) of all query and form parameters sorted by name, as "k=v" joined with "&". */
    fun xSignature(queryMap: Map<String, String>, fieldMap: Map<String, String>): String {
        val plain = (queryMap + fieldMap).toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(plain.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun toRequestBody(fieldMap: Map<String, String>): RequestBody =
        FormBody.Builder().apply { fieldMap.forEach { (k, v) -> add(k, v) } }.build()
}
