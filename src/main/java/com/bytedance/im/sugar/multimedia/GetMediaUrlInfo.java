/*
 * Holds the parts of a media URL response body and picks single URLs out of it. The constructor
 * copies each option list only when it is non-null and non-empty, so every list field is either
 * null or has at least one element. The string getters look up a fixed option index and take the
 * first URL in it, falling back to an empty string when any level is missing; getRemoteUrl chooses
 * among them by the parsed media type.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.AudioOption;
import com.bytedance.im.core.proto.FileOption;
import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;
import com.bytedance.im.core.proto.ImgOption;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed media urls
 */
public class GetMediaUrlInfo {

    private String uri;

    private MediaType mediaType;

    private List<ImgOption> imgOptions;

    private List<VideoOption> videoOptions;

    private List<AudioOption> audioOptions;

    private List<FileOption> fileOptions;

    private List<String> encryptedImgUrls;

    public GetMediaUrlInfo(GetMediaUrlsResponseBody body) {
        // A null body leaves every field null, so the URL getters return an empty string and the
        // list getters return null.
        if (body == null) {
            return;
        }
        uri = body.uri;
        // If this yields null, getRemoteUrl returns an empty string.
        mediaType = MediaType.fromValue(body.media_type);
        if (body.img_options != null && !body.img_options.isEmpty()) {
            // Copied into a new list, so later changes to the body's list do not reach this
            // object.
            imgOptions = new ArrayList<>(body.img_options);
        }
        if (body.video_options != null && !body.video_options.isEmpty()) {
            videoOptions = new ArrayList<>(body.video_options);
        }
        if (body.audio_options != null && !body.audio_options.isEmpty()) {
            audioOptions = new ArrayList<>(body.audio_options);
        }
        if (body.file_options != null && !body.file_options.isEmpty()) {
            fileOptions = new ArrayList<>(body.file_options);
        }
        if (body.encrypted_urls != null && !body.encrypted_urls.isEmpty()) {
            encryptedImgUrls = new ArrayList<>(body.encrypted_urls);
        }
    }

    private String getFileUrl() {
        String url = "";
        if (fileOptions != null && !fileOptions.isEmpty()) {
            FileOption option = fileOptions.get(0);
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        // Logs the chosen URL, which is empty when no file option has one, at error level under
        // the FileMsg tag.
        IMLog.e("FileMsg", "get file url" + url);
        return url;
    }

    public List<AudioOption> getAudioOptions() {
        return audioOptions;
    }

    public String getAudioUrl() {
        String url = "";
        if (audioOptions != null && !audioOptions.isEmpty()) {
            AudioOption option = audioOptions.get(0);
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        return url;
    }

    public String getEncryptedImgObjectUrl() {
        String url = "";
        // Encrypted URLs are positional: index 0 backs the object URL, 1 the preview and 2 the
        // thumbnail, mirroring the image option indices.
        if(encryptedImgUrls != null && encryptedImgUrls.size() >= 1) {
            url = encryptedImgUrls.get(0);
            // TextUtils.isEmpty also catches a null entry, turning it into an empty string.
            if(TextUtils.isEmpty(url)) url = "";
        }
        return url;
    }


    public String getEncryptedImgThumbUrl() {
        String url = "";
        // Needs at least three entries; with only two, this returns an empty string even though
        // the object and preview URLs exist.
        if(encryptedImgUrls != null && encryptedImgUrls.size() >= 3) {
            url = encryptedImgUrls.get(2);
            if(TextUtils.isEmpty(url)) url = "";
        }
        return url;
    }

    public List<String> getEncryptedImgUrls() {
        return encryptedImgUrls;
    }

    public String getEncryptedPreviewUrl() {
        String url = "";
        if(encryptedImgUrls != null && encryptedImgUrls.size() >= 2) {
            url = encryptedImgUrls.get(1);
            if(TextUtils.isEmpty(url)) url = "";
        }
        return url;
    }

    public String getImgObjectUrl() {
        String url = "";
        // Image options are read by index: 0 here, 1 for the preview and 2 for the thumbnail, and
        // only the first URL of each option is used.
        if (imgOptions != null && imgOptions.size() >= 1) {
            ImgOption option = imgOptions.get(0);
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        return url;
    }

    public List<ImgOption> getImgOptions() {
        return imgOptions;
    }

    public String getImgPreviewUrl() {
        String url = "";
        if (imgOptions != null && imgOptions.size() >= 2) {
            ImgOption option = imgOptions.get(1);
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        return url;
    }

    public String getImgThumbUrl() {
        String url = "";
        if (imgOptions != null && imgOptions.size() >= 3) {
            ImgOption option = imgOptions.get(2);
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        return url;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getRemoteUrl() {
        String url = "";
        if (mediaType == null) {
            return url;
        }
        // Only AUDIO, VIDEO, IMG and FILE have a branch; any other type leaves the empty string.
        switch (mediaType) {
            case AUDIO:
                url = getAudioUrl();
                break;
            case VIDEO:
                url = getVideoUrl();
                break;
            case IMG:
                url = getImgObjectUrl();
                break;
            case FILE:
                url = getFileUrl();
                break;
        }
        return url;
    }

    public String getUri() {
        return uri;
    }

    public String getVid() {
        String vid = "";
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption option = videoOptions.get(0);
            if (option != null) {
                // Unlike the URL getters, this can return null when the option has no vid, since
                // the field is returned as is.
                vid = option.vid;
            }
        }
        return vid;
    }

    public String getVideoCoverUri() {
        String coverUri = "";
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption option = videoOptions.get(0);
            if (option != null) {
                // Can likewise return null when cover_uri is unset.
                coverUri = option.cover_uri;
            }
        }
        return coverUri;
    }

    public String getVideoCoverUrl() {
        String coverUrl = "";
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption option = videoOptions.get(0);
            // Takes the first cover URL of the first video option only.
            if (option != null && option.cover_urls != null && !option.cover_urls.isEmpty()) {
                coverUrl = option.cover_urls.get(0);
            }
        }
        return coverUrl;
    }

    public List<VideoOption> getVideoOptions() {
        return videoOptions;
    }

    public String getVideoUrl() {
        String url = "";
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption option = videoOptions.get(0);
            // The video URL comes from the first option only, even when several options are
            // present.
            if (option != null && option.urls != null && !option.urls.isEmpty()) {
                url = option.urls.get(0);
            }
        }
        return url;
    }
}
