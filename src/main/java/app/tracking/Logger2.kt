package app.tracking

import android.util.Log

/**
 * Which pay page or verify step is showing now; the cashier's events read it as their source.
 */
object Logger2 {
    private var currentPage: String? = null

    @JvmStatic
    fun setCurrentPage(page: String?) {
        currentPage = page
    }

    @JvmStatic
    fun getCurrentPageLabel(): String? = currentPage

    /** A verify step starts: it becomes the current page. */
    @JvmStatic
    fun log(page: String) {
        Log.i("GaltaNorPage", page)
        setCurrentPage(page)
    }
}
