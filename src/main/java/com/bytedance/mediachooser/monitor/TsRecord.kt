/*
 * Process-wide holders for the latest chooser event timestamps, each starting at zero.
 */
package com.bytedance.mediachooser.monitor

object TsRecord {
    var lastMediaChooseCreate = 0L
    var lastAllOr20ImgShow = 0L
    var lastAlbumLoadFinish = 0L
}
