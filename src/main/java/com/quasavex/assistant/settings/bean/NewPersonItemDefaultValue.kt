/*
 * Supplies the built-in default for the person-items setting by parsing a fixed JSON literal into
 * PersonItems. It implements the settings library's default-provider interface, so create() is the
 * only entry point. Each call builds a new Gson and parses the string again, so each caller gets
 * its own object. The JSON holds three entries, each with ppe, release and boe URLs, a tracker
 * list of key/value pairs, an icon, a display name and a key.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson

class NewPersonItemDefaultValue : IDefaultValueProvider<PersonItems> {
    override fun create(): PersonItems {
        // The raw string is padded with a leading space and newline and a trailing newline and
        // space; Gson skips whitespace around the top-level object, so the padding does not change
        // the result.
        val defaultItem = " \n" + """{"list":[{"urls":{"ppe":"pico8641://lynxview_page?surl=https%3A%2F%2Ftosv.internal.example%2Fobj%2Fgecko-internal%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fwallet%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1","release":"pico8641://lynxview_page?surl=https%3A%2F%2Flf-sourcecdn-tos.cdn.example%2Fobj%2Fgurd-source%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fwallet%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1","boe":"pico8641://lynxview_page?surl=https%3A%2F%2Ftosv-boe.internal.example%2Fobj%2Fgecko-internal%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fwallet%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1"},"tracker":[{"value":"wallet","key":"type"}],"icon":"https://p3-assistant.images.example/tos-cn-i-mjs3nff5ff/4d216879d9ebdf24761d801845f57bd1.png~tplv-mjs3nff5ff-48.png","display_name":"钱包","key":"wallet"},{"urls":{"ppe":"https://h5-assistant.vr.example/link-chat","release":"https://h5-assistant.vr.example/link-chat","boe":"https://assistant-boe.corp.example/link-chat"},"tracker":[{"value":"feedback","key":"type"}],"icon":"https://p3-assistant.images.example/tos-cn-i-mjs3nff5ff/6fe5726572b50a9f9dc2969390011963.png~tplv-mjs3nff5ff-48.png","display_name":"客服","key":"customer_service"},{"urls":{"ppe":"https://t.interactive.example/cn/dealers.html","release":"https://www.xr.example/cn/support/offline-store?hideNav=1","boe":"https://t.interactive.example/cn/dealers.html"},"tracker":[{"value":"dealers","key":"type"}],"icon":"http://p3-assistant-native.images.example/tos-cn-i-niez7mjgpo/4d0d42140827a5b3c7d12b553cf9dc2a.png~tplv-niez7mjgpo-48.png","display_name":"线下店","key":"offline_address"}]}""" + "\n "
        // Gson maps the "list" array onto PersonItems.list, and MineItem's own field names decide
        // how each entry's fields are filled.
        return Gson().fromJson(defaultItem, PersonItems::class.java)
    }
}
