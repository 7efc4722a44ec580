/*
 * Holds string keys that name the business scene in which a permission request is made, in blocks
 * separated by blank lines. Every member is a const val, so the compiler copies each string into
 * the code that reads it, and a changed value only reaches callers once they are recompiled. The
 * strings are all distinct, so each key stands for one scene only.
 */
package com.ss.android.common.app.permission

/**
 * 权限业务场景分类常量类
 */
object PermissionSceneConstant {
    /**
     * A key equals another string only with the same characters and the same case, since Kotlin
     * String equality is case-sensitive; match on the value written here, not on the constant
     * name.
     */
    const val MEDIA_CHOOSER = "media_chooser"
    const val MEDIA_MAKER_HELPER = "media_maker_helper"
    const val START_IMAGE_CHOOSER = "start_image_chooser"
    /**
     * The _2 suffix makes a value separate from START_IMAGE_CHOOSER rather than an alias, so the
     * two scenes stay apart.
     */
    const val START_IMAGE_CHOOSER_2 = "start_image_chooser_2"
    const val START_CAMERA = "start_camera"
    const val START_CAMERA_2 = "start_camera_2"
    const val START_GALLERY = "start_gallery"
    const val LIVE_DETECTOR = "live_detector"
    const val LIVE_DETECTOR_2 = "live_detector_2"
    const val PUBLISH_SEARCH = "publish_search"
    const val PUBLISH_CHOOSE = "publish_choose"
    const val FAVORITE_ACTIVITY_REQUEST_STORAGE_PERMISSIONS = "favorite_activity_request_storage_permissions"
    const val HISTORY_ACTIVITY_REQUEST_STORAGE_PERMISSION = "history_activity_request_storage_permissions"
    const val BDLOCATION_UTIL = "bdlocation_util"
    const val AUTHORIZEMANAGER_REQUEST_PERMISSIONS = "authorizemanager_request_permissions"
    const val SHARE_REQUEST_PERMISSIONS = "share_request_permissions"
    const val GEOLOCATION_PERMISSIONS = "geolocation_permissions"
    const val CARSH_SAFEMODE = "crash_safemode"
    const val TAKE_VIDEO = "take_video"
    const val TAKE_PICTURE = "take_picture"
    const val CLEAN_SPACE = "clean_space"
    const val ADD_CALENDAR_REMINDER = "add_calendar_reminder"
    const val DELETE_CALENDAR_REMINDER = "delete_calendar_reminder"
    const val JSB_REQUEST_LOCATION = "jsb_request_location"
    const val JSB_START_VIDEO = "jsb_start_video"
    const val JSB_TAKE_PHOTO = "jsb_take_photo"
    const val JSB_START_GALLERY = "jsb_start_gallery"
    const val SAVE_SINGLE_CHAT_PIC = "save_single_chat_pic"
    const val SAVE_GIF_IMAGE = "save_gif_image"
    const val DOWNLOAD_APP = "download_app"
    const val SAVE_IMAGE = "save_image"
    const val FIRST_COLD_START = "first_cold_start"
    const val DOWNLOAD_AD_APP = "download_ad_app"
    const val SMALL_VIDEO_DOWNLOAD_AD_APP = "small_video_download_ad_app"
    const val PUBLISHWTT = "publishwtt"
    const val FEED_RECENT_BINDING = "feed_recent_binding"
    const val GET_CONTACTS = "get_contacts"
    const val GET_CONTACTS_2 = "get_contact_2"
    const val PICK_FILE = "pick_file"
    const val CJ_JSB_PICK_FILE = "cj_jsb_pick_file"
    const val SHOW_FILE_CHOOSER = "show_file_chooser"
    const val LYNX_TEMPLATE_LIST = "lynx_template_list"
    const val SHARE_PIC_VIDEO = "share_pic_video"
    const val PUBLISH_PANEL_TAB_HOLDER = "publish_panel_tab_Holder"

