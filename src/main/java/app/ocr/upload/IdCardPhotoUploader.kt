/*
 * Uploads an ID-card photo to the bytepay.member_product.ocr_id_photo method. The bytes are
 * Base64-encoded, wrapped as a JPEG data URI and encrypted into id_photo. They are sent with the
 * photo type, device risk info and a secure_request_params block naming id_photo as an encrypted
 * field, through the inherited sendSecureRequest.
 */
package app.ocr.upload

import android.util.Base64
import app.network.JsonResponseListener
import app.ocr.OCRDevice
import app.pay.enigma.EnigmaCrypto
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IdCardPhotoUploader : OcrStateCallback() {

    fun uploadIdPhoto(photoType: String, photoBytes: ByteArray?, listener: JsonResponseListener?) {
        val params = JSONObject()
        try {
            params.put("id_type", "ID_CARD")
            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
            val base64 = Base64.encodeToString(photoBytes, 2)
            params.put("id_photo", EnigmaCrypto.encryptWithKey("data:image/jpeg;base64," + base64, "", "ocr-IdCard", "id_photo"))
            params.put("id_photo_type", photoType)
            val riskInfo = OCRDevice.getInstance().riskInfo
            params.put("risk_info", riskInfo)
            // fields listed here are sent encrypted
            val fieldsToEncrypt = ArrayList<String>()
            fieldsToEncrypt.add("id_photo")
            var secureParams: JSONObject? = null

            try {
                secureParams = JSONObject()
                secureParams.put("version", EnigmaCrypto.encryptType)
                secureParams.put("type1", 2)
                secureParams.put("type2", 1)
                secureParams.put("check", 0)
                val jsonArray = JSONArray()
                for (i in fieldsToEncrypt.indices) {
                    jsonArray.put(fieldsToEncrypt[i])
                }
                secureParams.put("fields", jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
                // With secureParams null, the put below removes the secure_request_params key, so
                // the request goes out without that block.
                secureParams = null
            }

            params.put("secure_request_params", secureParams)
            sendSecureRequest(listener, params, "bytepay.member_product.ocr_id_photo")
        } catch (e: Throwable) {
            // Any throwable while building or sending is reported to the listener as an error
            // carrying an empty object.
            listener?.onError(JSONObject())
        }
    }
}
