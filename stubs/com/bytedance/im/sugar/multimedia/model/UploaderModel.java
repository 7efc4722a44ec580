// Stand-in for the IM SDK's cached uploader of one message: image or video/file uploader and its media type.
package com.bytedance.im.sugar.multimedia.model;

import com.bytedance.im.core.proto.MediaType;
import com.ss.bduploader.BDImageUploader;
import com.ss.bduploader.BDVideoUploader;

public class UploaderModel {
    private BDImageUploader imageUploader;
    private BDVideoUploader videoUploader;
    private final MediaType type;

    public UploaderModel(BDVideoUploader uploader, MediaType type) {
        this.videoUploader = uploader;
        this.type = type;
    }

    public UploaderModel(BDImageUploader uploader, MediaType type) {
        this.imageUploader = uploader;
        this.type = type;
    }

    public BDImageUploader getImageUploader() {
        return imageUploader;
    }

    public BDVideoUploader getVideoUploader() {
        return videoUploader;
    }

    public MediaType getType() {
        return type;
    }
}
