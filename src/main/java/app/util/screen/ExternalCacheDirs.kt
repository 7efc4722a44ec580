/*
 * Returns a named directory under the app's external cache dir. It creates the directory, or first
 * deletes a plain file that has the same name.
 */
package app.util.screen

import android.content.Context
import java.io.File

object ExternalCacheDirs {
    fun createExternalCacheDir(context: Context, name: String): File {
        // If externalCacheDir is null, File uses name alone, a path relative to the working
        // directory.
        val dirFile = File(context.externalCacheDir, name)
        if (dirFile.exists()) {
            if (dirFile.isDirectory.not()) {
                dirFile.delete()
                // The recursive call creates the directory at the same path, so returning dirFile
                // still gives the right File.
                createExternalCacheDir(context, name)
            }
        } else {
            dirFile.mkdirs()
        }
        return dirFile
    }

    fun getAbsolutePath(context: Context, name: String): String =
        createExternalCacheDir(context, name).absolutePath
}
