/*
 * Copies page settings from a string map into a SparkPageSchemaParam, one setter per recognized
 * key. The single static parse method walks a fixed list of keys. Each raw string that is present
 * goes to a ValueParser method chosen by the field's type: string, integer, boolean, or a color
 * built from a base key plus its dark and light variants. The result is stored on the param. Keys
 * absent from the map leave the matching field as it was, so earlier values survive and repeated
 * calls layer over one another.
 */
package com.bytedance.lynx.spark.schema.model;

import android.net.Uri;

import com.bytedance.lynx.spark.schema.parser.ValueParser;

import java.util.Map;

/**
 * Holds no fields and exposes only a static method, so calls share nothing through this class
 * beyond the objects each caller passes in.
 */
public final class SparkPageSchemaParamParser {

    /**
     * The first statement calls get on originMap, so it must be non-null. param is dereferenced
     * only inside the presence checks, so a null param fails only once some recognized key is
     * found. uri is never read here, only forwarded, so how a null uri is handled depends on
     * ValueParser. For example, a map holding just title=Hi results in exactly one call,
     * setTitle(parseString("title", "Hi", originMap, uri, true)), and every other field keeps its
     * prior value.
     */
    public static final void parse(SparkPageSchemaParam param, Map<String, String> originMap, Uri uri) {
        {
            // value is reused for every scalar key, but each block assigns it before testing it,
            // so no block can act on the previous key's string. Presence means non-null: a key
            // mapped to an empty string still reaches the parser. A key stored with a null value
            // is skipped exactly as if it were missing.
            String value = originMap.get("__use_ttnet");
            if (value != null) {
                // The trailing boolean is fixed per key in this method: false here, true for keys
                // such as bundle or channel. Changing how one key is parsed therefore means
                // editing the literal at that key's call, not a shared table.
                param.set_useTtnet(ValueParser.parseInteger("__use_ttnet", value, originMap, uri, false));
            }
            // Lookups match key strings exactly, so accessKey and access_key below are distinct
            // entries. If both are present, both setters run, setAccessKey and then
            // setAccessKeyBp, and neither overwrites the other here.
            value = originMap.get("accessKey");
            if (value != null) {
                param.setAccessKey(ValueParser.parseString("accessKey", value, originMap, uri, false));
            }
            value = originMap.get("access_key");
            if (value != null) {
                param.setAccessKeyBp(ValueParser.parseString("access_key", value, originMap, uri, false));
            }
            // The setter receives whatever parseBoolean yields for the raw text. Which spellings
            // count as true or false is decided inside ValueParser, not in this method.
            value = originMap.get("append_common_params");
            if (value != null) {
                param.setAppendCommonParams(ValueParser.parseBoolean("append_common_params", value, originMap, uri, false));
            }
            // auto_play_bgm is parsed as an integer rather than a boolean. Any limits on its range
            // would live in ValueParser or the setter, since nothing here checks it.
            value = originMap.get("auto_play_bgm");
            if (value != null) {
                param.setAutoPlayBgm(ValueParser.parseInteger("auto_play_bgm", value, originMap, uri, false));
            }
            value = originMap.get("bid");
            if (value != null) {
                param.setBid(ValueParser.parseString("bid", value, originMap, uri, false));
            }
            // block_back_press and disable_back_press below are separate keys with separate
            // setters. Both can be set in one call, and this method does not reconcile them.
            value = originMap.get("block_back_press");
            if (value != null) {
                param.setBlockBackPress(ValueParser.parseBoolean("block_back_press", value, originMap, uri, true));
            }
            value = originMap.get("bundle");
            if (value != null) {
                param.setBundle(ValueParser.parseString("bundle", value, originMap, uri, true));
            }
            // The key string and the setter name differ here: redirect_cdn_by_region feeds
            // setCdnRegionRedirect. Trace this field by the key literal. The same holds for
            // __use_ttnet, enable_canvas_optimize, preload_setting_keys and show_closeall.
            value = originMap.get("redirect_cdn_by_region");
            if (value != null) {
                param.setCdnRegionRedirect(ValueParser.parseBoolean("redirect_cdn_by_region", value, originMap, uri, false));
            }
            value = originMap.get("channel");
            if (value != null) {
                param.setChannel(ValueParser.parseString("channel", value, originMap, uri, true));
            }
            // click_time goes through parseString, so the setter gets text, not a number. Any
            // numeric conversion happens wherever the param is read.
            value = originMap.get("click_time");
            if (value != null) {
                param.setClickTime(ValueParser.parseString("click_time", value, originMap, uri, false));
            }
            // Colors are parsed when the base key or any of its dark/light variants is present.
            {
                String value1 = originMap.get("container_bg_color");
                String value2 = originMap.get("container_bg_color_dark");
                String value3 = originMap.get("container_bg_color_light");
                // The base value may be null inside this branch. With only container_bg_color_dark
                // present, value1 is null, value2 is non-null and the condition holds.
                // parseSparkColor then receives ("container_bg_color", null, originMap, uri,
                // true). The dark and light strings reach it only through originMap, never as
                // direct arguments.
                if (value1 != null || value2 != null || value3 != null) {
                    param.setContainerBgColor(ValueParser.parseSparkColor("container_bg_color", value1, originMap, uri, true));
                }
            }
            // disable_auto_remove_loading and hide_loading are independent lookups. Setting one
            // does not set the other in this method.
            value = originMap.get("disable_auto_remove_loading");
            if (value != null) {
                param.setDisableAutoRemoveLoading(ValueParser.parseBoolean("disable_auto_remove_loading", value, originMap, uri, true));
            }
            value = originMap.get("disable_back_press");
            if (value != null) {
                param.setDisableBackPress(ValueParser.parseBoolean("disable_back_press", value, originMap, uri, true));
            }
            value = originMap.get("disable_builtin");
            if (value != null) {
                param.setDisableBuiltin(ValueParser.parseBoolean("disable_builtin", value, originMap, uri, false));
            }
            // disable_cdn and redirect_cdn_by_region are parsed separately and stored on different
            // setters. Both may be present at once.
            value = originMap.get("disable_cdn");
            if (value != null) {
                param.setDisableCDN(ValueParser.parseBoolean("disable_cdn", value, originMap, uri, false));
            }
            value = originMap.get("disable_event_cache");
            if (value != null) {
                param.setDisableEventCache(ValueParser.parseBoolean("disable_event_cache", value, originMap, uri, false));
            }
            // disable_gecko, disable_gecko_update and wait_gecko_update are three separate
            // lookups. None of them implies or clears another here.
            value = originMap.get("disable_gecko");
            if (value != null) {
                param.setDisableGecko(ValueParser.parseBoolean("disable_gecko", value, originMap, uri, false));
            }
            value = originMap.get("disable_gecko_update");
            if (value != null) {
                param.setDisableGeckoUpdate(ValueParser.parseBoolean("disable_gecko_update", value, originMap, uri, false));
            }
            value = originMap.get("disable_get_resources_callback");
            if (value != null) {
                param.setDisableGetResourcesCallback(ValueParser.parseBoolean("disable_get_resources_callback", value, originMap, uri, false));
            }
            // Unlike most disable_ keys, disable_hardware_accelerate passes true as the trailing
            // flag. Keep that literal if the block is moved or copied.
            value = originMap.get("disable_hardware_accelerate");
            if (value != null) {
                param.setDisableHardwareAccelerate(ValueParser.parseBoolean("disable_hardware_accelerate", value, originMap, uri, true));
            }
            value = originMap.get("disable_offline");
            if (value != null) {
                param.setDisableOffline(ValueParser.parseBoolean("disable_offline", value, originMap, uri, false));
            }
            value = originMap.get("disable_save_image");
            if (value != null) {
                param.setDisableSaveImage(ValueParser.parseBoolean("disable_save_image", value, originMap, uri, true));
            }
            // dynamic is parsed as an integer and feeds setDynamic. It is unrelated to
            // resource_dynamic further down, which is a boolean with its own setter.
            value = originMap.get("dynamic");
            if (value != null) {
                param.setDynamic(ValueParser.parseInteger("dynamic", value, originMap, uri, false));
            }
            // enable_canvas and enable_canvas_optimize are distinct keys. A map holding only the
            // second still calls setEnableCanvasOptimization and leaves the canvas flag untouched.
            value = originMap.get("enable_canvas");
            if (value != null) {
                param.setEnableCanvas(ValueParser.parseBoolean("enable_canvas", value, originMap, uri, true));
            }
            value = originMap.get("enable_canvas_optimize");
            if (value != null) {
                param.setEnableCanvasOptimization(ValueParser.parseBoolean("enable_canvas_optimize", value, originMap, uri, true));
            }
            // enable_code_cache and enable_pre_code_cache are integers, not booleans. Their
            // setters receive the parsed number as ValueParser returns it, with no check in this
            // method.
            value = originMap.get("enable_code_cache");
            if (value != null) {
                param.setEnableCodeCache(ValueParser.parseInteger("enable_code_cache", value, originMap, uri, false));
            }
            value = originMap.get("enable_dynamic_v8");
            if (value != null) {
                param.setEnableDynamicV8(ValueParser.parseBoolean("enable_dynamic_v8", value, originMap, uri, true));
            }
            value = originMap.get("enable_extra_info");
            if (value != null) {
                param.setEnableExtraInfo(ValueParser.parseInteger("enable_extra_info", value, originMap, uri, false));
            }
            value = originMap.get("enable_js_runtime");
            if (value != null) {
                param.setEnableJSRuntime(ValueParser.parseBoolean("enable_js_runtime", value, originMap, uri, false));
            }
            value = originMap.get("enable_memory_cache");
            if (value != null) {
                param.setEnableMemoryCache(ValueParser.parseBoolean("enable_memory_cache", value, originMap, uri, false));
            }
            value = originMap.get("enable_pending_js_task");
            if (value != null) {
                param.setEnablePendingJsTask(ValueParser.parseBoolean("enable_pending_js_task", value, originMap, uri, false));
            }
            value = originMap.get("enable_pre_code_cache");
            if (value != null) {
                param.setEnablePreCodeCache(ValueParser.parseInteger("enable_pre_code_cache", value, originMap, uri, false));
            }
            // enable_prefetch is another integer-typed switch with the false flag, parsed the same
            // way as enable_extra_info above.
            value = originMap.get("enable_prefetch");
            if (value != null) {
                param.setEnablePrefetch(ValueParser.parseInteger("enable_prefetch", value, originMap, uri, false));
            }
            value = originMap.get("enable_scroll_web_view");
            if (value != null) {
                param.setEnableScrollWebView(ValueParser.parseBoolean("enable_scroll_web_view", value, originMap, uri, true));
            }
            value = originMap.get("enable_spark_live_opt");
            if (value != null) {
                param.setEnableSparkLiveOpt(ValueParser.parseBoolean("enable_spark_live_opt", value, originMap, uri, true));
            }
            // fallback_url is stored as plain text through parseString. Nothing here checks that
            // it is a well-formed address.
            value = originMap.get("fallback_url");
            if (value != null) {
                param.setFallbackUrl(ValueParser.parseString("fallback_url", value, originMap, uri, true));
            }
            value = originMap.get("forbidden_anim");
            if (value != null) {
                param.setForbiddenAnim(ValueParser.parseBoolean("forbidden_anim", value, originMap, uri, false));
            }
            value = originMap.get("force_h5");
            if (value != null) {
                param.setForceH5(ValueParser.parseBoolean("force_h5", value, originMap, uri, true));
            }
            // force_theme_style is kept as a string. It is independent of ignore_cached_theme
            // below, which is a separate boolean key.
            value = originMap.get("force_theme_style");
            if (value != null) {
                param.setForceThemeStyle(ValueParser.parseString("force_theme_style", value, originMap, uri, true));
            }
            value = originMap.get("gecko_url_redirection");
            if (value != null) {
                param.setGeckoUrlRedirection(ValueParser.parseBoolean("gecko_url_redirection", value, originMap, uri, false));
            }
            // group is a string, while share_group further down is a boolean. The two keys are
            // looked up and stored independently.
            value = originMap.get("group");
            if (value != null) {
                param.setGroup(ValueParser.parseString("group", value, originMap, uri, true));
            }
            value = originMap.get("hide_error");
            if (value != null) {
                param.setHideError(ValueParser.parseBoolean("hide_error", value, originMap, uri, true));
            }
            value = originMap.get("hide_loading");
            if (value != null) {
                param.setHideLoading(ValueParser.parseBoolean("hide_loading", value, originMap, uri, true));
            }
            value = originMap.get("hide_nav_bar");
            if (value != null) {
                param.setHideNavBar(ValueParser.parseBoolean("hide_nav_bar", value, originMap, uri, true));
            }
            value = originMap.get("hide_status_bar");
            if (value != null) {
                param.setHideStatusBar(ValueParser.parseBoolean("hide_status_bar", value, originMap, uri, true));
            }
            value = originMap.get("hide_system_video_poster");
            if (value != null) {
                param.setHideSystemVideoPoster(ValueParser.parseBoolean("hide_system_video_poster", value, originMap, uri, true));
            }
            // ignore_cache_policy is an integer but ignore_cached_theme just below is a boolean.
            // The similar names do not share a parser.
            value = originMap.get("ignore_cache_policy");
            if (value != null) {
                param.setIgnoreCachePolicy(ValueParser.parseInteger("ignore_cache_policy", value, originMap, uri, false));
            }
            value = originMap.get("ignore_cached_theme");
            if (value != null) {
                param.setIgnoreCachedTheme(ValueParser.parseBoolean("ignore_cached_theme", value, originMap, uri, true));
            }
            // initial_data is passed as one string. Any structured decoding of it is left to
            // whatever later reads the param.
            value = originMap.get("initial_data");
            if (value != null) {
                param.setInitialData(ValueParser.parseString("initial_data", value, originMap, uri, true));
            }
            // keyboard_adjust is an integer and keyboard_compat is a boolean. Each has its own
            // lookup and setter.
            value = originMap.get("keyboard_adjust");
            if (value != null) {
                param.setKeyboardAdjust(ValueParser.parseInteger("keyboard_adjust", value, originMap, uri, false));
            }
            value = originMap.get("keyboard_compat");
            if (value != null) {
                param.setKeyboardCompat(ValueParser.parseBoolean("keyboard_compat", value, originMap, uri, false));
            }
            value = originMap.get("landscape_screen_size_as_portrait");
            if (value != null) {
                param.setLandscapeScreenSizeAsPortrait(ValueParser.parseBoolean("landscape_screen_size_as_portrait", value, originMap, uri, true));
            }
            {
                // This is the same three-key color pattern, for loading_bg_color. With only
                // loading_bg_color_light present, setLoadingBgColor is still called with a null
                // base value.
                String value1 = originMap.get("loading_bg_color");
                String value2 = originMap.get("loading_bg_color_dark");
                String value3 = originMap.get("loading_bg_color_light");
                if (value1 != null || value2 != null || value3 != null) {
                    param.setLoadingBgColor(ValueParser.parseSparkColor("loading_bg_color", value1, originMap, uri, true));
                }
            }
            value = originMap.get("lock_resource");
            if (value != null) {
                param.setLockResource(ValueParser.parseBoolean("lock_resource", value, originMap, uri, false));
            }
            // lynxview_height and lynxview_width use parseInteger with the true flag.
            // preset_height and preset_width further down follow the same pattern and feed
            // different setters.
            value = originMap.get("lynxview_height");
            if (value != null) {
                param.setLynxviewHeight(ValueParser.parseInteger("lynxview_height", value, originMap, uri, true));
            }
            value = originMap.get("lynxview_width");
            if (value != null) {
                param.setLynxviewWidth(ValueParser.parseInteger("lynxview_width", value, originMap, uri, true));
            }
            {
                // nav_bar_color and navigation_bar_bg_color below are two separate color groups
                // with unrelated base keys. A nav_bar_color_dark entry triggers only this block.
                String value1 = originMap.get("nav_bar_color");
                String value2 = originMap.get("nav_bar_color_dark");
                String value3 = originMap.get("nav_bar_color_light");
                if (value1 != null || value2 != null || value3 != null) {
                    param.setNavBarColor(ValueParser.parseSparkColor("nav_bar_color", value1, originMap, uri, true));
                }
            }
            // nav_btn_type is kept as a string. Any set of allowed values is enforced outside this
            // method.
            value = originMap.get("nav_btn_type");
            if (value != null) {
                param.setNavBtnType(ValueParser.parseString("nav_btn_type", value, originMap, uri, true));
            }
            {
                String value1 = originMap.get("navigation_bar_bg_color");
                String value2 = originMap.get("navigation_bar_bg_color_dark");
                String value3 = originMap.get("navigation_bar_bg_color_light");
                if (value1 != null || value2 != null || value3 != null) {
                    param.setNavigationBarBgColor(ValueParser.parseSparkColor("navigation_bar_bg_color", value1, originMap, uri, true));
                }
            }
            // need_sec_link is a boolean and sec_link_scene further down is a string. Either can
            // be present without the other.
            value = originMap.get("need_sec_link");
            if (value != null) {
                param.setNeedSecLink(ValueParser.parseBoolean("need_sec_link", value, originMap, uri, true));
            }
            // net_worker is an integer, unlike the neighboring boolean flags only_local and
            // opt_title.
            value = originMap.get("net_worker");
            if (value != null) {
                param.setNetWorker(ValueParser.parseInteger("net_worker", value, originMap, uri, false));
            }
            value = originMap.get("only_local");
            if (value != null) {
                param.setOnlyLocal(ValueParser.parseBoolean("only_local", value, originMap, uri, false));
            }
            value = originMap.get("opt_title");
            if (value != null) {
                param.setOptTitle(ValueParser.parseBoolean("opt_title", value, originMap, uri, false));
            }
            value = originMap.get("page_depth_of_report_show");
            if (value != null) {
                param.setPageDepthOfReportShow(ValueParser.parseInteger("page_depth_of_report_show", value, originMap, uri, false));
            }
            value = originMap.get("parallel_fetch_resource");
            if (value != null) {
                param.setParallelFetchResource(ValueParser.parseBoolean("parallel_fetch_resource", value, originMap, uri, false));
            }
            // preloadFonts is matched in camel case. A snake_case spelling in the map would not be
            // found and the field would stay unchanged.
            value = originMap.get("preloadFonts");
            if (value != null) {
                param.setPreloadFonts(ValueParser.parseString("preloadFonts", value, originMap, uri, true));
            }
            // The key is preload_setting_keys but the setter is setPreloadSettingsKeys. Both
            // preload key lists are strings passed with the false flag.
            value = originMap.get("preload_setting_keys");
            if (value != null) {
                param.setPreloadSettingsKeys(ValueParser.parseString("preload_setting_keys", value, originMap, uri, false));
            }
            value = originMap.get("preload_storage_keys");
            if (value != null) {
                param.setPreloadStorageKeys(ValueParser.parseString("preload_storage_keys", value, originMap, uri, false));
            }
            value = originMap.get("preset_height");
            if (value != null) {
                param.setPresetHeight(ValueParser.parseInteger("preset_height", value, originMap, uri, true));
            }
            // preset_safe_point is a boolean sitting between the two integer preset dimensions.
            // Only its parser differs from theirs.
            value = originMap.get("preset_safe_point");
            if (value != null) {
                param.setPresetSafePoint(ValueParser.parseBoolean("preset_safe_point", value, originMap, uri, true));
            }
            value = originMap.get("preset_width");
            if (value != null) {
                param.setPresetWidth(ValueParser.parseInteger("preset_width", value, originMap, uri, true));
            }
            // proxy_enabled_runtime_type is parsed as a boolean despite its name. The setter
            // receives that boolean.
            value = originMap.get("proxy_enabled_runtime_type");
            if (value != null) {
                param.setProxyEnabledRuntimeType(ValueParser.parseBoolean("proxy_enabled_runtime_type", value, originMap, uri, false));
            }
            // redirect_regions is kept as one string. Any splitting into individual regions
            // happens outside this method.
            value = originMap.get("redirect_regions");
            if (value != null) {
                param.setRedirectRegions(ValueParser.parseString("redirect_regions", value, originMap, uri, false));
            }
            value = originMap.get("resource_dynamic");
            if (value != null) {
                param.setResourceDynamic(ValueParser.parseBoolean("resource_dynamic", value, originMap, uri, false));
            }
            value = originMap.get("screen_orientation");
            if (value != null) {
                param.setScreenOrientation(ValueParser.parseString("screen_orientation", value, originMap, uri, true));
            }
            value = originMap.get("sec_link_scene");
            if (value != null) {
                param.setSecLinkScene(ValueParser.parseString("sec_link_scene", value, originMap, uri, true));
            }
            // session_id is stored as text through parseString with the false flag.
            value = originMap.get("session_id");
            if (value != null) {
                param.setSessionId(ValueParser.parseString("session_id", value, originMap, uri, false));
            }
            value = originMap.get("share_group");
            if (value != null) {
                param.setShareGroup(ValueParser.parseBoolean("share_group", value, originMap, uri, true));
            }
            // show_closeall is parsed as a string, not a boolean, unlike the other show_ keys
            // around it.
            value = originMap.get("show_closeall");
            if (value != null) {
                param.setShowCloseAll(ValueParser.parseString("show_closeall", value, originMap, uri, true));
            }
            value = originMap.get("show_nav_bar_in_trans_status_bar");
            if (value != null) {
                param.setShowNavBarInTransStatusBar(ValueParser.parseBoolean("show_nav_bar_in_trans_status_bar", value, originMap, uri, true));
            }
            value = originMap.get("show_progress_bar_in_all_page");
            if (value != null) {
                param.setShowProgressBarInAllPage(ValueParser.parseBoolean("show_progress_bar_in_all_page", value, originMap, uri, true));
            }
            value = originMap.get("show_web_url");
            if (value != null) {
                param.setShowWebUrl(ValueParser.parseBoolean("show_web_url", value, originMap, uri, true));
            }
            // skeleton_duration is an integer, while skeleton_from_alpha and skeleton_to_alpha are
            // strings. No numeric conversion of the alpha values happens here.
            value = originMap.get("skeleton_duration");
            if (value != null) {
                param.setSkeletonDuration(ValueParser.parseInteger("skeleton_duration", value, originMap, uri, true));
            }
            value = originMap.get("skeleton_from_alpha");
            if (value != null) {
                param.setSkeletonFromAlpha(ValueParser.parseString("skeleton_from_alpha", value, originMap, uri, true));
            }
            value = originMap.get("skeleton_path");
            if (value != null) {
                param.setSkeletonPath(ValueParser.parseString("skeleton_path", value, originMap, uri, true));
            }
            value = originMap.get("skeleton_to_alpha");
            if (value != null) {
                param.setSkeletonToAlpha(ValueParser.parseString("skeleton_to_alpha", value, originMap, uri, true));
            }
            value = originMap.get("skeleton_with_animation");
            if (value != null) {
                param.setSkeletonWithAnimation(ValueParser.parseBoolean("skeleton_with_animation", value, originMap, uri, true));
            }
            // spark_perf_bid and spark_perf_biz are separate string keys. A map with both calls
            // both setters.
            value = originMap.get("spark_perf_bid");
            if (value != null) {
                param.setSparkPerfBid(ValueParser.parseString("spark_perf_bid", value, originMap, uri, false));
            }
            value = originMap.get("spark_perf_biz");
            if (value != null) {
                param.setSparkPerfBiz(ValueParser.parseString("spark_perf_biz", value, originMap, uri, false));
            }
            // ssp_config is an integer with the false flag, parsed like thread_strategy below.
            value = originMap.get("ssp_config");
            if (value != null) {
                param.setSspConfig(ValueParser.parseInteger("ssp_config", value, originMap, uri, false));
            }
            // starling_channel is a string and starling_fallback is a boolean. They are looked up
            // independently.
            value = originMap.get("starling_channel");
            if (value != null) {
                param.setStarlingChannel(ValueParser.parseString("starling_channel", value, originMap, uri, false));
            }
            value = originMap.get("starling_fallback");
            if (value != null) {
                param.setStarlingFallback(ValueParser.parseBoolean("starling_fallback", value, originMap, uri, false));
            }
            {
                // This is the status bar color group. It is unrelated to trans_status_bar and
                // status_font_mode, which are scalar keys handled separately.
                String value1 = originMap.get("status_bar_bg_color");
                String value2 = originMap.get("status_bar_bg_color_dark");
                String value3 = originMap.get("status_bar_bg_color_light");
                if (value1 != null || value2 != null || value3 != null) {
                    param.setStatusBarBgColor(ValueParser.parseSparkColor("status_bar_bg_color", value1, originMap, uri, true));
                }
            }
            value = originMap.get("status_font_mode");
            if (value != null) {
                param.setStatusFontMode(ValueParser.parseString("status_font_mode", value, originMap, uri, true));
            }
            value = originMap.get("subscribe_network_level");
            if (value != null) {
                param.setSubscribeNetworkLevel(ValueParser.parseBoolean("subscribe_network_level", value, originMap, uri, false));
            }
            // surl and url below are separate string keys with their own setters. If both are
            // present, both are stored, and this method gives neither precedence.
            value = originMap.get("surl");
            if (value != null) {
                param.setSurl(ValueParser.parseString("surl", value, originMap, uri, true));
            }
            value = originMap.get("thread_strategy");
            if (value != null) {
                param.setThreadStrategy(ValueParser.parseInteger("thread_strategy", value, originMap, uri, false));
            }
            // title is separate from title_color and use_webview_title. Each is read and stored on
            // its own.
            value = originMap.get("title");
            if (value != null) {
                param.setTitle(ValueParser.parseString("title", value, originMap, uri, true));
            }
            {
                // This is the last color group. With only title_color_dark present, setTitleColor
                // still runs and parseSparkColor receives a null base value.
                String value1 = originMap.get("title_color");
                String value2 = originMap.get("title_color_dark");
                String value3 = originMap.get("title_color_light");
                if (value1 != null || value2 != null || value3 != null) {
                    param.setTitleColor(ValueParser.parseSparkColor("title_color", value1, originMap, uri, true));
                }
            }
            // trans_navigation_bar, trans_status_bar and show_nav_bar_in_trans_status_bar are
            // three independent booleans.
            value = originMap.get("trans_navigation_bar");
            if (value != null) {
                param.setTransNavigationBar(ValueParser.parseBoolean("trans_navigation_bar", value, originMap, uri, true));
            }
            value = originMap.get("trans_status_bar");
            if (value != null) {
                param.setTransStatusBar(ValueParser.parseBoolean("trans_status_bar", value, originMap, uri, true));
            }
            // ui_running_mode is parsed as a boolean with the true flag.
            value = originMap.get("ui_running_mode");
            if (value != null) {
                param.setUiRunningMode(ValueParser.parseBoolean("ui_running_mode", value, originMap, uri, true));
            }
            value = originMap.get("url");
            if (value != null) {
                param.setUrl(ValueParser.parseString("url", value, originMap, uri, true));
            }
            // use_forest, use_preload and use_preload_resource_h5 are separate boolean keys passed
            // with the false flag. use_mutable_context and use_webview_title use true.
            value = originMap.get("use_forest");
            if (value != null) {
                param.setUseForest(ValueParser.parseBoolean("use_forest", value, originMap, uri, false));
            }
            value = originMap.get("use_mutable_context");
            if (value != null) {
                param.setUseMutableContext(ValueParser.parseBoolean("use_mutable_context", value, originMap, uri, true));
            }
            value = originMap.get("use_preload");
            if (value != null) {
                param.setUsePreload(ValueParser.parseBoolean("use_preload", value, originMap, uri, false));
            }
            value = originMap.get("use_preload_resource_h5");
            if (value != null) {
                param.setUsePreloadResourceH5(ValueParser.parseBoolean("use_preload_resource_h5", value, originMap, uri, false));
            }
            value = originMap.get("use_webview_title");
            if (value != null) {
                param.setUseWebviewTitle(ValueParser.parseBoolean("use_webview_title", value, originMap, uri, true));
            }
            value = originMap.get("wait_gecko_update");
            if (value != null) {
                param.setWaitGeckoUpdate(ValueParser.parseBoolean("wait_gecko_update", value, originMap, uri, false));
            }
            // wait_low_storage_update is independent of wait_gecko_update above. Each maps to its
            // own setter.
            value = originMap.get("wait_low_storage_update");
            if (value != null) {
                param.setWaitLowStorageUpdate(ValueParser.parseBoolean("wait_low_storage_update", value, originMap, uri, false));
            }
            // This is the last lookup. The method returns nothing, so the filled-in param is its
            // only output, and any field whose key was absent still holds its earlier value.
            value = originMap.get("webview_progress_bar");
            if (value != null) {
                param.setWebviewProgressBar(ValueParser.parseBoolean("webview_progress_bar", value, originMap, uri, true));
            }
        }
    }
}
