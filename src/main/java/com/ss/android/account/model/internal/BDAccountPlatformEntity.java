/*
 * Holds only public static final String constants: lowercase platform keys used as identifiers,
 * then three Chinese text labels.
 */
package com.ss.android.account.model.internal;

public class BDAccountPlatformEntity {
    public static final String PLAT_NAME_WEIBO = "sina_weibo";
    public static final String PLAT_NAME_FLYME = "flyme";
    public static final String PLAT_NAME_WX = "weixin";
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    public static final String PLAT_NAME_RENREN = "renren_sns";
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    public static final String PLAT_NAME_MOBILE = "mobile";
    public static final String PLAT_NAME_TELECOM = "telecom";
    public static final String PLAT_NAME_FB = "facebook";
    public static final String PLAT_NAME_GOGOKID = "gogokid";
    public static final String PLAT_NAME_INSTAGRAM = "instagram";
    public static final String PLAT_NAME_EMAIL = "email";
    public static final String PLAT_NAME_LINE = "line";
    public static final String PLAT_NAME_KAKAO = "kakaotalk";
    public static final String PLAT_NAME_TWITTER = "twitter";
    public static final String PLAT_NAME_GOOGLE = "google";
    public static final String PLAT_NAME_XIAOMI = "xiaomi";
    public static final String PLAT_NAME_HUAWEI = "huawei";
    public static final String PLAT_NAME_TIKTOK = "tiktok";
    public static final String PLAT_NAME_TAPTAP = "taptap";
    public static final String PLAT_NAME_FLIPCHAT = "flipchat";
    /**
     * HOTSOON and HUOSHAN hold the same value "live_stream", so a value match cannot tell them
     * apart, and changing one without the other makes them diverge.
     */
    public static final String PLAT_NAME_HOTSOON = "live_stream";
    public static final String PLAT_NAME_HUOSHAN = "live_stream";
    /**
     * Several values differ from their constant names, such as XIGUA being "video_article" and
     * DOUYIN being "aweme", so callers should use the constants rather than derive strings from
     * names.
     */
    public static final String PLAT_NAME_XIGUA = "video_article";
    public static final String PLAT_NAME_VK = "vk";
    public static final String PLAT_NAME_TOUTIAO = "toutiao";
    /**
     * The _NEW variants add a "_v2" suffix to the base key, so "toutiao" and "toutiao_v2" are
     * distinct and equality checks must name the variant they want.
     */
    public static final String PLAT_NAME_TOUTIAO_NEW = "toutiao_v2";
    public static final String PLAT_NAME_DOUYIN = "aweme";
    public static final String PLAT_NAME_DOUYIN_NEW = "aweme_v2";
    /**
     * CM, CU and CT are non-ASCII Chinese text, unlike the keys above, so writing them to bytes
     * needs a Unicode encoding such as UTF-8.
     */
    public static final String CM = "移动";
    public static final String CU = "联通";
    public static final String CT = "电信";


}
