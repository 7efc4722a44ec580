/*
 * Default menu config as JSON, parsed by AioConfigDefaultValue: eight entries, and every key has
 * an icon and title in SimpleDeviceAdapter's table.
 */
package com.quasavex.assistantphone.connect.bean

/**
 * Only device_screencast and app_manager have need_bind_device 0, and only app_manager carries
 * urls, one under each of the boe, ppe and release keys. No entry sets supported_devices, so Gson
 * leaves that field null on every parsed item.
 */
const val DEFAULT_AIO_CONFIG_ITEMS = """
[
    {
        "key":"device_media_records",
        "need_bind_device": 1
    },
    {
        "key":"device_mrc",
        "need_bind_device": 1
    },
    {
        "key":"device_screencast",
        "need_bind_device": 0
    },
    {
        "key":"app_manager",
        "urls": {
            "boe":"pico8641://lynxview_page?surl=https%3A%2F%2Fstatic-boe.example%2Fobj%2Fassets%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1",
            "ppe":"pico8641://lynxview_page?surl=https%3A%2F%2Fstatic-ppe.example%2Fobj%2Fassets%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1",
            "release":"pico8641://lynxview_page?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fassets%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1"
        },
        "need_bind_device": 0
    },
    {
        "key":"device_send_link",
        "need_bind_device": 1
    },
    {
        "key":"device_set_wifi",
        "need_bind_device": 1
    },
    {
        "key":"phone_notification",
        "need_bind_device": 1
    },
    {
        "key":"device_record",
        "need_bind_device": 1
    }
]
    """
