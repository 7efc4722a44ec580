/*
 * Marker interface whose companion holds a single zero default constant.
 */
package app.cast.code

interface CodeCastConfig {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
