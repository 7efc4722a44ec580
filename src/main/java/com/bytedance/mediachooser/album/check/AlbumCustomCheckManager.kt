/*
 * Holds registered filters and combines them with AND, so media is shown or choosable only when no
 * relevant filter rejects it; with no filters both checks return true. The copy-on-write list lets
 * filters be added or removed while a check is iterating.
 */
package com.bytedance.mediachooser.album.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import java.util.concurrent.CopyOnWriteArrayList

class AlbumCustomCheckManager {
    private var checkers = CopyOnWriteArrayList<IAlbumFilter>()

    fun canShow(media: MediaInfo): Boolean {
        for (checker in checkers) {
            if (checker?.canShow(media) == false) return false
        }
        return true
    }

    fun canChoose(media: MediaInfo, context: Context?, showToast: Boolean): Boolean {
        for (checker in checkers) {
            // Plain IAlbumFilter entries only take part in canShow and are skipped here.
            if (checker is IAlbumChecker){
                if (!checker.canChoose(media, context, showToast)) return false
            }
        }
        return true
    }

    fun registerChecker(checker: IAlbumFilter) {
        checkers.add(checker)
    }

    fun unregisterChecker(checker: IAlbumFilter) {
        checkers.remove(checker)
    }

    fun clear() {
        checkers.clear()
    }
}
