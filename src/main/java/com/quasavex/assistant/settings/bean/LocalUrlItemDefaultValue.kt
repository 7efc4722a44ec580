/*
 * Builds the default list of keyed page URLs by parsing a fixed JSON array into LocalUrlItem
 * objects with Gson. Each array element carries a key and a urls object with ppe, release and boe
 * entries, which Gson maps onto the LocalUrlItem and UrlItem beans by name. A new list is parsed
 * on each create call, so callers do not share instances.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LocalUrlItemDefaultValue : IDefaultValueProvider<List<LocalUrlItem>> {
    override fun create(): List<LocalUrlItem> {
        // Eleven entries, keyed sport_center, my_message, forum_checkin, offline_address,
        // forum_post_new, forum_edit_article, forum_article_report, forum_user_report,
        // forum_article_detail, forum_comment_detail and my_collection. In every entry except
        // offline_address the ppe and release URLs are identical; offline_address points release
        // at a different host than ppe and boe. Braced parts such as {post_id} or {user_id} stay
        // literal text here and are not filled in by this class. The parser skips the leading and
        // trailing whitespace around the array.
        val json = " \n[{\"urls\":{\"ppe\":\"https://h5-companion.vr-device.example/sports-center?_pia_=1\",\"release\":\"https://h5-companion.vr-device.example/sports-center?_pia_=1\",\"boe\":\"https://companion-test.internal.example/sports-center?_pia_=1\"},\"key\":\"sport_center\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/message?show_loading=1&control_pull_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/message?show_loading=1&control_pull_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/message?show_loading=1&control_pull_loading=1\"},\"key\":\"my_message\"},{\"urls\":{\"ppe\":\"https://h5-companion.vr-device.example/novice-task\",\"release\":\"https://h5-companion.vr-device.example/novice-task\",\"boe\":\"https://companion-test.internal.example/novice-task\"},\"key\":\"forum_checkin\"},{\"urls\":{\"ppe\":\"https://t.device-maker.example/cn/dealers.html\",\"release\":\"https://www.xr-device.example/cn/support/offline-store?hideNav=1\",\"boe\":\"https://t.device-maker.example/cn/dealers.html\"},\"key\":\"offline_address\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/edit/post/new?show_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/edit/post/new?show_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/edit/post/new?show_loading=1\"},\"key\":\"forum_post_new\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/edit/post/{article_id}?show_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/edit/post/{article_id}?show_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/edit/post/{article_id}?show_loading=1\"},\"key\":\"forum_edit_article\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/report?app_key=1&item_id={item_id}&item_type=2&show_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/report?app_key=1&item_id={item_id}&item_type=2&show_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/report?app_key=1&item_id={item_id}&item_type=2&show_loading=1\"},\"key\":\"forum_article_report\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/report?app_key=3&item_id={user_id}&item_type=1&show_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/report?app_key=3&item_id={user_id}&item_type=1&show_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/report?app_key=3&item_id={user_id}&item_type=1&show_loading=1\"},\"key\":\"forum_user_report\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/post/{post_id}?show_loading=1&control_pull_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/post/{post_id}?show_loading=1&control_pull_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/post/{post_id}?show_loading=1&control_pull_loading=1\"},\"key\":\"forum_article_detail\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/comment/{comment_id}?show_loading=1&control_pull_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/comment/{comment_id}?show_loading=1&control_pull_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/comment/{comment_id}?show_loading=1&control_pull_loading=1\"},\"key\":\"forum_comment_detail\"},{\"urls\":{\"ppe\":\"https://bbs.vr-device.example/hybrid/user/{user_id}/collection?show_loading=1&control_pull_loading=1\",\"release\":\"https://bbs.vr-device.example/hybrid/user/{user_id}/collection?show_loading=1&control_pull_loading=1\",\"boe\":\"https://bbs-test.internal.example/hybrid/user/{user_id}/collection?show_loading=1&control_pull_loading=1\"},\"key\":\"my_collection\"}]\n "
        // Without the TypeToken, erasure would leave Gson unable to know the element type, and the
        // list would hold maps instead of LocalUrlItem objects.
        val type: Type = object : TypeToken<List<LocalUrlItem>>() {}.type
        return Gson().fromJson(json, type)
    }
}
