/*
 * Builds the app-store page deep link. The template host is chosen by test mode: PPE for mode 2,
 * BOE for mode 1, otherwise the production CDN.
 */
package app.core2

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService

object LynxUrlBuilder {

    var uriService: IUriService?
            = ServiceManager.getService(IUriService::class.java)

    /**
     * packageName is appended without encoding, so null becomes the text "null"; appDetailSchema
     * replaces exactly that text with item_id.
     */
    fun buildLynxUrl(packageName: String?): String {
        // Each check re-reads the test mode and updates TestModeManager's isPpe or isBoe flag as a
        // side effect.
        return if(TestModeManager.updatePpeFlag()){
            "pico8641://lynxview_page?surl=https%3A%2F%2Ftosv.internal-storage.example%2Fobj%2Fgecko-internal%2Fassistant%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&package_name=$packageName"
        }else if(TestModeManager.updateBoeFlag()){
            "pico8641://lynxview_page?surl=https%3A%2F%2Ftosv-boe.internal-storage.example%2Fobj%2Fgecko-internal%2Fassistant%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&package_name=$packageName"
        }else{
            "pico8641://lynxview_page?surl=https%3A%2F%2Flf-sourcecdn-tos.resource-cdn.example%2Fobj%2Fgurd-source%2Fassistant%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fdetail%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&package_name=$packageName"
        }
    }

    /**
     * The store's app detail page for an app id, on the same host as [buildLynxUrl].
     */
    fun appDetailSchema(appId: String?): String =
        buildLynxUrl(null).replace("&package_name=null", "&item_id=$appId")
}
