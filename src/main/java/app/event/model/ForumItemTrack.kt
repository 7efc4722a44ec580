/*
 * Tracking record for a forum item's id, category, tab and a flag.
 */
package app.event.model

class ForumItemTrack(
    var itemId: String,
    var categoryName: String,
    subcategoryName: String,
    var tabName: String,
    cellType: String
) {
    var flag = false
}
