package app.gallery.track

/**
 * Declares no members.
 */
interface GalleryTrackable {

}
