/*
 * DiffUtil callback comparing two MediaInfo lists, either of which may be null. A null list counts
 * as empty, and both identity and contents are judged by MediaInfo equality.
 */
package com.bytedance.mediachooser.gallery.view

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.mediachooser.album.AlbumHelper

class MediaDiffUtilsCallback(
    private val oldData: List<AlbumHelper.MediaInfo>?,
    private val newData: List<AlbumHelper.MediaInfo>?
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMediaInfo = if (oldData == null) {
            null
        } else {
            // getOrNull gives null for an index out of range instead of throwing.
            oldData.getOrNull(oldItemPosition)
        }
        val newMediaInfo = if (newData == null) {
            null
        } else {
            newData.getOrNull(newItemPosition)
        }
        // The result depends on MediaInfo's equals, and two nulls compare as equal.
        return oldMediaInfo == newMediaInfo
    }

    override fun getOldListSize(): Int {
        return oldData?.size ?: 0
    }
    override fun getNewListSize(): Int {
        return newData?.size ?:0
    }
    /**
     * This uses the same test as areContentsTheSame, so a matched item is never reported as
     * changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMediaInfo = if (oldData == null) {
            null
        } else {
            oldData.getOrNull(oldItemPosition)
        }
        val newMediaInfo = if (newData == null) {
            null
        } else {
            newData.getOrNull(newItemPosition)
        }
        return oldMediaInfo == newMediaInfo
    }
}
