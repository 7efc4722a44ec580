/*
 * Default cipher with type code 3. It wraps the Tfcc library. Encryption Base64-encodes the input,
 * encrypts it with the given key or a built-in key chosen by server type, and turns the output
 * into a URL-safe form with no padding. Decryption converts that form back, decrypts with the
 * built-in key and Base64-decodes the result. Failures are logged and give "".
 */
package app.pay.enigma

import android.text.TextUtils
import android.util.Base64
import app.anim.ToastUtils2
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import com.bdcaijing.tfccsmsdk.Tfcc

class TfccEnigmaCipher : EnigmaCipher {


    var tfcc: Tfcc? = null

    override fun encrypt(rawData: String, publicKey: String?): String {


        var flags: IntArray? = null


        if (rawData.isEmpty()) {
            EnigmaLogger.reportParamsError("encrypt", "")
            return ""
        }

        // Each encrypt creates a new Tfcc and stores it. decrypt reuses it if set, otherwise it
        // makes its own.
        this.tfcc = Tfcc()

        var keyy = publicKey


        // An empty key counts as no key, so it falls back to the built-in key like null does.
        if (keyy?.isEmpty() == true) {
            keyy = null
        }

        if (keyy == null) {

            val sb = if (GaltaNorHostInfoUtils.serverType != 2) {
                ToastUtils2.tfccKeySecondary
            } else {
                ToastUtils2.tfccKeyPrimary
            }

            keyy = String(sb, Charsets.UTF_8)
        }

        // The library writes its status code into this one-element array. Starting at -1 lets the
        // error report show -1 when the library does not set it.
        flags = intArrayOf(-1)




        // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
        val encode = Base64.encodeToString(
            rawData.toByteArray(
                Charsets.UTF_8
            ), 2
        )
        var result = ""

        if (!TextUtils.isEmpty(encode)) {

            try {
                val retStr: String? = this.tfcc?.b(keyy, encode, flags)

                if (retStr.isNullOrEmpty()) {

                    EnigmaLogger.reportError("encrypt", flags[0].toString(), "加密失败")
                } else {

                    // URL-safe form: for example, "ab+/cd==" becomes "ab-_cd".
                    result = retStr.replace('+', '-')
                        .replace('/', '_')
                        .replace(Regex("="), "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                EnigmaLogger.reportError("encrypt", "", "加密抛异常:" + e.message)
            }
        }

        return result
    }

    override fun decrypt(encryptedData: String): String {

        val flags = IntArray(1)

        return try {
            if (encryptedData.isEmpty()) {
                EnigmaLogger.reportParamsError("decrypt", "")
                ""
            } else {
                // the url-safe form is converted back before decrypting
                val standardData = encryptedData.replace('-', '+')
                    .replace('_', '/')
                // Uses the server-type key for decryption, whatever key the data was encrypted
                // with.
                val tfcc: Tfcc = this.tfcc ?: Tfcc()

                val sb = if (GaltaNorHostInfoUtils.serverType != 2) {
                    ToastUtils2.tfccKeySecondary
                } else {
                    ToastUtils2.tfccKeyPrimary
                }




                val decrypted =
                    tfcc.a(String(sb, Charsets.UTF_8), standardData, flags)

                val decine =
                    String(Base64.decode(decrypted.toByteArray(Charsets.UTF_8), 2), Charsets.UTF_8)
                decine
            }
        } catch (e: Exception) {


            e.printStackTrace()


            EnigmaLogger.reportError("decrypt", flags[0].toString(),"解密抛异常:"+e.message)
            ""
        }

    }

    /**
     * Fixed at 3, so isEncryptEnabled is false while this cipher is in use.
     */
    override fun getEncryptType(): Int {
        return 3
    }
}
