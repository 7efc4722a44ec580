/*
 * Holds one process-wide mutable string value, empty until something assigns it.
 */
package app.bridge.settings

// 单例
object Settings2 {
    var value: String = ""
}
