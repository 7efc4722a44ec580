/*
 * Declares an IAutoService over Lynx for debug state and version queries, loadLynxDevToolSo,
 * opening a card by URL, sending dev tool messages to a root view, and reading or replacing its
 * global props.
 */
package com.bytedance.ies.stark.framework.service.lynx

import android.view.View
import com.bytedance.ies.stark.framework.service.IAutoService
import org.json.JSONObject

interface ILynxService : IAutoService {

    fun isLynxDebugEnable(): Boolean

    fun getLynxVersion(): String?

    fun getVmSdkVersion(): String?

    fun sendDevToolMessage(rootView: View, action: String, payload: JSONObject)

    fun loadLynxDevToolSo(): Boolean

    fun openCard(url: String?)

    /**
     * Keys come back as String? here, while setGlobalProps takes non-null String keys.
     */
    fun getGlobalProps(rootView: View?): Map<String?, Any?>

    fun setGlobalProps(rootView: View?, newGlobalProps: Map<String, Any?>)

}
