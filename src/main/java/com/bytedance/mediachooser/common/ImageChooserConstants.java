/*
 * Declares the string keys used for Intent extras and Bundle entries, plus integer codes for
 * chooser mode, preview source, video preview mode and commit action. It also holds the default
 * selection and video limits that ImageChooserConfig and its builder start from. Extras and bundle
 * entries are looked up by exact string, so the same constant must be used by both the writer and
 * the reader of a value.
 */
package com.bytedance.mediachooser.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageChooserConstants {

    /** Intent extra传递的参数 */
    // submit callback
    String EXTRA_IMAGES = "extra_images";
    String EXTRA_IMAGES_URI = "extra_images_uri";
    String EXTRA_ORIGIN_IMAGES = "extra_origin_images";
    String EXTRA_IS_ORIGINAL_IMAGE_CLICKED = "is_original_image_clicked";
    String EXTRA_EDITED_IMAGES_IMAGE_INFO = "extra_edited_images_image_info";
    String EXTRA_VE_EDITED_IMAGES_TYPE = "extra_ve_edited_images_type";
    String EXTRA_VE_EDITED_IMAGES_WIDTH = "extra_ve_edited_images_width";
    String EXTRA_VE_EDITED_IMAGES_HEIGHT = "extra_ve_edited_images_height";
    String EXTRA_VE_IMAGE_EDIT_RESULT = "extra_ve_image_edit_result";
    String EXTRA_JSON = "gd_ext_json";
    String EXTRA_TERM = "term";
    String EXTRA_MEDIA_ATTACHMENT_LIST = "media_attachment_list";
    String EXTRA_MEDIA_SELECTED_ATTACHMENT_LIST = "extra_media_selected_attachment_list";

    String EXTRA_NON_ALBUM_ATTACHMENT_LIST = "extra_non_album_attachment_list";

    String KEY_ATTACHMENT_IMAGES_IN_DELEGATE = "key_attachment_images_in_delegate";

    // bundle key
    String KEY_IMAGES_LIST = "images_list";
    String KEY_IMAGES_IN_DELEGATE = "images_in_delegate";
    String KEY_SELECTED_IMAGES = "selected_images";
    String KEY_SELECTED_IMAGES_NEW = "selected_images_new";
    String KEY_SELECTED_ORIGIN_IMAGES = "selected_origin_images";
    String KEY_VE_SELECTED_IMAGES = "ve_selected_images";
    String KEY_AUDIO_PATH = "audio_path";
    String KEY_INDEX = "extra_index";
    String KEY_EFFECT_RESOURCE_ID = "key_effect_resource_id";
    String KEY_MAX_IMAGE_COUNT = "max_image_count";
    String KEY_ENTER_TYPE = "enter_type";
    String KEY_ORIGIN_CHOOSE_ENABLE = "origin_choose_enable";
    String KEY_PREVIEW_FROM = "preview_from";
    String KEY_VIDEO_PREVIEW_MODE = "video_preview_mode";
    String KEY_OWNER_KEY = "owner_key";
    String KEY_VE_PREVIEW_BAN_IMAGE_EDIT = "key_preview_ban_image_edit";
    String KEY_VE_IMAGES_WIDTH = "key_ve_images_width";
    String KEY_VE_IMAGES_HEIGHT = "key_ve_images_height";
    String KEY_CROP_RATIO = "key_crop_ratio";
    String KEY_ORIGIN_DEFAULT_CHOOSE = "origin_default_choose";
    String KEY_BOTTOM_BAR_TIPS = "bottom_bar_tips";
    String COMMIT_BTN_TEXT = "commit_button_text";
    String KEY_COMMIT_BTN_ACTION = "commit_btn_action";
    String KEY_EVENT_NAME = "event_name";
    String KEY_CHOOSE_TYPE = "choose_type";
    String FORCE_MATERIAL_WATER_MARK = "force_material_water_mark";
    String RECOMMEND_TAB_ID = "recommend_tab_id";
    @Deprecated
    String USE_TYPE_STYLE = "use_type_style";
    String TAB_NAME_LIST = "tab_list";
    String KEY_FROM_QR_SCAN = "from_qr_scan";
    String KEY_TOAST_SHOWN = "toast_shown";
    String KEY_ENTRANCE = "entrance";
    String KEY_CONCERN_ID = "concern_id";
    String KEY_VIDEO_PATH = "video_path";
    String KEY_VIDEO_DURATION = "video_duration";
    String KEY_VIDEO_ORIGINAL_DURATION = "video_original_duration";

    String KEY_HIDE_CAPTURE_BAR = "hide_capture_bar";

    String KEY_MEDIA_CHOOSER_CONFIG = "media_chooser_config";

    String KEY_MEDIA_MULTI_SELECT = "media_multi_select";
    String KEY_MIN_IMAGE_COUNT = "min_image_count";
    String KEY_WITH_CALLBACK_RESULT = "key_with_callback_result";
    String KEY_WITH_IMAGE_TEMPLATE = "key_with_image_template";
    String KEY_TEMPLATE_RESOURCE_ID = "key_template_resource_id";
    String KEY_TEMPLATE_NAME = "key_template_name";
    String KEY_NO_GIF_MODE = "key_no_gif_mode";
    String KEY_CROP_FOLLOW_PICTURE_SIZE = "crop_follow_picture_size";
    String KEY_STATUS_BAR_TYPE = "status_bar_type";
    String KEY_IMAGE_EDITABLE = "image_editable";
    String KEY_VE_IMAGE_EDITABLE = "ve_image_editable";

    String KEY_VE_IMAGES_ROTATION = "key_ve_images_rotation";

    /**
     * Source-retained marker annotation for the commit action codes; it declares no members and is
     * dropped from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface COMMIT_ACTION {

    }

    /**
     * The two commit action codes, 0 and 1.
     */
    int COMMIT_ACTION_EXIT = 0;
    int COMMIT_ACTION_CROP = 1;

    /* 需要展示图片Tab */
    int CHOOSER_MODE_PHOTO = 1;
    /* 需要展示视频Tab */
    int CHOOSER_MODE_VIDEO = 2;
    /* 图片视频混合展示 */
    int CHOOSER_MODE_ALL = 4;
    /* 进入选择音乐界面 */
    int CHOOSE_MUSIC = 8;

    /** 进入预览页入口*/
    int PREVIEW_FROM_SELECT_IMAGE = 0;
    /**
     * Preview source codes; PREVIEW_FROM_UNKNOWN is -1 so it stays apart from the non-negative
     * sources 0 to 3.
     */
    int PREVIEW_FROM_TAKE_PICTURE = 1;
    int PREVIEW_FROM_EDITOR = 2;
    int PREVIEW_FROM_PUBLISHER = 3;
    int PREVIEW_FROM_UNKNOWN = -1;

    /** 视频预览模式*/
    int VIDEO_PREVIEW_MODE_CHOOSE = 0;
    /**
     * Video preview mode codes run from 0 to 2, starting with VIDEO_PREVIEW_MODE_CHOOSE at 0.
     */
    int VIDEO_PREVIEW_MODE_DELETE = 1;
    int VIDEO_PREVIEW_MODE_RIGHT_ICON_EMPTY = 2;

    /**
     * Defaults read by ImageChooserConfig and its builder: up to 9 images and 1 video, or
     * DEFAULT_MIX_COUNT (9) in mix-count mode. DEFAULT_VIDEO_MAX_DURATION works out to 900,000 ms
     * (15 minutes) and DEFAULT_VIDEO_MIN_DURATION to 3,000 ms. DEFAULT_VIDEO_MAX_LENGTH is
     * 262,144,000 bytes; it is computed in int before widening to long, which fits because it is
     * below 2^31.
     */
    int DEFAULT_IMAGE_COUNT = 9;
    int DEFAULT_VIDEO_COUNT = 1;
    /** 混合选择最多选择文件个数 */
    int DEFAULT_MIX_COUNT = 9;

    /** 默认视频时长最大值，单位：毫秒 */
    int DEFAULT_VIDEO_MAX_DURATION = 15 * 60 * 1000;
    /** 默认视频时长最小值，单位：毫秒 */
    int DEFAULT_VIDEO_MIN_DURATION = 3 * 1000;
    /** 默认视频文件大小最大值，单位：字节 */
    long DEFAULT_VIDEO_MAX_LENGTH = 250 * 1024 * 1024;
    /** 问答视频时长最大值，单位：毫秒 */
    int WENDA_VIDEO_MAX_DURATION = 5 * 60 * 1000;

    /** ugc相册，默认选择tag */
    String KEY_ENTRANCE_CONCERN = "concern";
    String KEY_ENTRANCE_MAIN = "main";
}
