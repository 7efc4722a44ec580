/*
 * Base class for attachments, with public Gson-mapped fields for creation type, id, size, extra
 * and MIME type. Subclasses implement clearCache.
 */
package com.bytedance.mediachooser.model;

import android.text.TextUtils;

import com.bytedance.mediachooser.common.Attachment;
import com.google.gson.annotations.SerializedName;

public abstract class MediaAttachment implements Attachment {

    private static final long serialVersionUID = -3176407103699678872L;

    // 资源创建方式
    @SerializedName("createType")
    public String createType = "other";

    @SerializedName("id")
    public long id = 0;
    @SerializedName("size")
    public long size;
    @SerializedName("extra")
    public String extra;
    @SerializedName("mimeType")
    public String mimeType;

    public abstract void clearCache();

    @Override
    public String getCreateType() {
        // A null or empty value is replaced with "other" and written back to the field, so later
        // reads of the field see it too.
        if (TextUtils.isEmpty(createType)) {
            createType = "other";
        }
        return createType;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }
}
