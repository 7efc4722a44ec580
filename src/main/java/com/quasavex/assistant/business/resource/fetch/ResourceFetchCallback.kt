/*
 * Receives IMCResourceSDK results for one widget type and passes them to the callback that
 * FetchResourceService stored last. A failed request and a result that converts to nothing both
 * end in onRefresh. A successful conversion is passed to onResult as HomeWidget info, built from
 * the first asset of the first resource and from its custom map.
 */
package com.quasavex.assistant.business.resource.fetch

import app.widget.WidgetType
import app.widget.info.HomeWidget as HomeWidgetInfo
import app.utils.map.getStringValue
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.impl.repository.ResourceCallback
import com.bytedance.imc.resource.model.Resource
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService

internal class ResourceFetchCallback(private val type: WidgetType) : ResourceCallback {
    override fun onFailed(errorCode: Int, errorMsg: String) {
        Logger.e(
            "FetchResourceService",
            "requestResourceData, failed: $errorCode, $errorMsg"
        )
        val cb = FetchResourceService.mCallBack
        // A failure is not passed on as an error; the callback only gets onRefresh, with the code
        // and message only logged.
        cb.onRefresh()
    }

    override fun onSucceed(resources: List<Resource>) {
        Logger.d("FetchResourceService", "onSucceed: $resources")
        when (type) {
            WidgetType.HomeWidget -> {
                val info = resources.convert()
                val cb = FetchResourceService.mCallBack

                // A null conversion, from an empty list or a first resource with no assets, also
                // ends in onRefresh.
                if (info == null) {
                    cb.onRefresh()
                } else {
                    cb.onResult(info)
                }

            }
        }
    }

    private fun List<Resource>.convert(): HomeWidgetInfo? {
        // Resources after the first are never read.
        return if (this.isEmpty()) {
            null
        } else {
            // Only the first asset of the first resource is used; an empty assetList yields no
            // info.
            val asset = this.first().assetList.firstOrNull() ?: return null
            val customMap = asset.customMap
            // imcId is set to the slot id for the current run mode, not taken from the asset, and
            // uses the same ids FetchResourceService requests with. The fold and unfold fields are
            // read from the asset's customMap by key through getStringValue.
            HomeWidgetInfo(
                imcId = if (ServiceManager.getService(IRunModeService::class.java).isRLS()) "548" else "15224",
                assetId = asset.assetId,
                name = asset.assetName,
                routeUrl = asset.navigateUrl,
                unfoldUrl = customMap.getStringValue("unfold_url"),
                unfoldUrlType = customMap.getStringValue("unfold_url_type"),
                foldUrl = customMap.getStringValue("fold_url"),
                foldUrlType = customMap.getStringValue("fold_url_type"),
                secondPageType = customMap.getStringValue("second_page_type")
            )

        }
    }
}
