package app.ad.manager

import android.content.Context
import android.text.TextUtils
import com.bytedance.mpaas.app.LaunchApplication
import java.io.File

/**
 * [CacheCleanupTask] is responsible for cleaning up the `splash_cache` directory based on a given file filter. It reads
 * the `key_timestamp` stored in the `sp_ad_data` preferences; if none is stored yet, the current time is stored. If 30
 * days or more have passed since that timestamp, it deletes files in the cache directory that match the provided filter
 * and updates the timestamp with the current system time.
 *
 * @property filter A filter function that accepts a `File` object and returns a Boolean. Only files that match this
 * filter will be deleted during the cleanup operation.
 */
class CacheCleanupTask(private val filter: (File) -> Boolean) {
    fun run() {
        val application = LaunchApplication.getContext()
        var timestamp = System.currentTimeMillis()
        // Preference failures are swallowed and timestamp stays at now, which also skips cleanup.
        try {
            val preferences = application.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE)
            val lastClearCacheTime = preferences.getLong("key_timestamp", 0L)
            // First run records now as the baseline, so nothing is deleted until 30 days later.
            if (lastClearCacheTime <= 0) {
                try {
                    application.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE).edit()
                        .putLong("key_timestamp", timestamp).apply()
                } catch (_: Throwable) {
                }
            } else {
                timestamp = lastClearCacheTime
            }
        } catch (_: Throwable) {
        }

        val currentTime = System.currentTimeMillis()
        // 30 days = 2,592,000,000 ms; runs sooner than that return without touching files.
        if (currentTime - timestamp < 30L * 24 * 60 * 60 * 1000) return

        val cacheDir = File(application.cacheDir, "splash_cache")
        val targetFile =
            if (!TextUtils.isEmpty(cacheDir.absolutePath)) File(cacheDir.absolutePath) else null
        targetFile?.let {
            if (it.exists()) {
                it.isDirectory
            } else {
                targetFile.mkdirs()
            }
        }
        // Walks nested folders too, but deletes files only; directories remain.
        cacheDir.walk(FileWalkDirection.TOP_DOWN)
            .filter { it.isFile }
            .filter(filter)
            .forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        // Stamped after deletion so the next cleanup waits another 30 days.
        try {
            application.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE).edit()
                .putLong("key_timestamp", currentTime).apply()
        } catch (ignore: Throwable) {
        }
    }
}
