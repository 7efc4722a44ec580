// Stand-in for the hybrid kit's global props on a web page: props are set on window.__globalProps.
package com.bytedance.lynx.hybrid.webkit

import org.json.JSONArray
import org.json.JSONObject

object GlobalPropsHelper {
    fun inject(view: WebKitView, props: Map<String, Any>?) {
        val json = JSONObject((props ?: emptyMap<String, Any>()) as Map<*, *>)
        view.evaluateJavascript("window.__globalProps=Object.assign(window.__globalProps||{},$json)", null)
    }

    fun updateGlobalProps(view: WebKitView, props: Map<String, Any>?) {
        inject(view, props)
    }

    fun removeGlobalProps(view: WebKitView, props: List<String>?) {
        val keys = JSONArray(props ?: emptyList<String>())
        view.evaluateJavascript("$keys.forEach(function(k){if(window.__globalProps)delete window.__globalProps[k]})", null)
    }
}
