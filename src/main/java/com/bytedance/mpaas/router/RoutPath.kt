/*
 * Holds route strings, intent parameter keys and the legacy redirect-type codes. It also turns an
 * intent's legacy redirect extras into a route string. mapLegacyRedirectTypeToRoute reads
 * redirect_type, then redirect_id or redirect_url as that type needs, and builds "redirect:" plus
 * a route with an optional query. Article links go through IForumUrlService when ServiceManager
 * provides one. An empty string means no route was found.
 */
package com.bytedance.mpaas.router

import android.content.Intent
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager

object RoutPath {
    // Route path
    const val ROUTE_DETAIL_AREA = "//routes.example/details/area"
    const val ROUTE_DETAIL_APP = "//routes.example/details/app"
    const val ROUTE_DETAIL_ARTICLE = "//routes.example/details/article"
    const val ROUTE_FORUM_LATEST = "//routes.example/main/forum/latest"
    const val ROUTE_FORUM_REC = "//routes.example/main/forum/rec"
    const val ROUTE_FORUM_AREA = "//routes.example/main/forum/area"
    const val ROUTE_FORUM_URL = "//assistant/main_page_forum"

    const val ROUTE_STORE_URL = "//assistant/main_page_store"
    const val ROUTE_OPEN_SCREEN_DETAIL_APP_BUNDLE = "//open_screen/details/app_bundle"
    const val ROUTE_MAIN_PAGE_HOME_TAB_URL = "//assistant/main_page_home"
    const val ROUTE_WEB_VIEW = "//webview"
    const val ROUTE_MINE_URL = "//assistant/main_page_mine"
    const val ROUTE_MAIN_PAGE_DEVICES = "//assistant/main_page_devices"
    const val ROUTE_OPEN_SCREEN_RECHARGE = "//open_screen/recharge"
    const val ROUTE_OPEN_SCREEN_OUT_URL = "//open_screen/out_url"
    const val ROUTE_OPEN_UPLOAD_GALLERY = "//assistant/aio_upload_spatial_video_page"

    const val ROUTE_ROMA_DUIBA = "//assistant/duiba_page"
    const val ROUTE_ROMA_DETAIL_ARTICLE = "//assistant/forum_article_detail_page"
    const val ROUTE_ROMA_PROFILE = "//assistant/me_profile_page"
    const val ROUTE_SETTINGS_ACTIVITY = "//assistant/settings_activity"
    const val ROUTE_FORUM_PLATE_DETAIL_PAGE = "//assistant/forum_plate_detail_page"

    const val ROUTE_ROMA_USER_HOMEPAGE = "//assistant/user_homepage"

    const val ROUTE_MAIN_JUST_MAIN = "//sslocal/main_just_main"
    const val ROUTE_ACTIVITY_URL = "//assistant/main_page_activity"
    const val ROUTE_MAIN_FRIEND = "//assistant/friend"
    const val ROUTE_JUST_MAIN = "//assistant_local/just_main"

    // Activity path 本地Activity跳转
    const val ROUTE_OPEN_MIRROR_CASTING = "//assistant_local/connect/activity_mirror_casting"

    const val WEB_ACTIVITY = "//assistant_local/main/webactivity"

    /**
     * Same string as ROUTE_WEB_VIEW.
     */
    const val WEB_VIEW = "//webview"

    const val ROUTE_OPEN_CUSTOMER_SERVICE = "//assistant/customer_service"

    // Params
    const val PARMA_URL = "url"
    const val PARMA_FROM = "from"

    const val PARMA_TRACK_DATA = "key_simple_track_data"
    const val PARMA_SWIPE_ENABLE = "key_swipe_refresh_enable"

    // Params
    const val PARMA_TOP_BAR_TEXT_COLOR = "topbar_text_color"

    const val PARMA_TOP_BAR_COLOR = "topbar_color"

    const val PARMA_BACKGROUND_COLOR = "background_color"

    const val PARMA_SHOW_LOADING = "show_loading"

    const val PARMA_HIDE_NAV_BAR = "hide_nav_bar"
    const val PARMA_CONTROL_PULL_LOADING = "control_pull_loading"

    const val PARMA_INTERCEPT_REDIRECT = "key_intercept_redirect"