    /**
     * A key added in any block must use a string not yet taken in this object, or two scenes would
     * share one value and could not be told apart.
     */
    const val DOWNLOAD_APK = "download_apk"
    const val SAVE_BASE64_IMAGE = "save_base64_image"
    const val AUDIO_RECORD = "audio_record"
    const val AUDIO_PLAY = "audio_play"
    const val AUDIO_RECORD_2 = "audio_record_2"
    const val UPLOAD_ID_CARD = "upload_id_card"
    const val DOWNLOAD_THIRD_APP = "download_third_app"
    const val BAOLIAO_URI_HANDLER = "baoliao_uri_handler"
    const val UPLOAD_FILE = "upload_file"
    const val BDP_REQUEST_PERMISSION = "bdp_request_permission"
    const val AWEME_PERMISSION_UTILS = "aweme_permission_utils"
    const val DOWNLOAD_THIRD_PARTNER_APP = "download_third_partner_app"
    const val CALL_SMART_PHONE = "call_smart_phone"
    const val OPEN_VIDEO_PUBLISHER = "open_video_publisher"
    const val VIDEO_PUBLISHER = "video_publisher"
    const val THIRD_PARTNER_CARD = "third_partner_card"
    const val XIGUA_THIRD_PARTNER_CARD = "xigua_third_partner_card"
    const val CALL_SMART_PHONE_2 = "call_smart_phone_2"
    const val APP_COMMON_BRIDGE_MODULE = "appcommonbridgemodule"

    /**
     * SAVE_IMAGE, SAVE_IMAGE_2 and SAVE_IMAGE_3 are three different strings, so each save path
     * reports its own scene.
     */
    const val SAVE_IMAGE_2 = "save_image_2"
    const val PEDOMETER_REQUEST_PERMISSION = "pedometer_request_permission"
    const val JSB_START_CAMERA = "jsb_start_camera"
    const val JSB_DOWNLOAD_FILE = "jsb_download_file"
    const val SAVE_IMAGE_3 = "save_image_3"

    /**
     * The blank lines group keys only in the source; no grouping is encoded in the values
     * themselves.
     */
    const val TT_AD_FOUNDATION_BASE = "tt_ad_foundation_base"
    const val DOWNLOAD_SDK_STORAGE_REQUEST = "download_sdk_storage_request"

    /**
     * Separate from PICK_FILE, CJ_JSB_PICK_FILE and COMMENT_IMAGE_PICK_FILE; none of the
     * file-picking keys share a value.
     */
    const val WEBVIEW_PICK_FILE = "webview_pick_file"

    const val LUCKYCAT_APPLY_PERMISSION = "luckycat_apply_permission"
    const val LUCKYCAT_ADD_CALENDAR = "luckycat_add_calendar"
    const val LUCKYCAT_READ_CALENDAR = "luckycat_read_calendar"
    const val LUCKYCAT_REMOVE_CALENDAR = "luckycat_remove_calendar"
    const val JSB_LUCKCAT_PERMISSION = "jsb_luckycat_permission"
    const val QR_SCAN = "qr_scan"
    /**
     * Distinct from both QR_SCAN and START_CAMERA, although all three share words in their names.
     */
    const val QR_SCAN_OPEN_CAMERA = "qr_scan_open_camera"

    const val COMMENT_IMAGE_PICK_FILE = "comment_image_pick_file"
    const val JSB_HOST_DOWNLOAD_APP = "jsb_host_download_app"

    const val CERTIFICATION = "certification"

    const val SAVE_FILE_TO_SDCARD = "save_file_to_sdcard"

    const val SCENE_LAYER = "scene_layer"

    const val SAVE_BASE64_FILE = "save_base64_file"

    const val JSB_GET_ADDRESS = "jsb_get_addresss"

    const val CHANNEL_NAME = "channel_name"

    /**
     * GOLD_COIN and GOLD_COIN_MAKE_MONEY share a prefix but are separate values; nothing in this
     * object ties one to the other.
     */
    const val GOLD_COIN = "gold_coin"
    const val GOLD_COIN_MAKE_MONEY = "gold_coin_make_money"
}
