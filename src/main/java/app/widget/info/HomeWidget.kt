package app.widget.info

/**
 * Widget data; every field except second_page_type may be null.
 */
data class HomeWidget(
    var imcId: String?,
    var assetId: String?,
    var name: String?,
    var routeUrl: String?,

    var unfold_url: String?,
    var unfold_url_type: String?,
    var fold_url: String?,
    var fold_url_type: String?,
    var second_page_type: String
){

}
