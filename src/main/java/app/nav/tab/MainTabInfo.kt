/*
 * Pairs a main tab with a separate display name string.
 */
package app.nav.tab

data class MainTabInfo(val type: MainTab, val name: String)
