/*
 * Callback interface that delivers one boolean result to whoever implements it.
 */
package app.chat.listener

interface BooleanListener {

    fun onResult(result: Boolean)

}
