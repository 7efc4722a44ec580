package app.gallery.track

import w.b0.f

class GalleryTrackList {

    /**
     * A mutable list that starts empty.
     */
    val items = mutableListOf<f>()
}
