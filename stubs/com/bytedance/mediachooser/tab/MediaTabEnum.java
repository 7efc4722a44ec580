// Stand-in for the media chooser SDK's tab kinds: each tab's key (as passed in "tab_list") and its title.
package com.bytedance.mediachooser.tab;

import android.content.Context;

public enum MediaTabEnum {
    CONTENT_IMAGE("content_image", "文中图片"),
    LOCAL_IMAGE("local_image", "手机相册"),
    MATERIAL_LIBRARY("material_library", "素材库"),
    LEGAL_GALLERY("legal_gallery", "免费图库");

    private final String key;
    private final String text;

    MediaTabEnum(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText(Context context) {
        return text;
    }
}
