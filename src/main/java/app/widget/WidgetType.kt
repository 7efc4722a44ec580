/*
 * Lists widget kinds; HomeWidget is the only value.
 */
package app.widget

enum class WidgetType {
    HomeWidget,
}
