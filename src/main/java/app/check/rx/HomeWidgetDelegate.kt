/*
 * Drives the home pendant. Each time the first tab is selected, it fetches the home widget
 * resource, and HomeWidgetCallback renders the result and stores it in homeWidget. The pendant
 * gets two lambdas that read that stored widget: the first reports a resource show and the second
 * a resource click. Each one notifies the IMC SDK and sends an event with app, resource, asset and
 * page-type params. While homeWidget is null, both lambdas do nothing.
 */
package app.check.rx

import android.os.Bundle
import android.view.View
import app.alog.report.CommonUtils2
import app.widget.WidgetType
import app.widget.info.HomeWidget as HomeWidgetInfo
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.IMCResourceSDK
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.pendant.HomePendant
import com.bytedance.quasavex.pendant.IHomePendant
import com.bytedance.quasavex.pendant.data.HomePendantData
import com.bytedance.quasavex.pendant.databinding.LayoutPedantHomeBinding
import com.quasavex.assistant.business.resource.fetch.FetchResourceService

class HomeWidgetDelegate(view: View) {
    /**
     * The pendant is bound to the given view's layout, and HomePendant decides when to call the
     * two lambdas.
     */
    val pendant: IHomePendant = HomePendant(
            LayoutPedantHomeBinding.bind(view), {
            homeWidget?.let {
                val bundle = Bundle()
                // The !! makes a missing AppInfoProvider throw here instead of sending a partial
                // event.
                val service = ServiceManager.getService(AppInfoProvider::class.java)!!
                bundle.putString("app_id", service.aid)
                bundle.putString("or_id", it.imcId)
                bundle.putString("asset_id", it.assetId)
                bundle.putString("second_page_type", it.secondPageType)
                // Missing ids go to the SDK as empty strings, while the bundle above keeps them as
                // null.
                IMCResourceSDK.getAction().onResourceShowSuccess(
                    it.imcId ?: "",
                    it.assetId ?: ""
                )
                ServiceManager.getService(IPicoEventReporter::class.java).send(
                    "imc_or_show", bundle
                )
            }
        }, {
            homeWidget?.let {
                val bundle = Bundle()
                val service = ServiceManager.getService(AppInfoProvider::class.java)!!
                bundle.putString("app_id", service.aid)
                bundle.putString("or_id", it.imcId)
                bundle.putString("asset_id", it.assetId)
                bundle.putString("second_page_type", it.secondPageType)
                IMCResourceSDK.getAction().onResourceClick(
                    it.imcId ?: "",
                    it.assetId ?: ""
                )
                ServiceManager.getService(IPicoEventReporter::class.java).send(
                    "imc_or_click", bundle
                )
            }
        })

    /**
     * Holds the last fetched widget. HomeWidgetCallback sets it after rendering, and both pendant
     * lambdas read it.
     */
    var homeWidget: HomeWidgetInfo? = null

    /**
     * Only the first tab triggers a fetch, and its result comes back through HomeWidgetCallback.
     * The pendant is told about every tab change either way.
     */
    fun showOrHide(isFirstTab: Boolean) {
        Logger.d(TAG, "homeWidgetShowOrHide() called with: isFirstTab = $isFirstTab")
        if (isFirstTab) {
            FetchResourceService.fetchResource(WidgetType.HomeWidget, HomeWidgetCallback(this))
        }
        pendant.onTabChange(isFirstTab)
    }

    companion object {
        private const val TAG = "HomeWidgetDelegate"

        /**
         * Each missing URL or route becomes an empty string, and each URL type is mapped through
         * CommonUtils2.getResourceType. A null widget passes null to render, which onRefresh
         * relies on.
         */
        fun loadHomeWidgetUIData2(delegate: HomeWidgetDelegate, homeWidget: HomeWidgetInfo?) {
            Logger.i(TAG, "loadHomeWidgetUIData() called with: homeWidget = $homeWidget")
            val homePendantData = if (homeWidget == null) null else HomePendantData(
                homeWidget.foldUrl ?: "",
                CommonUtils2.getResourceType(homeWidget.foldUrlType ?: ""),
                homeWidget.unfoldUrl ?: "",
                CommonUtils2.getResourceType(homeWidget.unfoldUrlType ?: ""),
                homeWidget.routeUrl ?: ""
            )
            delegate.pendant.render(homePendantData)
        }
    }
}