    /**
     * 0为应用详情页，1为应用bundle详情页，2为tab页跳转，3为文章详情页，4为活动详情页跳转，5为外部跳转链接，6为订阅内容（0代表会员，其他代表其他）
     */
    val GO_TO_APP_DETAIL = "0"
    /**
     * These codes are compared with the intent's redirect_type extra. GO_TO_EVENT_DETAIL has no
     * branch in mapLegacyRedirectTypeToRoute, so type 4 maps to an empty string.
     */
    val GO_TO_BUNDLE_DETAIL = "1"
    val SWITCH_TAB = "2"
    val GO_TO_ARTICLE_DETAIL = "3"
    val GO_TO_EVENT_DETAIL = "4"
    val OUT_SIDE_URL = "5"
    val SUB_CONTENT = "6"

    const val PARMA_RESULT_CODE = "result_code"

    /**
     * Returns "" for a null intent, for a missing or empty redirect_type, and for any type with no
     * branch below.
     */
    fun mapLegacyRedirectTypeToRoute(intent: Intent?): String {
        if (intent == null) {
            return ""
        }
        val redirect_type = intent.getStringExtra("redirect_type")

        when {
            // This empty branch falls through to the final return of an empty string.
            redirect_type.isNullOrEmpty() -> {
            }
            redirect_type == GO_TO_APP_DETAIL -> {
                // redirect_id is appended as given; for example, type 0 with id 42 yields
                // "redirect:" + ROUTE_DETAIL_APP + "?app_id=42".
                return "redirect:" + ROUTE_DETAIL_APP + "?app_id=" + intent.getStringExtra("redirect_id")
            }
            redirect_type == GO_TO_BUNDLE_DETAIL -> {
                return "redirect:" + ROUTE_OPEN_SCREEN_DETAIL_APP_BUNDLE + "?app_id=" + intent.getStringExtra("redirect_id")

            }
            redirect_type == SWITCH_TAB -> {
                // redirect_id picks the tab: 0 store, 1 activity, 2 forum, 3 mine. Any other
                // value, null included, falls back to the store tab.
                when (intent.getStringExtra("redirect_id")) {
                    "0" -> {
                        return "redirect:" + ROUTE_STORE_URL
                    }
                    "1" -> {
                        return "redirect:" + ROUTE_ACTIVITY_URL
                    }
                    "2" -> {
                        return "redirect:" + ROUTE_FORUM_URL
                    }
                    "3" -> {
                        return "redirect:" + ROUTE_MINE_URL
                    }
                    else -> {
                        return "redirect:" + ROUTE_STORE_URL
                    }
                }
            }
            redirect_type == GO_TO_ARTICLE_DETAIL -> {
                var route = intent.getStringExtra("redirect_url")
                // With no URL, or with no parser service available, the result is the forum tab
                // instead.
                if (TextUtils.isEmpty(route)) {
                    return "redirect:" + ROUTE_FORUM_URL
                }
                val parser =
                    ServiceManager.getService(IForumUrlService::class.java) ?: return "redirect:" + ROUTE_FORUM_URL
                val itemId = parser.parseItemId(route!!)
                // When an item id is found, the URL is replaced by the article route, so id 123
                // gives "redirect:" + ROUTE_DETAIL_ARTICLE + "?item_id=123". Otherwise the raw
                // redirect_url is returned without the redirect: prefix.
                if (!TextUtils.isEmpty(itemId)) {
                    route = "redirect:" + ROUTE_DETAIL_ARTICLE + "?item_id=" + itemId
                }
                return route!!
            }
            redirect_type == OUT_SIDE_URL -> {
                // The external URL from redirect_url is appended as the open_url value as given.
                return "redirect:" + ROUTE_OPEN_SCREEN_OUT_URL + "?open_url=" + intent.getStringExtra("redirect_url")
            }
            redirect_type == SUB_CONTENT -> {
                // redirect_id "0" leads to the recharge screen; any other value, null included,
                // leads to the mine page.
                return if (intent.getStringExtra("redirect_id") == "0") "redirect:" + ROUTE_OPEN_SCREEN_RECHARGE else "redirect:" + ROUTE_MINE_URL
            }
        }
        // Reached for a null or empty type and for types with no branch, such as "4" or any
        // unknown code.
        return ""

    }
}
