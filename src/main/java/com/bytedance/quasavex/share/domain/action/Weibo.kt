/*
 * Sets only the package, share target, label, icon and sort index of an OmniShareAction.App; the
 * install check and sharing come from App.doAction.
 */
package com.bytedance.quasavex.share.domain.action

import com.bytedance.quasavex.sharebase.ShareTo
import com.quasavex.assistantphone.R

object Weibo : OmniShareAction.App() {
    override val type = "weibo"
    override val packageName: String = "com.sina.weibo"
    override val sortIndex = 7
    override val shareTo: ShareTo = ShareTo.Weibo
    override val textRes: Int = R.string.omni_share_weibo
    override val iconRes: Int = R.drawable.ic_omni_share_weibo
}
