/*
 * The share destinations, one constant per social or messaging app.
 */
package com.bytedance.quasavex.sharebase

enum class ShareTo {
    Wexin,
    QQ,
    Weibo,
    Qzone,
    WechatMoments,
    Discord,
    WhatsApp,
    Messenger,
    Line,
}
