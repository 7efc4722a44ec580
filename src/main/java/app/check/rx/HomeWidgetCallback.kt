/*
 * Renders a fetched home widget onto the delegate's pendant and then stores it on the delegate. A
 * refresh re-renders with no data and leaves the stored widget unchanged.
 */
package app.check.rx

import app.widget.WidgetCallback
import app.widget.info.HomeWidget as HomeWidgetInfo
import com.bytedance.android.standard.tools.logging.Logger

class HomeWidgetCallback(val delegate: HomeWidgetDelegate) : WidgetCallback {
    override fun onResult(result: Any?) {
        Logger.d("HomeWidgetDelegate", "onParsed: ")

        // A null result passes the cast, so nothing is rendered and the stored widget is cleared.
        val homeWidget = result as HomeWidgetInfo?
        Logger.d("HomeWidgetDelegate", "onParsed.homeWidget: $homeWidget")

        // Load the UI, then store the data
        HomeWidgetDelegate.loadHomeWidgetUIData2(delegate, homeWidget)
        delegate.homeWidget = homeWidget
    }

    override fun onRefresh() {
        HomeWidgetDelegate.loadHomeWidgetUIData2(delegate, null)
    }
}
