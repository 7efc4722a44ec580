/*
 * Callback interface that receives a single integer result.
 */
package app.forum.callback

interface IntCallback {
    fun onResult(result: Int)
}
