@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.lanserver.net.AesCrypto
import okhttp3.FormBody
import java.io.ByteArrayOutputStream
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** A content URI of [file] through the app's file provider, for handing the file to another app (camera, cropper). */
fun getFileUri(context: Context, file: File?): Uri? =
    file?.let { FileProvider.getUriForFile(context, context.packageName + ".FileProvider", it) }

/** The image at [url] into [imageView]; the profile page's argument order. */
fun loadImageGlideAlt(context: Context, url: String?, imageView: ImageView) = loadImageGlide(context, imageView, url)

/** [bitmap] as JPEG bytes of at most [maxKb] kilobytes. */
fun compressBitmapToLimitCompat(bitmap: Bitmap, maxKb: Int): ByteArrayOutputStream =
    app.shared.android.utils.compressBitmapToLimitCompat(bitmap, maxKb)

/** Writes [stream] to the file at [path]; null when it can't be written. */
fun saveStreamToFileCompat(path: String, stream: ByteArrayOutputStream): File? =
    app.shared.android.utils.saveStreamToFileCompat(path, stream)

/** A form body of [params] for the app's POST requests. */
fun createPostFormBody(params: Map<String, String>): FormBody = buildFormBody(params)

/** [text] encrypted with the app's AES key (AES/CBC/PKCS5, the counterpart of [AesCrypto.decrypt]), as Base64. */
fun encryptAesBase64(text: String): String {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AesCrypto.keyBytes, "AES"), IvParameterSpec(AesCrypto.ivBytes))
    return Base64.encodeToString(cipher.doFinal(text.toByteArray(AesCrypto.CHARSET)), Base64.NO_WRAP)
}
