/*
 * Three display modes; the empty companion can host extension functions.
 */
package app.display.mode

enum class DisplayMode {
    FullScreen,
    WidthEqualsHeight,
    Unknown;

    companion object
}
