package com.quasavex.mrc.business.utils

import androidx.lifecycle.MutableLiveData
import app.video.editor.AppEnv
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The tutorial videos of the MRC screens. They ship in the app's assets under "mrc/" and are
 * copied once into the video workspace, where the editor and the player read them; a missing
 * video leaves its player empty.
 */
object AssetsHelper {
    private const val DIR = "mrc"
    private const val SPLASH = "mrc_splash.mp4"

    /** Indices 0-2: the connect/calibrate/record guide, 3-6: the shooting tips. */
    private val VIDEOS = arrayOf(
        "guide_connect.mp4", "guide_calibrate.mp4", "guide_record.mp4",
        "tip_position.mp4", "tip_angle.mp4", "tip_green.mp4", "tip_adjust.mp4"
    )

    private val root: File get() = File(AppEnv.workspace, DIR)

    @JvmStatic
    fun getSplash(): String = File(root, SPLASH).path

    @JvmStatic
    fun getVideos(): List<String> = VIDEOS.map { File(root, it).path }

    @JvmField
    val assetsInspector = AssetsInspector()

    class AssetsInspector {
        /** Copy progress, 0 to 100. */
        val progress = MutableLiveData<Float>()

        @Volatile
        private var running = false

        /** The videos this build ships under assets/mrc. */
        private val bundled: Array<String>
            get() = AppEnv.context.assets.list(DIR) ?: emptyArray()

        /** True once every shipped video is in the workspace. */
        val isPrepared: Boolean
            get() = bundled.all { File(root, it).isFile }

        /** Starts copying the missing videos on a worker thread; does nothing while a copy runs. */
        fun execute() {
            if (running || isPrepared) {
                return
            }
            running = true
            Thread {
                val names = bundled
                try {
                    root.mkdirs()
                    names.forEachIndexed { index, name ->
                        val target = File(root, name)
                        if (!target.isFile) {
                            val part = File(root, "$name.part")
                            AppEnv.context.assets.open("$DIR/$name").use { input ->
                                FileOutputStream(part).use { input.copyTo(it) }
                            }
                            part.renameTo(target)
                        }
                        progress.postValue((index + 1) * 100f / names.size)
                    }
                } catch (e: IOException) {
                    LogUtils.e("AssetsHelper", "copy failed: ${e.message}")
                } finally {
                    running = false
                }
            }.start()
        }
    }
}
