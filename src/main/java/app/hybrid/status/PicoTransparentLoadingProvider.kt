/*
 * Provides one lazily created Loading view for transparent loading and toggles its visibility on
 * show and hide.
 */
package app.hybrid.status

import android.content.Context
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.api.ITransparentLoadingProvider
import com.bytedance.quasavex.design.view.Loading

class PicoTransparentLoadingProvider : ITransparentLoadingProvider {
    private val tag = "PicoTransparentLoadingProvider"
    private lateinit var loadingContext: Context


    private var loadingView: View? = null

    override fun prepareView(context: Context) {
        loadingContext = context
    }

    override fun getView(): View {
        Logger.d(tag, "getView")
        // Creates the view on the first call from the context that prepareView stored, and returns
        // the same instance afterwards.
        val view = loadingView ?: Loading(loadingContext)

        if (loadingView == null) loadingView = view
        return view
    }

    /**
     * Does nothing until getView has created the view.
     */
    override fun show() {
        Logger.d(tag, "show")
        loadingView?.visibility = View.VISIBLE
    }

    override fun hide() {
        Logger.d(tag, "hide")
        loadingView?.visibility = View.GONE
    }
}
