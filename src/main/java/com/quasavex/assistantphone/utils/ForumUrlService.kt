/*
 * Pulls a forum item id out of a URL. It tries the post id first, falls back to the details id,
 * and returns an empty string when neither is found.
 */
package com.quasavex.assistantphone.utils

import com.bytedance.mpaas.router.IForumUrlService
import app.url.AllowedUrlParser

class ForumUrlService : IForumUrlService {
    override fun parseItemId(url: String): String {
        var postId = AllowedUrlParser.extractPostId(url)

        if (postId.isNullOrEmpty()) {
            postId = AllowedUrlParser.extractDetailsId(url)
        }
        return postId.orEmpty()
    }
}
