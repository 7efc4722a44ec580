/*
 * Serializable description of a picked image or video: its id, width and height, a path resolved
 * with a Context, its media type and its creation source.
 */
package com.bytedance.mediachooser.common;

import android.content.Context;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Attachment extends Serializable {

	long serialVersionUID = -6884343021017173501L;

	String MEDIA_ID = "media_id";

	/**
	 * Source strings for getCreateType; its doc lists three of these four.
	 */
	String CREATE_TYPE_LOCALFILE = "localfile";
	String CREATE_TYPE_SHARE = "share";
	String CREATE_TYPE_SHOOTING = "shooting";
	String CREATE_TYPE_OTHER = "other";

    /**
     * Type codes for getAttachmentType: 1 is image, 2 is video.
     */
    int ATTACHMENT_IMAGE_TYPE = 1;
    int ATTACHMENT_VIDEO_TYPE = 2;

    /**
     * Source-retained marker with no members; it documents the type codes without checking them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AttachmentType{}


    /**
     * 获取图片的唯一标识
     * @return
     */
    long getId();

    String getAttachmentPath(Context context);

    /**
     * 得到图片宽度
     * @return
     */
    int getWidth();

    /**
     * 得到图片高度
     * @return
     */
    int getHeight();

    @AttachmentType int getAttachmentType();

    @Retention(RetentionPolicy.SOURCE)
    @interface CreateType {

    }

    /**
     * @return image's create type, support localfile 、 shooting 、share temporarily.
     */
    @CreateType String getCreateType();

}
