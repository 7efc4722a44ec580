/*
 * Supplies process-wide lazy values: the application context, a workspace directory under external
 * files storage, and a no-op logger. The workspace is built from the context, so its first read
 * also resolves the context.
 */
package app.video.editor

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Size
import app.context.ContextHolder
import java.io.File
import java.lang.reflect.InvocationTargetException

object AppEnv {
    val PREVIEW_SIZES = arrayOf(Size(1920, 1080), Size(1280, 720))

    /**
     * When ContextHolder has no context, fills it by reflectively calling
     * ActivityThread.currentApplication. Reflection errors are only printed, so the final line
     * throws if the holder is still null.
     */
    private val contextLazy = lazy {
        if (ContextHolder.applicationContext == null) {
            try {
                @SuppressLint("PrivateApi", "DiscouragedPrivateApi") val ActivityThread =
                    Class.forName("android.app.ActivityThread")
                @SuppressLint("DiscouragedPrivateApi") val currentApplication =
                    ActivityThread.getMethod("currentApplication")
                ContextHolder.applicationContext = currentApplication.invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        ContextHolder.applicationContext ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
    }

    val context: Context
        get() = contextLazy.value

    /**
     * Returns the first entry, 1920x1080.
     */
    fun getPreviewSize(): Size = PREVIEW_SIZES[0]

    private val workspaceLazy = lazy {
        val workRoot =
            File(context.getExternalFilesDir(null), "workspace")
        // Creates the directory when it is missing or the path is not a directory. If a plain file
        // already sits at the path, mkdirs fails and this throws.
        if (!workRoot.exists() || !workRoot.isDirectory) {
            if (!workRoot.mkdirs()) {
                throw IllegalStateException("Create work directory fail!")
            }
        }
        workRoot.absolutePath
    }

    val workspace: String
        get() = workspaceLazy.value

    private val loggerLazy = lazy {
        NoOpLogger()
    }

    val logger
        get() = loggerLazy.value


    val DEVICE_MODELS = arrayOf("M2011K2C")
}
