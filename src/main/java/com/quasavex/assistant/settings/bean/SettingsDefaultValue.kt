/*
 * Compile-time string constants holding JSON text for default settings: two domain lists and a
 * bypass config with host and path lists.
 */
package com.quasavex.assistant.settings.bean

/**
 * A JSON array of five domains kept as raw text; it differs from defaultChinaDomains only in its
 * first entry.
 */
const val defaultI18NDomains = """
        [
            "cdn-i18n.example",
            "internal.example",
            "company.example",
            "xr.example",
            "vr.example"
        ]
        """

/**
 * Same shape as defaultI18NDomains, and the two share their last four entries.
 */
const val defaultChinaDomains = """
        [
            "cdn.example",
            "internal.example",
            "company.example",
            "xr.example",
            "vr.example"
        ]
        """

/**
 * A JSON object with two arrays, bypass_boe_host_list and bypass_boe_path_list, where two path
 * entries contain * segments. The lines starting with # are not standard JSON, so the parser
 * reading this must accept such comments, as Gson's lenient reader does.
 */
const val BOE_BYPASS_JSON = """
        {
            "bypass_boe_host_list":[
                # Android Default
                "boe.i.sdk.example",
                "frontier.sdk.example",
                "frontier-boe.corp.example",
                "i-boe.sdk.example",
                "imc.sdk.example",
                "imc-boe.corp.example",
                "fit-boe.corp.example",
                #i18n
                "us-api.passport.vr.example",
                "user-openapi-boei18n.corp.example",
                "user-boei18n.corp.example",
                "user-us.vr.example",
                "client-us-boe.corp.example",
                "pdev-api-boei18n.corp.example",
                "bapi-mock.internal.example",
                "appstore-boei18n.corp.example",
                "p16-va.images-intl.example",
                "fit-boei18n.corp.example",
                # --------------------------------------------------
                #i18n
                "tus-api.passport.vr.example",
                "tus-oauth.vr.example",
                "tus-passport.vr.example",
                "community-boe.intl.example",
                "assistant-boei18n.corp.example"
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
