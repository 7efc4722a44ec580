/*
 * Orders File objects by last-modified time, oldest first, which trimCache relies on to delete the
 * oldest entries.
 */
package d.a.a.b.image

import java.io.File
import java.util.Comparator

class LastModifiedComparator<T> : Comparator<Any> {
    companion object {
        val instance = LastModifiedComparator<Any>()
    }

    // sort by lastModified, oldest first
    override fun compare(object1: Any?, object2: Any?): Int {
        // Both arguments must be non-null Files; anything else throws.
        val file1: File? = object1 as File?
        val file2: File? = object2 as File?
        return when {
            file1!!.lastModified() < file2!!.lastModified() -> {
                -1
            }
            file1.lastModified() == file2.lastModified() -> {
                0
            }
            else -> {
                1
            }
        }
    }
}
