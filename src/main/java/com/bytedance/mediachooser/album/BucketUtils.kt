/*
 * Collapses a list of bucket entries into one entry per bucket id, so each bucket appears once
 * with a combined count.
 */
package com.bytedance.mediachooser.album

import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo

object BucketUtils {
    // Keeps the newest entry of each bucket id, carrying the bucket's total count, newest bucket first.
    fun sortAndDistinct(list: List<BucketInfo>, useCount: Boolean = false): ArrayList<BucketInfo> {
        val newList = ArrayList<BucketInfo>()
        val set = HashSet<Int>()
        for (info in list) {
            set.add(info.id)
        }
        for (id in set) {
            var count = 0
            var temp = ArrayList<BucketInfo>()
            for (info in list) {
                if (info.id == id) {
                    temp.add(info)
                }
            }
            for (info in temp) {
                // With useCount false each entry adds one, so three entries for id 5 give 3; with
                // it true the entries' own counts are summed, so counts 2 and 4 give 6.
                count += if (useCount) info.count else 1
            }
            val newestBucketInfo = temp.maxByOrNull { it.dateTaken }
            if (newestBucketInfo != null) {
                // The kept entry is changed in place, so the caller's list also sees the new
                // count.
                newestBucketInfo.count = count
                newList.add(newestBucketInfo)
            }
        }
        newList.sortBy { it.dateTaken }
        newList.reverse()
        return newList
    }
}
