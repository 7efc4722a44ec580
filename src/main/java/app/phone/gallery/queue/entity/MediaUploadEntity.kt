package app.phone.gallery.queue.entity

/** A queued media upload: the queue's row, [MediaEntity]. */
typealias MediaUploadEntity = MediaEntity
