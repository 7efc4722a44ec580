@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.util.Base64
import okhttp3.FormBody
import okhttp3.Request
import org.apache.commons.codec.digest.DigestUtils
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The token of a signed POST to the headset: HMAC-SHA256 (Base64) of "POST", the params sorted by
 * key as k=v joined by '&', and the MD5 of data when there is one, each line ended by '\n'.
 */
fun buildRequestSignature(params: Map<String, String>?, data: String?, secret: String): String {
    val text = StringBuilder("POST\n")
    if (!params.isNullOrEmpty()) {
        text.append(params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }).append('\n')
    } else {
        text.append('\n')
    }
    if (!data.isNullOrEmpty()) {
        text.append(DigestUtils.md5Hex(data)).append('\n')
    }
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
    return Base64.encodeToString(mac.doFinal(text.toString().toByteArray()), Base64.NO_WRAP)
}

/** A POST of params as a form body. */
fun buildPostRequest(url: String, params: Map<String, String>): Request {
    val form = FormBody.Builder()
    params.forEach { (key, value) -> form.add(key, value) }
    return Request.Builder().url(url).post(form.build()).build()
}
