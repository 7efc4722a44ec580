/*
 * Listener with three events, each carrying a pair of strings.
 */
package app.chat.listener

interface StringTripleListener {

    fun onFirstEvent(first: String, second: String)
    fun onSecondEvent(first: String, second: String)
    fun onThirdEvent(first: String, second: String)

}
