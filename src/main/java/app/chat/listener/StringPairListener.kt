/*
 * Listener with two events, each carrying a pair of strings.
 */
package app.chat.listener

interface StringPairListener {

    fun onFirstEvent(first: String, second: String)
    fun onSecondEvent(first: String, second: String)

}
