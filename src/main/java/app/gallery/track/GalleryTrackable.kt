package app.gallery.track

/**
 * Told which rows of a gallery list became visible.
 */
interface GalleryTrackable {
    fun dispatchItemRange(first: Int, last: Int)
}
