/*
 * Lists the string names used when reporting image edit statistics: fields for the source and
 * original image, and one flag for each edit action, such as pens, filter, cut, words, picture
 * stickers, mosaic and tapping edit.
 */
package com.bytedance.mediachooser.image.statistic;

public class ImageEditEventConstants {
    public static final String FROM_IMAGE = "from_image";
    public static final String ORIGIN_IMAGE = "origin_image";
    /* Action */
    public static final String WITH_PAINT = "with_pens";
    public static final String WITH_FILTER = "with_filter";
    public static final String WITH_CUT = "with_cut";
    public static final String WITH_WORD = "with_words";
    public static final String WITH_STICKER = "with_picturesticker";
    public static final String WITH_MOSAIC = "with_mosaic";
    public static final String WITH_EDIT = "with_edit";// 点击了编辑
}
