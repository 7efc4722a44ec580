/*
 * Callback delivering a string together with a boolean flag.
 */
package app.chat.listener

interface StringBooleanListener {

    fun onResult(value: String, flag: Boolean)

}
