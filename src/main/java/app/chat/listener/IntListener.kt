/*
 * Listener with separate callbacks for an integer value and for completion.
 */
package app.chat.listener

interface IntListener {

    fun onValue(value: Int)

    fun onDone()

}
