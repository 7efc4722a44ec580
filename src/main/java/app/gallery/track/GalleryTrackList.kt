package app.gallery.track

class GalleryTrackList {

    /**
     * A mutable list that starts empty.
     */
    val items = mutableListOf<IntRange>()

    /**
     * The part of [range] not yet covered by a stored range (from its first to its last new
     * position), or null when every position was reported before; [range] is stored.
     */
    fun calcDiff(range: IntRange): IntRange? {
        val fresh = range.filter { position -> items.none { position in it } }
        if (fresh.isEmpty()) {
            return null
        }
        items += range
        return fresh.first()..fresh.last()
    }
}
