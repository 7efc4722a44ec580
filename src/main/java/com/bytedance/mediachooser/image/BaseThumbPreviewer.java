/*
 * Holds the request code and the Bundle key strings used to pass thumbnail preview data: image
 * lists in small, large and origin forms, the selected index, the thumbnail's screen rectangle and
 * size, a crop rectangle, animation switches, a group id and an entry source. toBaseThumbPreview
 * takes a context, the thumbnail ImageView and a Bundle keyed by these constants, so a caller and
 * the previewing screen must use the same strings.
 */
package com.bytedance.mediachooser.image;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

public class BaseThumbPreviewer {

    public static final int REQUEST_CODE__THUMB_PREVIEW = 1034;

    /** 图片网络cdn地址 */
    public static final String EXTRA_LARGE_IMAGES = "large_images";
    /** 图片网络cdn地址 */
    public static final String EXTRA_ORIGIN_IMAGES = "origin_images";
    /** 当前显示的图片index */
    public static final String EXTRA_SELECTED_INDEX = "selected_index";
    /** 缩略图的屏幕位置 */
    public static final String EXTRA_THUMB_RECT = "thumb_rect";
    /** 缩略图的width */
    public static final String EXTRA_THUMB_WIDTH = "thumb_width";
    /** 缩略图的height */
    public static final String EXTRA_THUMB_HEIGHT = "thumb_height";
    public static final String EXTRA_FINISH_WITH_ALPHA_ANIMATOR = "finish_with_alpha";
    public static final String EXTRA_NO_ANIMATOR = "no_animator";
    public static final String EXTRA_SILENT_ORIGIN = "slient_origin";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ENTER_FROM = "thumb_enter_from";
    /** 图片网络cdn地址 */
    public static final String EXTRA_SMALL_IMAGES = "small_images";

    public static final String EXTRA_CROP_RECT = "crop_rect";

    public static void toBaseThumbPreview(Context ctx, ImageView v, Bundle bundle) {

    }

}
