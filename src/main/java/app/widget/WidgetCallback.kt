/*
 * Callback pair for widget refresh requests and untyped results.
 */
package app.widget

interface WidgetCallback {
    fun onRefresh()
    fun onResult(obj: Any?)
}
