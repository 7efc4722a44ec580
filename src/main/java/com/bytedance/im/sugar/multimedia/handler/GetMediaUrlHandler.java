/*
 * Builds a GET_MEDIA_URLS request for an attachment from the entries of its ext map, sends it, and
 * turns the reply into a GetMediaUrlInfo for the listener. get checks the attachment, the ext map
 * and the uri, and reports error -1015 through callbackError whenever one is missing. It then
 * picks one of four branches (file, image, video or audio) from the ext type entry, fills that
 * branch's options, and calls sendRequest with the media type value as the only param.
 * handleResponse reads that param back as an Integer for its monitor event. Both the request body
 * and the response body travel as extension 2004 of the generic body, which isSuccess also checks
 * for.
 */
package com.bytedance.im.sugar.multimedia.handler;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.proto.AudioOption;
import com.bytedance.im.core.proto.FileOption;
import com.bytedance.im.core.proto.GetMediaUrlsRequestBody;
import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ImgOption;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.ReadURLFrom;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.VideoOption;
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo;

import java.util.ArrayList;
import java.util.Map;

public class GetMediaUrlHandler extends IMBaseHandler<GetMediaUrlInfo> {

    static {
        // Registers the proto adapters for both bodies once, when the class is loaded, so they are
        // in place before any handler instance encodes or decodes extension 2004.
        GetMediaUrlsRequestBody.registerAdapter();
        GetMediaUrlsResponseBody.registerAdapter();
    }

    public GetMediaUrlHandler() {
        super(IMCMD.GET_MEDIA_URLS.getValue());
    }


    public GetMediaUrlHandler(IRequestListener<GetMediaUrlInfo> listener) {
        super(IMCMD.GET_MEDIA_URLS.getValue(), listener);
    }

