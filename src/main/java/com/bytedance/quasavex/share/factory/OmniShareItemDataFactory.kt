/*
 * Builds the ordered share targets for one piece of content. A set collects a save action when
 * there is an attachment, copy-link for links without one, then the fixed platform and
 * system-share actions. Each action becomes an item that is preselected when its type equals the
 * content's shareTo. Null content gives an empty list.
 */
package com.bytedance.quasavex.share.factory

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.OmniShareItemData
import com.bytedance.quasavex.share.domain.OmniShareAttachment
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.action.Copylink
import com.bytedance.quasavex.share.domain.action.OmniShareAction
import com.bytedance.quasavex.share.domain.action.Save
import com.bytedance.quasavex.share.domain.action.SystemShare
import com.bytedance.quasavex.share.domain.action.Weibo

class OmniShareItemDataFactory {
    companion object {
        private const val TAG = "OmniShareItemDataFactory"
    }

    fun createItems(
        content: OmniShareContent?
    ): List<OmniShareItemData> {
        if (content == null) {
            return emptyList()
        }
        Logger.i(TAG, "creating item for $content")
        // Keeps insertion order and drops duplicate actions; because the sort below is stable,
        // this order also settles ties in sort index.
        val actions = LinkedHashSet<OmniShareAction>()

        val attachment: OmniShareAttachment? = content.attachment
        attachment?.let {
            val action = Save(it)
            actions.add(action)
        }

        if (content is OmniShareContent.Link && attachment == null) {
            actions.add(Copylink)
        }

        actions.add(OmniShareAction.QQ)
        actions.add(OmniShareAction.Qzone)
        actions.add(OmniShareAction.Wechat)
        actions.add(OmniShareAction.WechatTimeline)
        actions.add(Weibo)
        actions.add(SystemShare)

        val items = actions.mapTo(ArrayList(actions.size)) {
            OmniShareItemData(it, content, it.type == content.shareTo)
        }
        // Preselected items first, then by the action's sort index
        return items.sortedWith { lhs, rhs ->
            if (lhs.isPreselect != rhs.isPreselect) {
                -lhs.isPreselect.compareTo(rhs.isPreselect)
            } else {
                // Reached only when both items have the same preselect state. Negating the Boolean
                // comparison above puts true first, so if shareTo matches Wechat's type, the
                // Wechat item leads whatever its sort index.
                lhs.action.sortIndex - rhs.action.sortIndex
            }
        }
    }
}
