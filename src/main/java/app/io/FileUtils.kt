package app.io

import java.io.File

object FileUtils {
    /** Deletes one file; false when the path is empty or nothing was deleted. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).delete()
}