    /**
     * Sends at most one request. Each failed check calls callbackError with -1015, logs, and
     * returns without sending. readURLFrom is forwarded only in the image branch. A type that
     * matches none of the four values sends nothing and calls no callback.
     */
    public void get(int requestId,Attachment attachment,ReadURLFrom readURLFrom){
        if (attachment == null) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get attachment is null");
            return;
        }
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext is null or empty");
            return;
        }

        // The uri is required for every media type, because each branch sends it as the request's
        // uri.
        String uri = ext.get("s:file_ext_key_uri");
        if (TextUtils.isEmpty(uri)) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext uri is null or empty");
            return;
        }

        String encryptUri = ext.get("s:file_ext_key_encrypt_uri");
        // An encrypted uri is required only when the attachment reports itself as encrypted. Of
        // the four branches, only the image request carries it, as encrypted_uri.
        if (TextUtils.isEmpty(encryptUri) && attachment.isEncrypt()) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext encryptUri is null or empty");
            return;
        }

        String fileType = ext.get("s:file_ext_key_type");
        // With no type entry, the attachment is handled as a plain file.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "file_ext_value_type_file";
        }
        String encryptType = ext.get("s:file_ext_key_need_encrypt");
        boolean isNeedEncrypt = "1".equalsIgnoreCase(encryptType);

        // The type comparisons ignore case, so "FILE_EXT_VALUE_TYPE_FILE" also selects this
        // branch.
        if ("file_ext_value_type_file".equalsIgnoreCase(fileType)) {
            IMLog.d("getFileUploader","GetMediaUrlHandler get fileType file uri : " + uri);
            ArrayList<FileOption> fileOptions = new ArrayList<>();
            // The file branch sends one FileOption with no fields set, and no encrypted uri.
            FileOption fileOption = new FileOption.Builder().build();
            fileOptions.add(fileOption);
            MediaType mediaType = MediaType.FILE;
            GetMediaUrlsRequestBody body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(IMClient.inst().getBridge().getAppId())
                    .uri(uri)
                    .media_type(mediaType.getValue())
                    .encrypted(false)
                    .file_options(fileOptions)
                    .build();
            // Index 0 of the params array must hold the media type value, because handleResponse
            // casts getParams()[0] to Integer.
            sendRequest(requestId, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, body).build(), null, new Object[]{mediaType.getValue()});
            return;
        }

        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            IMLog.d("GetMediaUrlHandler get fileType image");
            // The image request asks for three variants, added in this order: original, preview
            // sized by the preview entries, and compressed sized by the thumb entries.
            ArrayList<ImgOption> imgOptions = new ArrayList<>();

            // A missing template or format entry falls back to a fixed default: "tplv-obj" for the
            // original, "tplv-resize" for the sized variants, and "image" as the format for all
            // three.
            String keyImgOriTpLv = ext.get("s:file_ext_key_original_img_tplv");
            if (TextUtils.isEmpty(keyImgOriTpLv)) {
                keyImgOriTpLv = "tplv-obj";
            }

            String keyImgThumbTpLv = ext.get("s:file_ext_key_thumb_img_tplv");
            if (TextUtils.isEmpty(keyImgThumbTpLv)) {
                keyImgThumbTpLv = "tplv-resize";
            }

            String keyImgOriSuffix = ext.get("s:file_ext_key_img_suffix");
            if (TextUtils.isEmpty(keyImgOriSuffix)) {
                keyImgOriSuffix = "image";
            }

            //获取原图
            {
                // The original variant sends only a template and a format, with no size params.
                ImgOption imgOption = new ImgOption.Builder().tplv(keyImgOriTpLv).format(keyImgOriSuffix).build();
                imgOptions.add(imgOption);
            }

            //获取缩略图
            {
                // Params are [width, height] as strings, and a missing side becomes "0". For
                // example, a preview width of "300" with no height gives ["300", "0"].
                ArrayList<String> imgParams = new ArrayList<>();
                String keyImgPreviewWidth = ext.get("s:file_ext_key_preview_width");
                if (TextUtils.isEmpty(keyImgPreviewWidth)) {
                    keyImgPreviewWidth = "0";
                }
                String keyImgPreviewHeight = ext.get("s:file_ext_key_preview_height");
                if (TextUtils.isEmpty(keyImgPreviewHeight)) {
                    keyImgPreviewHeight = "0";
                }
                imgParams.add(keyImgPreviewWidth);
                imgParams.add(keyImgPreviewHeight);
                ImgOption imgOption = new ImgOption.Builder().tplv(keyImgThumbTpLv).params(imgParams).format(keyImgOriSuffix).build();
                imgOptions.add(imgOption);
            }

            //获取压缩图
            {
                // This variant reuses the thumbnail template and format, so it differs from the
                // preview only in the sizes taken from the thumb width and height entries.
                ArrayList<String> imgParams = new ArrayList<>();
                String keyImgThumbWidth = ext.get("s:file_ext_key_thumb_width");
                if (TextUtils.isEmpty(keyImgThumbWidth)) {
                    keyImgThumbWidth = "0";
                }
                String keyImgThumbHeight = ext.get("s:file_ext_key_thumb_height");
                if (TextUtils.isEmpty(keyImgThumbHeight)) {
                    keyImgThumbHeight = "0";
                }
                imgParams.add(keyImgThumbWidth);
                imgParams.add(keyImgThumbHeight);
                ImgOption imgOption = new ImgOption.Builder().tplv(keyImgThumbTpLv).params(imgParams).format(keyImgOriSuffix).build();
                imgOptions.add(imgOption);
            }
            MediaType mediaType = MediaType.IMG;
            // Only the image request sets encrypted_uri and read_url_from; encryptUri may still be
            // empty here when the attachment is not encrypted.
            GetMediaUrlsRequestBody body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(IMClient.inst().getBridge().getAppId())
                    .uri(uri)
                    .encrypted_uri(encryptUri)
                    .media_type(mediaType.getValue())
                    .encrypted(false)
                    .read_url_from(readURLFrom)
                    .img_options(imgOptions)
                    .build();
            sendRequest(requestId, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, body).build(), null, new Object[]{mediaType.getValue()});
            return;
        }

        if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            IMLog.d("GetMediaUrlHandler get fileType video");
            String vid = ext.get("s:file_ext_key_vid");
            String coverUri = ext.get("s:file_ext_key_video_cover_uri");
            // Video needs both a vid and a cover uri. Missing either one gives -1015, logged at
            // debug level rather than error.
            if (TextUtils.isEmpty(vid)) {
                callbackError(RequestItem.buildError(-1015));
                IMLog.d("GetMediaUrlHandler video vid is null or empty");
                return;
            }
            if (TextUtils.isEmpty(coverUri)) {
                callbackError(RequestItem.buildError(-1015));
                IMLog.d("GetMediaUrlHandler video coverUri is null or empty");
                return;
            }

            ArrayList<VideoOption> videoOptions = new ArrayList<>();
            VideoOption videoOption = new VideoOption.Builder()
                    .vid(vid)
                    .cover_uri(coverUri)
                    .build();
            videoOptions.add(videoOption);
            MediaType mediaType = MediaType.VIDEO;
            GetMediaUrlsRequestBody body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(IMClient.inst().getBridge().getAppId())
                    .uri(uri)
                    .media_type(mediaType.getValue())
                    .encrypted(false)
                    .video_options(videoOptions)
                    .build();
            sendRequest(requestId, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, body).build(), null, new Object[]{mediaType.getValue()});
            return;
        }

        if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            IMLog.d("GetMediaUrlHandler get fileType audio");
            // For audio the vid is optional; when it is empty the AudioOption is built with no vid
            // set.
            String vid = ext.get("s:file_ext_key_vid");
            ArrayList<AudioOption> audioOptions = new ArrayList<>();
            AudioOption.Builder audioOptionBuilder = new AudioOption.Builder();
            if (!TextUtils.isEmpty(vid)) {
                audioOptionBuilder.vid(vid);
            }
            AudioOption audioOption = audioOptionBuilder.build();
            audioOptions.add(audioOption);
            MediaType mediaType = MediaType.AUDIO;
            GetMediaUrlsRequestBody body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(IMClient.inst().getBridge().getAppId())
                    .uri(uri)
                    .media_type(mediaType.getValue())
                    .encrypted(false)
                    .audio_options(audioOptions)
                    .build();
            // This is the last branch, so no return follows it.
            sendRequest(requestId, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, body).build(), null, new Object[]{mediaType.getValue()});
        }
    }

    @Override
    public void handleResponse(RequestItem requestItem, Runnable defaultOnSuccess) {
        // Success needs both a decodable 2004 extension, checked by isSuccess, and the item's own
        // success flag.
        boolean isSendSuccess = isSuccess(requestItem) && requestItem.isSuccess();
        // The type is read before the branch so that the monitor event carries it on failure as
        // well as on success.
        int originalType = (Integer) requestItem.getParams()[0];
        if (isSendSuccess) {
            // This cast relies on isSuccess having confirmed that extension 2004 is present.
            GetMediaUrlsResponseBody responseBody = (GetMediaUrlsResponseBody) requestItem.getResponse().body.getExtension(2004);
            GetMediaUrlInfo mediaUrlInfo = new GetMediaUrlInfo(responseBody);
            callbackResult(mediaUrlInfo);
        } else {
            callbackError(requestItem);
        }
        // The monitor event is recorded after the listener callback on both paths, tagged with the
        // media type sent by get.
        IMMonitor.wrapMonitor(requestItem, isSendSuccess).putParam("get_media_url_type", originalType).monitor();
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Each link of the chain is null-checked in turn, so an item with no response or no body
        // yields false instead of throwing.
        return null != item && null != item.getResponse() && null != item.getResponse().body
                && null != item.getResponse().body.getExtension(2004);
    }

}
