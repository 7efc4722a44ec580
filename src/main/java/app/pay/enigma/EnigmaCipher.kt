/*
 * Contract for an interchangeable cipher: encrypt with an optional key, decrypt, and report its
 * type code.
 */
package app.pay.enigma

 interface EnigmaCipher {

    fun encrypt(rawData: String, publicKey: String?): String

    fun decrypt(encryptedData: String): String

    fun getEncryptType(): Int
}
