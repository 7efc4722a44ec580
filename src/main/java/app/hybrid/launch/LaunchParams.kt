/*
 * Holds a hybrid page's url and eight optional launch settings, with a custom string form.
 */
package app.hybrid.launch

/**
 * Only autoHideHeaderRefresh is a var, and changing it also changes equals and hashCode, which the
 * data class derives from every constructor property.
 */
data class LaunchParams(
    val url: String,
    val background: Int?,
    val topBarTextColor: Int?,
    val topBarBackground: Int?,
    val showLoading: String?,
    val hideNavBar: String?,
    val swipeRefreshEnable: Boolean?,
    val interceptRedirect: Boolean?,
    var autoHideHeaderRefresh: Boolean?,
) {
    override fun toString(): String {
        // Prints all nine properties in declaration order, and a null shows as the text null.
        return StringBuilder("LaunchParma(url=").append(url)
            .append(", background=").append(background)
            .append(", topBarTextColor=").append(topBarTextColor)
            .append(", topBarBackground=").append(topBarBackground)
            .append(", showLoading=").append(showLoading)
            .append(", hideNavBar=").append(hideNavBar)
            .append(", swipeRefreshEnable=").append(swipeRefreshEnable)
            .append(", interceptRedirect=").append(interceptRedirect)
            .append(", autoHideHeaderRefresh=").append(autoHideHeaderRefresh)
            .append(')')
            .toString()
    }
}
