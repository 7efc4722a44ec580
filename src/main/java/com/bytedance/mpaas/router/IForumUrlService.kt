/*
 * Turns a redirect URL into an item id; RoutPath treats an empty result as no match.
 */
package com.bytedance.mpaas.router

import com.bytedance.news.common.service.manager.IService

interface IForumUrlService : IService {
    fun parseItemId(redirectUrl: String): String
}
