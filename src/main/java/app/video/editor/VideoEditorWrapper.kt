/*
 * Wraps a VEEditor for single-video preview. init builds the editor on a SurfaceView, loadVideo
 * sets up one full-length clip on a canvas of the stored size, and the playback methods forward to
 * the editor. While no editor exists, every playback call returns null, zero or false. release
 * tears the engine down and resets the track, after which init can build a fresh editor.
 */
package app.video.editor

import android.annotation.SuppressLint
import android.view.SurfaceView
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEEditorSettings
import com.ss.android.vesdk.VEUtils
import com.ss.android.vesdk.filterparam.VECanvasFilterParam

class VideoEditorWrapper(private val playbackListener: PlaybackListener? = null) {
    var editor: VEEditor? = null
        private set
    var trackId: Int = -1
        private set
    var ready: Boolean = false
    var width = 1920
    var height = 1080

    @SuppressLint("WrongConstant")
    @MainThread
    fun init(surfaceView: SurfaceView, w: Int = 1920, h: Int = 1080) {
        // Repeated calls are ignored while an editor exists, so new sizes take effect only after
        // release.
        if (editor != null) {
            return
        }
        width = w
        height = h
        val editor = VEEditor(AppEnv.workspace, surfaceView)
        editor.setDestroyVersion(false)
        editor.enableEffectAmazing(true)
        editor.setWidthHeight(w, h)
        this.editor = editor
    }

    @AnyThread
    fun loadVideo(path: String): Int {
        // Returns 0 without touching the editor when the file info cannot be read.
        val videoInfo = VEUtils.getVideoFileInfo(path) ?: return 0
        val duration = videoInfo.duration
        val canvasFilterParam = VECanvasFilterParam()
        canvasFilterParam.width = width
        canvasFilterParam.height = height
        val filePaths = arrayOf(path)
        val trimIn = intArrayOf(0)
        // Trims from 0 to the full duration, so the whole file is used.
        val trimOut = intArrayOf(duration)
        val filters = arrayOf(canvasFilterParam)
        val builder = VEEditorSettings.Builder()
                .setVideoFilePaths(filePaths)
                .setVTrimIn(trimIn)
                .setVTrimOut(trimOut)
                .setCanvasFilterParams(filters)
                .setVideoOutRes(VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_16_9)
                .setVideoGravity(VEEditor.VIDEO_GRAVITY.CENTER_IN_PARENT)
                .setVideoScaletype(VEEditor.VIDEO_SCALETYPE.CENTER)
        // trackId stays -1 when init has not run.
        trackId = editor?.initWithCanvas(builder.build()) ?: -1
        return duration
    }

    fun release() {
        val editor = editor
        if (editor != null) {
            editor.releaseEngine()
            editor.releaseResource()
            editor.destroy()
        }
        // Cleared after teardown, so later calls become no-ops and init may run again.
        this.editor = null
        this.trackId = -1
    }

    @AnyThread
    fun getCurrentPosition(): Int {
        return editor?.curPosition ?: 0
    }

    @AnyThread
    fun getDuration(): Int {
        return editor?.duration ?: 0
    }

    @AnyThread
    fun isPlaying(): Boolean {
        return editor?.state == VEEditor.VEState.STARTED
    }

    @AnyThread
    fun play(): Int? {
        // The listener is notified before play is attempted, even when there is no editor.
        playbackListener?.onStart()
        return editor?.play()
    }

    @AnyThread
    @SuppressLint("WrongConstant")
    fun prepare(): Int? {
        return editor?.prepare()
    }

    @AnyThread
    @SuppressLint("WrongConstant")
    fun seekTo(position: Int): Int? {
        return editor?.seek(position, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing)
    }

    @AnyThread
    fun setVolume(volume: Float): Boolean {
        // Uses trackId and index 0. Returns false when there is no editor.
        return editor?.setVolume(trackId, 0, volume) ?: false
    }
}
