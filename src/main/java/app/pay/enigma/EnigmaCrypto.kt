/*
 * Central entry point for encrypting and decrypting payment fields. It picks one cipher when the
 * class is first loaded and routes every call through it. Each public method reports a call event,
 * a params error when input is empty, and a result event with 1 or 0 through the shared logger.
 * Password variants hash the input twice with MD5, and may append a salt, before encrypting.
 * Failures never throw to the caller: they return an empty string.
 */
package app.pay.enigma

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPaySettingService
import com.android.ttcjpaysdk.base.service.IJCPayEncryptService
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class EnigmaCrypto {

    companion object {


        /**
         * Assigned only in the init block and never replaced, so all calls for the life of the
         * process use the same cipher.
         */
        private val cipher: EnigmaCipher

        /**
         * Comes from the chosen cipher, not from the setting. With the default cipher this is 3,
         * even when the setting asked for 20.
         */
        val encryptType: Int
            get() = cipher.getEncryptType()


        @JvmStatic
        val isEncryptEnabled: Boolean
            get() = encryptType == 20


        /**
         * If the setting service is missing, the value stays 3, which leads to the default cipher.
         */
        init {

            var settingValue = 3
            val iService = GaltaNorServiceManager.getInstance().getIService(ICJPaySettingService::class.java) as? ICJPaySettingService

            if (iService != null) {
                settingValue = iService.getEncryptType()
            }

            if (settingValue != 20) {

                cipher = TfccEnigmaCipher()
            } else {


                val pdataService = GaltaNorServiceManager.getInstance().getIService(IJCPayEncryptService::class.java) as? IJCPayEncryptService






                // The encrypt service may return any object. Only one that implements EnigmaCipher
                // is used; otherwise the default cipher is used.
                if (pdataService != null) {

                    val enigmaCipher = pdataService.createEncryptInstance()

                    cipher = if (enigmaCipher is EnigmaCipher) {
                        enigmaCipher
                    } else {
                        TfccEnigmaCipher()
                    }

                } else {

                    cipher = TfccEnigmaCipher()
                }
            }
        }


        /**
         * Empty or null input returns "" before any hashing. The call event is still reported
         * here, because encryptWithKey is never reached in that case.
         */
        fun encryptPassword(rawData: String?, caller: String): String {


            if (rawData.isNullOrEmpty()) {

                EnigmaLogger.reportCall("encrypt", caller, "pwd")


                EnigmaLogger.reportParamsError("encrypt", "pwd")
                return ""
            }

            // The empty key makes the default cipher fall back to its built-in key. The input is
            // hashed twice: the lowercase hex of the first MD5 is hashed again.
            return encryptWithKey(
                md5Hex(
                    md5Hex(
                        rawData!!
                    )
                ), "", caller, "pwd"
            )
        }


        /**
         * Reports which inputs were empty. For example, an empty password with a good salt sends
         * the error_params value "pwd,".
         */
        @JvmStatic
        fun encryptSaltedPassword(rawData: String?, salt: String?, caller: String): String {
            if (rawData.isNullOrEmpty() || salt.isNullOrEmpty()) {

                EnigmaLogger.reportCall("encrypt", caller, "pwd")
                EnigmaLogger.reportParamsError(
                    "encrypt",
                    if (rawData.isNullOrEmpty()) "pwd" else "",
                    if (salt.isNullOrEmpty()) "salt" else ""
                )
                return ""
            }

            // The salt is added after the double hash, so it changes the encrypted text but not
            // the hash.
            return encryptWithKey(md5Hex(md5Hex(rawData!!)) + salt, "", caller, "pwd")
        }


        /**
         * Plain concatenation: rawData "123" with salt "ab" encrypts "123ab", with no hashing.
         */
        @JvmStatic
        fun encryptSalted(rawData: String?, salt: String?,caller: String,field: String): String {
            if (rawData.isNullOrEmpty() || salt.isNullOrEmpty()) {

                EnigmaLogger.reportCall("encrypt", caller, field)
                EnigmaLogger.reportParamsError(
                    "encrypt",
                    if (rawData.isNullOrEmpty()) "rawData" else "",
                    if (salt.isNullOrEmpty()) "salt" else ""
                )
                return ""
            }

            // the caller and field are reported as given
            return encryptRaw(rawData + salt, caller, field)
        }


        /**
         * Always passes an empty key, so the cipher's own key is used.
         */
        @JvmStatic
        fun encryptRaw(rawData: String?,caller: String,field: String? = null): String {

            EnigmaLogger.reportCall("encrypt", caller, field)

            val cipherText: String
            if (rawData.isNullOrEmpty()) {

                EnigmaLogger.reportParamsError("encrypt", "rawData")
                cipherText = ""
            } else {

                cipherText = cipher.encrypt(rawData, "") ?: ""
            }


            // A result of 1 only means the output is non-empty. It does not check that the output
            // is correct.
            val flag = cipherText.isNotEmpty()
            val obj = JSONObject()
            try {


                obj.put("enigma_type", "encrypt")
                obj.put("enigma_result", if (flag) 1 else 0)
            } catch (e: Exception) {
            }
            EnigmaLogger.reportEvent("wallet_rd_enigma_result", obj)

            return cipherText
        }


        /**
         * Same flow as encryptRaw, except that the caller supplies the key. An empty key still
         * means the cipher's default key.
         */
        @JvmStatic
        fun encryptWithKey(
            rawData: String?,
            publicKey: String,
            caller: String,
            field: String?
        ): String {
            EnigmaLogger.reportCall("encrypt", caller, field)

            val cipherText: String
            if (rawData.isNullOrEmpty()) {

                EnigmaLogger.reportParamsError("encrypt", "rawData")
                cipherText = ""
            } else {

                cipherText = cipher.encrypt(rawData, publicKey) ?: ""
            }


            val flag = cipherText.isNotEmpty()
            val obj = JSONObject()
            try {


                obj.put("enigma_type", "encrypt")
                obj.put("enigma_result", if (flag) 1 else 0)
            } catch (e: Exception) {
            }
            EnigmaLogger.reportEvent("wallet_rd_enigma_result", obj)

            return cipherText
        }

        /**
         * Mirrors the encrypt flow. Empty input and any cipher failure both return "", so the
         * caller cannot tell them apart.
         */
        @JvmStatic
        fun decrypt(encryptedData: String?,caller: String,field: String?): String {
            EnigmaLogger.reportCall("decrypt", caller, field)

            val plainText: String
            if (encryptedData.isNullOrEmpty()) {

                EnigmaLogger.reportParamsError("decrypt", "")
                plainText = ""
            } else {

                plainText = cipher.decrypt(encryptedData) ?: ""
            }


            val flag = plainText.isNotEmpty()
            val obj = JSONObject()
            try {

                obj.put("enigma_type", "decrypt")
                obj.put("enigma_result", if (flag) 1 else 0)
            } catch (e: Exception) {
            }
            EnigmaLogger.reportEvent("wallet_rd_enigma_result", obj)

            return plainText
        }


        /**
         * Returns 32 lowercase hex characters for non-empty input, and "" for empty input or when
         * MD5 is unavailable.
         */
        @JvmStatic
        fun md5Hex(input: String): String {

            if (input.isEmpty()) {
                return ""
            }

            try {

                val md = MessageDigest.getInstance("MD5")



                val digest = md.digest(
                    input.toByteArray(
                        Charsets.UTF_8
                    )
                )

                val sb = StringBuilder()

                for (b in digest) {


                    // Masking with 255 turns a negative byte into 0..255; for example, byte -1
                    // becomes "ff". A value below 16, such as 10, gives "a" and is padded to "0a".
                    var hex = Integer.toHexString(b.toInt() and 255)
                    if (hex.length == 1) {


                        hex = "0$hex"
                    }

                    sb.append(hex)
                }

                return sb.toString()

            } catch (e: NoSuchAlgorithmException) {



                e.printStackTrace()

                return ""
            }

        }

    }
}
