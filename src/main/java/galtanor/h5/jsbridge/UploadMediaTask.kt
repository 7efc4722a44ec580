/*
 * Uploads a local file for a bridge call. run() first decrypts the file path with CryptoHolder's
 * AES key and IV. A file that decodes as an image is compressed and then encrypted with the
 * caller's public key. Any other file is size-checked, then either Base64-encoded or encrypted.
 * Building the request and sending it are posted to the main looper, and every outcome reaches
 * params.bridgeContext: code 0 on success, code 1 on failure.
 */
package galtanor.h5.jsbridge

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.anim.ToastUtils2
import app.network.JsonResponseListener
import app.network.NetworkClient2
import com.bytedance.sdk.bridge.model.BridgeResult
import crypto.PublicKeyEncryptor
import java.io.File
import javax.crypto.Cipher
import org.json.JSONException
import org.json.JSONObject

class UploadMediaTask(private val params: MediaHandler.UploadParams) : Runnable {

    override fun run() {
        // The file path arrives AES-encrypted and Base64-encoded
        val decryptedPath = try {
            // A wrong key, bad padding or malformed Base64 all land in the catch and end the task
            // with "invalid file path".
            val sKey = CryptoHolder.getDefaultSecretKey().value
            val key = javax.crypto.spec.SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, CryptoHolder.getIv().value)
            // The ciphertext must be one unbroken Base64 line, as NO_WRAP decoding expects, and
            // the decrypted bytes are read as UTF-8.
            String(cipher.doFinal(android.util.Base64.decode(params.filePath, android.util.Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            MediaHandler.callbackError(params.bridgeContext, 1, "invalid file path")
            return
        }

        // lazy(...).value evaluates at once, so this is just File(decryptedPath).
        val file = lazy(FileFromPathFunction(decryptedPath)).value
        // A missing or zero-length file is reported as "file not exist".
        if (file.exists() && file.length() != 0L) {
            // The file counts as an image when decoding leaves both outWidth and outHeight other
            // than -1; any exception counts as not an image.
            val isImage = try {
                val options = BitmapFactory.Options()
                BitmapFactory.decodeFile(file.toString(), options)
                options.inJustDecodeBounds = true
                options.outWidth != -1 && options.outHeight != -1
            } catch (e: Exception) {
                false
            }

            if (isImage) {
                // The file is decoded again to get the pixels, because the check above keeps no
                // bitmap.
                val bitmap = BitmapFactory.decodeFile(decryptedPath)
                var compressedBytes: ByteArray? = null
                if (bitmap != null) {
                    // Here compressLimit is the compressor's target; for other files it is a byte
                    // limit.
                    compressedBytes = ImageCompressor.compress(bitmap, params.compressLimit)
                    bitmap.recycle()
                }

                // This stays null when the bitmap couldn't be decoded, which is reported as
                // "unsupported file".
                if (compressedBytes == null) {
                    MediaHandler.callbackError(params.bridgeContext, 1, "unsupported file")
                } else {
                    // A val copy lets the posted lambda capture a non-null ByteArray; a captured
                    // var would not smart-cast.
                    val finalBytes = compressedBytes
                    // Encryption, JSON building and the request all run inside this post, so their
                    // exceptions are caught and reported on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        try {
                            val body = PublicKeyEncryptor.encrypt(finalBytes, params.publicKey)
                            // A null or empty header gives an empty map; otherwise it is parsed as
                            // JSON and converted by ToastUtils2.jsonToMap.
                            val headerMap = if (params.header != null && !params.header!!.isEmpty()) {
                                ToastUtils2.jsonToMap(JSONObject(params.header.toString()))
                            } else {
                                HashMap<String, String>()
                            }
                            // The params are sent twice: as a map beside the headers, and as a
                            // JSON object inside the body.
                            val requestParamsJson = if (params.params != null && !params.params!!.isEmpty()) {
                                JSONObject(params.params.toString())
                            } else {
                                JSONObject()
                            }
                            val paramsMap = ToastUtils2.jsonToMap(requestParamsJson)
                            val bodyJson = JSONObject().apply {
                                put("public_key", params.publicKey)
                                put("params", requestParamsJson)
                                // A null result from the encryptor is sent as an empty media
                                // string.
                                put("media", body ?: "")
                            }
                            NetworkClient2.post(params.url, paramsMap, headerMap, bodyJson.toString(), object : JsonResponseListener {
                                override fun onError(e: JSONObject) {
                                    // The error JSON goes back as the result data, with code 1.
                                    val result = BridgeResult.createErrorResult("upload fail", e)
                                    result.code = 1
                                    params.bridgeContext.callback(result)
                                }

                                override fun onResponse(res: JSONObject) {
                                    val response = JSONObject()
                                    try {
                                        // header is always an empty string and http_code is always
                                        // 200 here.
                                        response.put("response", res)
                                        response.put("header", "")
                                        response.put("http_code", 200)
                                    } catch (ignored: Exception) {
                                    }
                                    val result = BridgeResult.createSuccessResult(response, "")
                                    result.code = 0
                                    params.bridgeContext.callback(result)
                                }
                            })
                        } catch (e: JSONException) {
                            // JSONException is caught before Exception, so malformed header or
                            // params JSON reports "json convert fail".
                            MediaHandler.callbackError(params.bridgeContext, 1, "json convert fail")
                        } catch (e: Exception) {
                            MediaHandler.callbackError(params.bridgeContext, 1, "unknown error")
                        }
                    }
                }
            } else {
                val fileSize = file.length()
                // The size is checked in bytes before anything is read. For example, with
                // compressLimit 1048576, a file of 2000000 bytes is rejected.
                if (fileSize > params.compressLimit) {
                    MediaHandler.callbackError(params.bridgeContext, 1, "file is too large to upload")
                } else {
                    Handler(Looper.getMainLooper()).post {
                        try {
                            val headerMap = if (params.header != null && !params.header!!.isEmpty()) {
                                ToastUtils2.jsonToMap(JSONObject(params.header.toString()))
                            } else {
                                HashMap<String, String>()
                            }
                            val requestParamsJson = if (params.params != null && !params.params!!.isEmpty()) {
                                JSONObject(params.params.toString())
                            } else {
                                JSONObject()
                            }
                            val paramsMap = ToastUtils2.jsonToMap(requestParamsJson)
                            // The whole file is read into memory on the main thread, inside the
                            // post.
                            val fileBytes = file.readBytes()
                            // A blank public key sends the raw bytes as NO_WRAP Base64; any other
                            // key encrypts them with PublicKeyEncryptor.
                            val body = if (params.publicKey.isBlank()) {
                                android.util.Base64.encodeToString(fileBytes, 2)
                            } else {
                                PublicKeyEncryptor.encrypt(fileBytes, params.publicKey)
                            }
                            val bodyJson = JSONObject().apply {
                                put("public_key", params.publicKey)
                                put("params", requestParamsJson)
                                put("media", body)
                            }
                            NetworkClient2.post(params.url, paramsMap, headerMap, bodyJson.toString(), object : JsonResponseListener {
                                override fun onError(e: JSONObject) {
                                    val result = BridgeResult.createErrorResult("upload fail", e)
                                    result.code = 1
                                    params.bridgeContext.callback(result)
                                }

                                override fun onResponse(res: JSONObject) {
                                    val response = JSONObject()
                                    try {
                                        response.put("response", res)
                                        response.put("header", "")
                                        response.put("http_code", 200)
                                    } catch (ignored: Exception) {
                                    }
                                    val result = BridgeResult.createSuccessResult(response, "")
                                    result.code = 0
                                    params.bridgeContext.callback(result)
                                }
                            })
                        } catch (e: JSONException) {
                            MediaHandler.callbackError(params.bridgeContext, 1, "json convert fail")
                        } catch (e: Exception) {
                            MediaHandler.callbackError(params.bridgeContext, 1, "unknown error")
                        }
                    }
                }
            }
        } else {
            MediaHandler.callbackError(params.bridgeContext, 1, "file not exist")
        }
    }

    /**
     * Wraps a path in a Function0 for lazy(). A null path becomes File(""), which does not exist,
     * so run() reports "file not exist".
     */
    class FileFromPathFunction(private val path: String?) : Function0<File> {
        override fun invoke(): File {
            return File(path ?: "")
        }
    }
}
