/*
 * Mutable data holder for a home widget; only secondPageType cannot be null.
 */
package app.widget.info

data class HomeWidget(
    var imcId: String?,
    var assetId: String?,
    var name: String?,
    var routeUrl: String?,

    var unfoldUrl: String?,
    var unfoldUrlType: String?,
    var foldUrl: String?,
    var foldUrlType: String?,
    var secondPageType: String
){

}
