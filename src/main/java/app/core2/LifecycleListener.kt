/*
 * Callback pair for start and stop events.
 */
package app.core2

interface LifecycleListener {

    fun onStart()

    fun onStop()
}
