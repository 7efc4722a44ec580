/*
 * Declares one callback that shows a text message to the user.
 */
package app.bridge.callback

// 接口
interface Notifier {
    fun toast(message: String)
}
