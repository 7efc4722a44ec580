/*
 * Holds the category name and tab name attached to page events.
 */
package app.nav.tab

data class PageTabEventParams(
    val categoryName: String,
    val tabName: String
)
