/*
 * Callback interface with one action that takes no arguments.
 */
package app.forum.callback

interface VoidCallback {
    fun execute()
}
