/*
 * Builds forum URLs for categories, posts and a user's collection, picking a staging or production
 * host from TestModeManager's flag, and tells which hosts belong to the forum. mergeQueryUrl takes
 * the post URL from buildPostUrl and appends another URL's query to it.
 */
package app.url

import android.net.Uri
import app.core2.TestModeManager
import app.url.config.UrlConfigUtil
import java.net.URL

/**
 * BBS 相关 URL 构建与判定
 */
object BbsUrls {
        fun buildCategoryUrl(categoryId: String): String {
            // The flag is read on every call, so the host follows the current test mode.
            val host = if (TestModeManager.updateBoeFlag()) {
                "https://xr-bbs-boe.corp-staging.example"
            } else {
                "https://bbs.xrhome.example"
            }
            return "${host}/hybrid-new/category/${categoryId}"
        }

        @JvmStatic
        fun buildPostUrl(postId: String?): String {
            if (postId.isNullOrEmpty()) {
                // A null or empty id returns a fixed fallback page instead of a post URL.
                return "https://h5-assistant.vrhome.example/update"
            }
            val host = if (TestModeManager.updateBoeFlag()) {
                "https://xr-bbs-boe.corp-staging.example"
            } else {
                "https://bbs.xrhome.example"
            }
            return "${host}/hybrid-new/post/${postId}"
        }

        fun mergeQueryUrl(id:String?,url:String):String{
            val baseUrl = buildPostUrl(id)
            try {
                val baseUri = URL(baseUrl)
                val queryUri = URL(url)
                val query = baseUri.query
                if (queryUri.query.isNullOrEmpty()) return baseUrl
                // 无查询参数时直接追加，否则用 & 拼接
                val merge = "${baseUri.protocol}://${baseUri.host}${baseUri.path}" +
                    if (query.isNullOrEmpty()) "?" + queryUri.query else "${baseUri.query}&${queryUri.query}"
                return merge
            }catch (e:Exception){
                return baseUrl
            }

        }

        @JvmStatic
        fun getUrlHost(url: String?): String? {
            val uri = Uri.parse(url)
            // Opaque URIs such as mailto: give an empty string, while a hierarchical URI without a
            // host gives null.
            return if(uri.isHierarchical){
                uri.host
            }else{
                ""
            }

        }

        val communityHosts = setOf(
            "xr-community-boe.intl-staging.example",
            "community.xrhome.example"
        )


        @JvmStatic
        fun buildCollectionUrl(userId: String): String {
            var url = UrlConfigUtil.getAppUrl("my_collection")
            // When the configured value equals the fallback page, a built-in template is used, and
            // then every {user_id} is replaced, ignoring case.
            if (url == "https://h5-assistant.vrhome.example/update") {
                url =
                    "https://bbs.vrhome.example/hybrid/user/{user_id}/collection?show_loading=1&control_pull_loading=1"
            }
            return url.replace("{user_id}", userId, ignoreCase = true)
        }

        fun isBbsHost(host: String?): Boolean {
            /** 判定 URL Host 是否属于 BBS */
            if (host == null) return false
            return bbsHosts.contains(host)
        }

        val bbsHosts = setOf(
            "bbs.vrhome.example",
            "bbs.xrhome.example",
            "vr-bbs-boe.corp-staging.example",
            "xr-bbs-boe.corp-staging.example"
        )
}
