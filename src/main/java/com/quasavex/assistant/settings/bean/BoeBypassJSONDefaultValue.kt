/*
 * Supplies the built-in default for the network bypass setting by parsing an embedded JSON
 * document into a NetworkBypassBoe with Gson. The document holds two string arrays, hosts and path
 * patterns, which map onto the bean's two lists through their serialized names. Each call to
 * create builds a new object.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson

class BoeBypassJSONDefaultValue : IDefaultValueProvider<NetworkBypassBoe> {
    override fun create(): NetworkBypassBoe {
        // The '#' lines are not JSON; Gson's lenient parsing reads them as comments and skips
        // them, so only the quoted strings become list entries: 22 hosts and 4 paths.
        val json = """
        {
            "bypass_boe_host_list":[
                # Android Default
                "test.i.sdk-platform.example",
                "push.sdk-platform.example",
                "push-test.internal.example",
                "i-test.sdk-platform.example",
                "messaging.sdk-platform.example",
                "messaging-test.internal.example",
                "fit-test.internal.example",
                #i18n
                "us-api.account.vr-device.example",
                "user-openapi-test-intl.internal.example",
                "user-test-intl.internal.example",
                "user-us.vr-device.example",
                "client-us-test.internal.example",
                "dev-api-test-intl.internal.example",
                "api-mock.internal-tools.example",
                "appstore-test-intl.internal.example",
                "images-va.image-cdn.example",
                "fit-test-intl.internal.example",
                # --------------------------------------------------
                #i18n
                "tus-api.account.vr-device.example",
                "tus-oauth.vr-device.example",
                "tus-account.vr-device.example",
                "community-test.intl-internal.example",
                "companion-test-intl.internal.example"
            ],
            "bypass_boe_path_list":[
                # Android Default
                "/monitor/appmonitor/*/settings",
                "/monitor/collect/*",
                # --------------------------------------------------
                # iOS Default
                "/service/2/log/",
                "/ws/v2/"
            ]
        }
    """
        // Parsing runs on every call, so each caller gets its own NetworkBypassBoe; a malformed
        // edit to the text above would surface here as a Gson exception.
        return Gson().fromJson(json, NetworkBypassBoe::class.java)
    }
}
