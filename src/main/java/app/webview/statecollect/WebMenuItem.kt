/*
 * Web menu entry holding a title string resource, click action and style.
 */
package app.webview.statecollect

import androidx.annotation.StringRes

class WebMenuItem(
    @StringRes val titleRes: Int,
    val onClick: () -> Unit = EmptyClickAction,
    val styleRes: Int = 0
)
