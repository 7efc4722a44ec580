/*
 * Enumerates the main tabs, each paired with a fixed tab name string.
 */
package app.nav.tab

enum class MainTab(val tabName: String) {
    Home("homepage"),
    Store("store"),
    Forum("forum"),
    Friends("im"),
    My("mine")
}
