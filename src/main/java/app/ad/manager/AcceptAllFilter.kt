package app.ad.manager

import java.io.File

/**
 * [AcceptAllFilter] is a file filter that accepts every file.
 */
object AcceptAllFilter : (File) -> Boolean {
    /**
     * Used where every cache file may be removed.
     */
    override fun invoke(file: File) = true
}
