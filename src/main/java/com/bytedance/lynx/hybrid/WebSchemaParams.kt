/*
 * Holds web schema parameters in a mutable map seeded with defaults for five of the companion's
 * keys. The other keys start absent until a caller puts them into the map returned by params().
 */
package com.bytedance.lynx.hybrid

class WebSchemaParams : IHybridSchemaParams {
    private val webParams = mutableMapOf<String, Any?>()

    init {
        webParams[DISABLE_SAVE_IMAGE] = false
        webParams[IGNORE_CACHE_POLICY] = 0
        webParams[USE_TTNET] = -1
        webParams[SEC_LINK_SCENE] = ""
        webParams[NEED_SEC_LINK] = false
    }

    /**
     * Returns the live backing map, not a copy, so writes by callers change this instance's
     * parameters directly.
     */
    override fun params(): MutableMap<String, Any?> {
        return webParams
    }

    companion object {
        const val DISABLE_SAVE_IMAGE = "disable_save_image"
        const val APPEND_COMMON_PARAMS = "append_common_params"
        const val IGNORE_CACHE_POLICY = "ignore_cache_policy"
        const val HIDE_SYSTEM_VIDEO_POSTER = "hide_system_video_poster"
        const val AUTO_PLAY_BGM = "auto_play_bgm"
        const val USE_PRELOAD_RESOURCE_H5 = "use_preload_resource_h5"
        const val USE_TTNET = "__use_ttnet"
        const val SEC_LINK_SCENE = "sec_link_scene"
        const val NEED_SEC_LINK = "need_sec_link"

    }
}
