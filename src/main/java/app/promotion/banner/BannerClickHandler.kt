/*
 * Opens the target of a tapped banner according to its goto type and skips blank URLs. Type "1"
 * hands the URL to a registered scheme opener and logs the attempt. Type "0" opens an in-app H5
 * page through the H5 service. Any other type does nothing.
 */
package app.promotion.banner

import android.content.Context
import galtanor.balance.model.BalanceCache
import app.promotion.event.ParamBuilder
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo.GaltaNorHostInfoUtils as GaltaNorHostInfo
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import org.json.JSONObject

/**
 * 统一处理 Banner 内容点击（scheme / H5 跳转）
 */
object BannerClickHandler {

    @JvmStatic
    fun handleBannerClick(context: Context?, gotoType: String?, jumpUrl: String?, title: String?, paramsGenerator: ParamBuilder?) {
        if (jumpUrl == null || jumpUrl.isBlank()) return

        when (gotoType) {
            "1" -> { // scheme 跳转
                // The flag stays 1 only when no opener is registered, so the logged event records
                // whether the scheme could be handed off.
                var isRegister = 1
                // The activity-level opener needs a context and is preferred, and the app-level
                // opener is the fallback.
                if (GaltaNorCallBackCenter.getInstance().activitySchemeOpener != null && context != null) {
                    isRegister = 0
                    GaltaNorCallBackCenter.getInstance().activitySchemeOpener.openScheme(context, jumpUrl)
                } else if (GaltaNorCallBackCenter.getInstance().appSchemeOpener != null) {
                    isRegister = 0
                    GaltaNorCallBackCenter.getInstance().appSchemeOpener.openScheme(jumpUrl)
                }
                val finalIsRegister = isRegister
                // The event goes to onEvent only when a param builder is given. reportEvent below
                // is always called, with null params when there is no builder.
                if (paramsGenerator != null) {
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_open_scheme",
                        paramsGenerator.buildParams(JSONObject().apply {
                            CJPayViewUtils.putJsonValue(this, "url", if (jumpUrl.isEmpty()) "" else jumpUrl)
                            CJPayViewUtils.putJsonValue(this, "is_register", finalIsRegister)
                        }))
                }
                GaltaNorCallBackCenter.getInstance().reportEvent("wallet_rd_open_scheme",
                    paramsGenerator?.buildParams(JSONObject().apply {
                        CJPayViewUtils.putJsonValue(this, "url", if (jumpUrl.isEmpty()) "" else jumpUrl)
                        CJPayViewUtils.putJsonValue(this, "is_register", finalIsRegister)
                    }))
                return
            }
            "0" -> { // 内部 H5 跳转
                // A missing H5 service or context makes the click a no-op.
                val h5Service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
                if (h5Service == null || context == null) return

                // URLs starting with "http" open as web pages with the banner title. Anything else
                // goes through the scheme route, which takes no title.
                if (jumpUrl.startsWith("http") || jumpUrl.startsWith("https")) {
                    h5Service.startH5(H5ParamBuilder()
                        .setContext(context)
                        .setUrl(jumpUrl)
                        .setTitle(title)
                        .setFromBanner(true)
                        .setHostInfo(GaltaNorHostInfo.toHostInfo(BalanceCache.hostInfo)))
                } else {
                    h5Service.startH5ByScheme(H5SchemeParamBuilder()
                        .setContext(context)
                        .setUrl(jumpUrl)
                        .setFromBanner(true)
                        .setHostInfo(GaltaNorHostInfo.toHostInfo(BalanceCache.hostInfo)))
                }
            }
        }
    }
}
