/*
 * On app start, deletes stale files from the app's DCIM temp folder, guarded by the shared
 * AppStateHolderForConnect.isAppActive flag. It needs the app context from ServiceManager; without
 * it nothing happens and the flag stays unset.
 */
package app.phone.gallery.cache

import android.os.Environment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.connect.features.uploadgallery.utils.AppStateHolderForConnect
import java.io.File
import java.io.IOException

/**
 * 调用进入启动时触发
 */
class OnAppStartTask {
    fun execute() {
        val appCommonContext = ServiceManager.getService<AppCommonContext>(AppCommonContext::class.java)

        val context = appCommonContext?.context
        if (appCommonContext == null || context == null) {
            Logger.e("AppStateHolderForConnect", "onAppStart AppCommonContext or context is null")
            return
        }
        // Cleanup runs only while the flag is false. The flag is set at the end even when cleanup
        // threw, so later calls skip the scan unless something clears the flag.
        if (AppStateHolderForConnect.isAppActive) {
            return
        }
        val tempDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "temp")
        // One timestamp serves the whole scan, so every file is judged against the same moment.
        val currentTime = System.currentTimeMillis()
        @Suppress("SwallowedException")
        try {
            if (tempDir.exists() && tempDir.isDirectory) {
                // listFiles returns null when the folder cannot be read, and the safe call turns
                // that into no work; subdirectories are skipped, not descended.
                tempDir.listFiles()
                    ?.forEach { file ->
                        if (file.isFile) {
                            val lastModifiedTime = file.lastModified()
                            val timeDiff = currentTime - lastModifiedTime
                            // 删除修改时间超过 7 天的临时文件
                            if (timeDiff > 604800000L) {
                                Logger.e(
                                    "AppStateHolderForConnect",
                                    "onAppStart delete file: ${file.name}",
                                )
                                file.delete()
                            }
                        }
                    }
            }
        } catch (e: IOException) {
            Logger.e("AppStateHolderForConnect", "onAppStart delete file IOException error: ${e.message}", e)
        } catch (e: SecurityException) {
            Logger.e("AppStateHolderForConnect", "onAppStart delete file SecurityException error: ${e.message}", e)
        } catch (e: Exception) {
            Logger.e("AppStateHolderForConnect", "onAppStart delete file Exception error: ${e.message}", e)
        }
        AppStateHolderForConnect.isAppActive = true
    }
}
