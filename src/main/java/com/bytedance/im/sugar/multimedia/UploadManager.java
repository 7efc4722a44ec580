/*
 * Uploads message attachments. uploadAttachments checks each attachment and makes sure a cached
 * upload token exists, fetching one first if needed. It then builds a BDImageUploader for images
 * or a BDVideoUploader for video, audio and files, and runs its start on a background Task. The
 * uploader's hashCode is its task id in taskQueue, so SDK callbacks find their TaskRecord, fill it
 * with the remote keys, and then request the media URL for the same attachment. Each result is
 * posted to LocalHandler on the main looper, which passes it to the registered IUploadListeners
 * and, for upload results, sends a timing event from uploadMerticeMap. Video, audio and file
 * uploaders of single-attachment messages are cached by message uuid so they can be restarted,
 * stopped or reused, and they are closed when the upload succeeds or fails.
 */
package com.bytedance.im.sugar.multimedia;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.AttachmentUtils;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.metric.ImSDKMonitorHelper;
import com.bytedance.im.core.metric.TeaEventMonitorBuilder;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MediaTokenType;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.ReadURLFrom;
import com.bytedance.im.sugar.multimedia.handler.GetMediaUrlHandler;
import com.bytedance.im.sugar.multimedia.handler.GetUploadTokenHandler;
import com.bytedance.im.sugar.multimedia.model.UploaderModel;
import com.ss.bduploader.BDImageInfo;
import com.ss.bduploader.BDImageUploader;
import com.ss.bduploader.BDImageUploaderListener;
import com.ss.bduploader.BDUploadUtil;
import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploader;
import com.ss.bduploader.BDVideoUploaderListener;
import com.ss.bduploader.UploadEventManager;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * UploadManager 依托上传SDK实现音视频的上传功能，将上传任务<br/>
 * 逐个push/remove到上传队列中进行维护
 * </p>
 */

public class UploadManager {

    /**
     * 上传进度标识
     */
    private static final int MSG_UPLOAD_PROGRESS = 0x01;
    /**
     * 上传成功标识
     */
    private static final int MSG_UPLOAD_SUCCESS = 0x02;
    /**
     * 上传失败标识
     */
    private static final int MSG_UPLOAD_FAIL = 0x03;

    /**
     * Codes for the media URL request that follows a finished upload; LocalHandler maps them to
     * onGetUrlSuccess and onGetUrlFail.
     */
    private static final int MSG_GET_URL_SUCCESS = 0x04;
    private static final int MSG_GET_URL_FAIL = 0x05;

    /**
     * Byte threshold for the big-file option in getUploader: 200 * 1024 * 1024 = 209,715,200,
     * which fits in int before widening to long. A 300 MB file (314,572,800 bytes) is above it; a
     * 100 MB file is not.
     */
    private final long FILE_LENGTH_200M = 200 * 1024 * 1024;

    /**
     * Holder idiom: sInstance is created when inst() first touches this class. The constructor
     * reads IMClient options and context at that moment, so IMClient must already be set up.
     */
    public static final class InstanceHolder {
        private final static UploadManager
                sInstance = new UploadManager();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the one shared instance that holds the task queue, uploader cache, listeners and
     * token.
     */
    public static UploadManager inst() {
        return InstanceHolder.sInstance;
    }

    /**
     * 各类型上传配置
     */
    private VideoUploadConfig mVideoUploadConfig = new VideoUploadConfig();
    /**
     * Each config is read only when an uploader is built. Replacing one through its setter
     * therefore affects uploaders created afterwards, not ones already started or cached.
     */
    private ImageUploadConfig mImageUploadConfig = new ImageUploadConfig();
    private AudioUploadConfig mAudioUploadConfig = new AudioUploadConfig();
    private FileUploadConfig mFileUploadConfig = new FileUploadConfig();

    /**
     * 上传任务队列
     */
    private Map<Integer, TaskRecord> taskQueue = new LinkedHashMap<Integer, TaskRecord>();
    /**
     * 监听队列
     */
    private List<IUploadListener> listeners = new CopyOnWriteArrayList<IUploadListener>();
    /**
     * 上传token信息
     */
    private UploadTokenInfo mUploadTokenInfo;
    /**
     * 主线程Handler
     */
    private Handler handler = new LocalHandler(Looper.getMainLooper(), listeners);

    // 按消息uuid缓存的uploader，供 doUploadWithCache 使用
    private Map<String, UploaderModel> mUploaderCacheMap = Collections.synchronizedMap(new HashMap<String, UploaderModel>());

    //存放埋点信息，成功或失败就清除
    private Map<String, UploadMetriceModel> uploadMerticeMap = new HashMap<>();

    /**
     * With disk resume on, the upload SDK is pointed at a file_cache folder under the external
     * cache dir; getUploader then turns disk resume on for each BDVideoUploader.
     */
    private UploadManager() {
        if (IMClient.inst().getOptions().isOpenDiskResume) {
            IMLog.e("UploadMxm",
                    "open disk resume " + IMClient.inst().getContext().getExternalCacheDir() + "/file_cache/");
            BDUploadUtil.setSDKConfigDir(IMClient.inst().getContext().getExternalCacheDir() + "/file_cache/");
        }
    }

    /**
     * 开启上传
     *
     * @param inboxType
     * @param message
     */
    public void uploadAttachments(final int inboxType, final Message message) {

        // The timing entry is stored before any check, keyed by uuid. The first upload success or
        // failure event for this uuid in LocalHandler reports it and removes it.
        uploadMerticeMap.put(message.getUuid(), new UploadMetriceModel(message));

        String uuid = message.getUuid();
        //1.参数校验
        if (TextUtils.isEmpty(uuid)) {
            IMLog.e("uploadAttachments msg uuid is null or empty");
            // A missing uuid is reported with uuid "-1", position -1 and size -1, since no
            // attachment is known yet.
            handleUploadFail("-1", MediaType.OTHER, -1,
                    "uploadAttachments msg uuid is null or empty", -1);
            return;
        }

        // A null or empty list gives one failure for the whole message, with position and size -1.
        List<Attachment> attachList = message.getAttachments();
        if (attachList == null || attachList.isEmpty()) {
            IMLog.e("uploadAttachments attachmentList is null or empty");
            handleUploadFail(message.getUuid(), MediaType.OTHER, -1,
                    "uploadAttachments attachmentList is null or empty", -1);
            return;
        }
        //2.逐个附件分发上传
        int size = attachList.size();
        // Attachments are dispatched in list order, each with its index and the total count.
        // Listeners treat index + 1 >= count as the last one, so index 2 of 3 is last.
        for (int position = 0; position < size; position++) {
            Attachment attachment = attachList.get(position);
            //2.1 单个上传
            uploadAttachment(inboxType, uuid, position, attachment, size);
        }
    }

    /**
     * Drains every event the upload SDK has buffered and forwards each one to the monitor under
     * its "event" value. The work runs on a worker thread because this is called from uploader
     * callbacks and from stopUploader.
     */
    public void uploadUploadSDkEvent() {
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                JSONArray event;
                event = UploadEventManager.instance.popAllEvents();
                if (event != null) {
                    for (int i = 0; i < event.length(); i++) {
                        try {
                            JSONObject jsonObject = event.getJSONObject(i);
                            if (jsonObject != null) {
                                // get throws JSONException when "event" is absent, so the catch
                                // below skips that entry and the loop moves on to the next one.
                                String eventValue = jsonObject.get("event").toString();
                                IMLog.d("uploadUploadSDkEvent", "eventValue " + eventValue);

                                ImSDKMonitorHelper.INSTANCE.monitorTeaEvent(eventValue, event.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Validates one attachment, then makes sure a usable token exists before handing over to
     * doRealUploadAttachment. A token counts as usable when its host list, token and access key
     * are all non-empty.
     */
    private void uploadAttachment(final int inboxType, final String uuid, final int position, final Attachment attachment, final int size) {
        if (TextUtils.isEmpty(uuid)) {
            IMLog.e("uploadAttachment uuid is null or empty");
            handleUploadFail("-1", MediaType.OTHER, position,
                    "uploadAttachment uuid is null or empty", size);
            return;

        } else if (attachment == null) {
            IMLog.e("uploadAttachment attachment is null");
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "uploadAttachment attachment is null", size);
            return;
        }
        // 如果ext为空
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            IMLog.e("uploadAttachment attachment ext is null or empty");
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "uploadAttachment attachment ext is null or empty", size);
            return;

        }
        String path = attachment.getLocalPath();
        Uri uri = attachment.getUploadUri();
        // Either a local path or an upload Uri is enough; the check fails only when both are
        // missing.
        if (TextUtils.isEmpty(path) && uri == null) {
            IMLog.e("uploadAttachment path is null or empty");
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "uploadAttachment path is null or empty", size);
            return;

        }
        // This value picks the uploader later; values other than the four file_ext_value_type_
        // strings fail in doRealUploadAttachment.
        String fileType = ext.get("s:file_ext_key_type");

        if (TextUtils.isEmpty(fileType)) {
            IMLog.e("uploadAttachment fileType is null or empty ");
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "uploadAttachment fileType is null or empty", size);
            return;
        }

        // 如果tokenInfo首先无缓存，需要请求
        if (mUploadTokenInfo == null || mUploadTokenInfo.getHosts() == null || mUploadTokenInfo.getHosts().isEmpty() || TextUtils.isEmpty(mUploadTokenInfo.getToken()) || TextUtils.isEmpty(mUploadTokenInfo.getAccessKey())) {
            IMLog.e("uploadAttachment uploadTokenInfo need request");
            // Without a usable cached token, the default VSDK_V5 token is fetched first. On
            // success it replaces the shared mUploadTokenInfo, so later attachments skip this
            // request.
            getUploadToken(inboxType,
                    new IRequestListener<UploadTokenInfo>() {
                        @Override
                        public void onSuccess(UploadTokenInfo data) {
                            mUploadTokenInfo = data;
                            IMLog.d("uploadAttachment getUploadToken success");

                            // 需要上传
                            doRealUploadAttachment(inboxType, uuid, position, attachment, size, mUploadTokenInfo);
                        }

                        @Override
                        public void onFailure(IMError error) {
                            String message = String.format(
                                    "uploadFiles getUploadToken error=%s",
                                    GsonUtil.GSON.toJson(error));
                            IMLog.e(message);

                            // A failed token request is reported as a URL failure
                            // (MSG_GET_URL_FAIL) with MediaType.OTHER, not as an upload failure.
                            handleGetUrlFail(uuid, MediaType.OTHER, position, message,
                                    size);
                        }
                    });
        } else {
            // With a usable cached token the dispatch happens right away; the uploader itself
            // starts later through addTask.
            doRealUploadAttachment(inboxType, uuid, position, attachment, size, mUploadTokenInfo);
        }
    }

    /**
     * 真正的实现文件上传流程
     *
     * @param uuid
     * @param position
     * @param attachment
     * @param size
     * @param uploadTokenInfo
     */
    private void doRealUploadAttachment(final int inboxType, final String uuid, final int position, final Attachment attachment,
                                        final int size, final UploadTokenInfo uploadTokenInfo) {

        // The checks are repeated because this can run later from the token callback, with a newly
        // fetched token that must also be checked.
        if (TextUtils.isEmpty(uuid)) {
            IMLog.e("doRealUploadAttachment uuid is null or empty");
            handleUploadFail("-1", MediaType.OTHER, position,
                    "doRealUploadAttachment uuid is null or empty position=" + position, size);
            return;

        } else if (attachment == null) {
            IMLog.e("doRealUploadAttachment attachment is null position=" + position);
            handleUploadFail("-1", MediaType.OTHER, position,
                    "doRealUploadAttachment attachment is null position=" + position, size);
            return;

        }
        // 如果ext为空
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            IMLog.e("doRealUploadAttachment attachment ext is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "doRealUploadAttachment attachment ext is null or empty position=" + position, size);
            return;

        }
        final String path = attachment.getLocalPath();
        Uri uri = attachment.getUploadUri();
        if (TextUtils.isEmpty(path) && uri == null) {
            IMLog.e("doRealUploadAttachment localPath is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "doRealUploadAttachment localPath is null or empty position=" + position, size);
            return;

        }
        final String fileType = ext.get("s:file_ext_key_type");

        if (TextUtils.isEmpty(fileType)) {
            IMLog.e("doRealUploadAttachment fileType is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "doRealUploadAttachment fileType is null or empty position=" + position, size);
            return;
        }

        if (uploadTokenInfo == null || uploadTokenInfo.getHosts() == null || uploadTokenInfo.getHosts().isEmpty() || TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
            IMLog.e("doRealUploadAttachment uploadTokenInfo invalid position=" + position);
            // Here the type is known, so getMediaType supplies it for the failure report.
            handleUploadFail(uuid, getMediaType(fileType), position,
                    "doRealUploadAttachment uploadTokenInfo invalid position=" + position, size);
            return;

        }

        // A cached uploader for this uuid is queued again instead of building a new one; a hit
        // ends this method.
        IMLog.e("uploaderMxm", "start uploader " + mUploaderCacheMap.size());
        // 尝试从缓存取出视频和图片的uploader,看是否缓存命中
        if (doUploadWithCache(uuid, position, size, uploadTokenInfo, path, fileType)) {
            // 缓存命中
            return;
        }


        // Matching ignores case. Images go to BDImageUploader; video, audio and file go to
        // BDVideoUploader, each built from its own config object.
        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            doUploadImage(inboxType, uuid, position, attachment, size, uploadTokenInfo, path);
        } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            // 实现音视频文件的上传
            BDVideoUploader videoUploader = getVideoUploader(inboxType, position, attachment, size);
            addUploadTask(uuid, position, attachment, size, uploadTokenInfo, videoUploader, MediaType.VIDEO);
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            // Audio uses mAudioUploadConfig but the same BDVideoUploader class and queue path as
            // video.
            BDVideoUploader audioUploader = getAudioUploader(inboxType, position, attachment, size);
            addUploadTask(uuid, position, attachment, size, uploadTokenInfo, audioUploader, MediaType.AUDIO);
        } else if ("file_ext_value_type_file".equalsIgnoreCase(fileType)) {
            doUploadFile(uuid, inboxType, position, attachment, size, uploadTokenInfo);
        } else {
            // Any other type value ends this attachment with an upload failure.
            IMLog.e("doRealUploadAttachment unknown fileType position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position,
                    "doRealUploadAttachment unknown fileType position=" + position, size);
        }
    }

    /**
     * Builds a BDVideoUploader from the file config and queues it like audio and video, under
     * MediaType.FILE.
     */
    private void doUploadFile(String uuid, int inboxType, int position, Attachment attachment, int size, UploadTokenInfo uploadTokenInfo) {
        IMLog.e("UploadManagerFile", " file length" + attachment.getLength());
        BDVideoUploader fileUploader = getFileUploader(inboxType, position, attachment, size);
        addUploadTask(uuid, position, attachment, size, uploadTokenInfo, fileUploader, MediaType.FILE);
    }

    /**
     * Maps the type value for failure reports, ignoring case: "FILE_EXT_VALUE_TYPE_AUDIO" gives
     * AUDIO. The file type has no case here and yields OTHER.
     */
    private MediaType getMediaType(String fileType) {
        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            return MediaType.IMG;
        } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            return MediaType.VIDEO;
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            return MediaType.AUDIO;
        } else {
            return MediaType.OTHER;
        }
    }

    /**
     * 上传图片
     *
     * @param inboxType
     * @param uuid
     * @param position
     * @param attachment
     * @param size
     * @param uploadTokenInfo
     * @param path
     */
    private void doUploadImage(final int inboxType, final String uuid, final int position, final Attachment attachment, final int size, final UploadTokenInfo uploadTokenInfo, final String path) {
        // 实现图片文件上传
        final BDImageUploader imageUploader = getImageUploader(inboxType, position, attachment, size);
        // getImageUploader returns null when building the uploader throws; no task is queued in
        // that case.
        if (imageUploader == null) {
            IMLog.e("doRealUploadAttachment upload image failed to instance TTImageUploader position=" + position);
            handleUploadFail(uuid, MediaType.IMG, position,
                    "doRealUploadAttachment upload image failed to instance TTImageUploader position=" + position, size);
            return;
        }

        // The uploader's hashCode is the task id. Callbacks from this uploader pass the same
        // hashCode to look up the record in taskQueue.
        final TaskRecord recordInfo = new TaskRecord(imageUploader.hashCode(), MediaType.IMG, uuid, position, size);
        Runnable uploadTask = new Runnable() {
            @Override
            public void run() {
                IMLog.d("doRealUploadAttachment upload image localPath=" + path + " position=" + position);
                String domain = "";
                // The token is checked again inside the task because the task runs later on a Task
                // thread. The failure goes through the id-based handleUploadFail, which also drops
                // the queued record.
                if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                    IMLog.d("doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                    handleUploadFail(imageUploader.hashCode(),
                            "doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                    return;

                }
                try {

                    if (!TextUtils.isEmpty(uploadTokenInfo.getHosts().get(0))) {
                        URI mUri = new URI(uploadTokenInfo.getHosts().get(0));
                        domain = mUri.getHost();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    domain = "";
                }
                IMLog.d("doRealUploadAttachment domain " + domain);
                imageUploader.setUploadDomain(!TextUtils.isEmpty(domain) ? domain : uploadTokenInfo.getHosts().get(0));
                // With an upload Uri, or when the app targets API level 30 or higher, data is read
                // through TTMediaDataReaderImplFD built from both the path and the Uri. Otherwise
                // the single local path is passed with a count of 1.
                if (attachment.getUploadUri() != null || IMClient.inst().getContext().getApplicationInfo().targetSdkVersion >= 30) {
                    IMLog.e("ttuploader","setMediaDataReader");
                    imageUploader.setMediaDataReader(new TTMediaDataReaderImplFD("UPLOAD_IMAGE", attachment.getLocalPath(), attachment.getUploadUri()), size);
                } else {
                    IMLog.e("ttuploader","set file path");
                    imageUploader.setFilePath(1, new String[]{path});
                }

                IMLog.e("ttmn", "path = " + path);
                IMLog.e("ttmn", "set assess key: " + uploadTokenInfo.getAccessKey() + " space name :" + uploadTokenInfo.getSpaceName());
                // Credentials and space name come from the token captured when the task was made,
                // not from any later refresh of mUploadTokenInfo.
                imageUploader.setTopAccessKey(uploadTokenInfo.getAccessKey());
                imageUploader.setTopSecretKey(uploadTokenInfo.getSecretAccessKey());
                imageUploader.setTopSessionToken(uploadTokenInfo.getToken());
                imageUploader.setSpaceName(uploadTokenInfo.getSpaceName());
                imageUploader.start();
            }
        };

        // addTask registers the record before the runnable runs, so callbacks triggered by start()
        // already find it.
        addTask(uploadTask, recordInfo);
    }

    /**
     * 加入上传队列
     *
     * @param uuid            消息uuid
     * @param position        位置
     * @param attachment      上传附件
     * @param size            上传资源size
     * @param uploadTokenInfo 上传token信息
     * @param uploader        上传器
     * @param type            上传文件类型
     */
    private void addUploadTask(final String uuid, final int position, final Attachment attachment, final int size, final UploadTokenInfo uploadTokenInfo, final BDVideoUploader uploader, MediaType type) {
        // Shared by audio, video and file. A null uploader from getUploader is reported under the
        // given media type.
        if (uploader == null) {
            IMLog.e("doRealUploadAttachment upload File failed to instance TTImageUploader position=" + position);
            handleUploadFail(uuid, type, position,
                    "doRealUploadAttachment upload file failed to instance TTFilEUploader position=" + position, size);
            return;
        }

        final TaskRecord recordInfo = new TaskRecord(uploader.hashCode(), type, uuid, position, size);
        Runnable uploadTask = new Runnable() {
            @Override
            public void run() {
                IMLog.d("doRealUploadAttachment upload file localPath=" + attachment.getUploadUri() + " position=" + position);
                if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                    IMLog.d("doRealUploadAttachment upload audio uploadTokenInfo invalid position=" + position);
                    handleUploadFail(uploader.hashCode(),
                            "doRealUploadAttachment upload audio uploadTokenInfo invalid position=" + position);
                    return;

                }
                String domain = "";
                try {

                    // Same host rule as for images: the parsed host when there is one, otherwise
                    // the raw first host.
                    if (!TextUtils.isEmpty(uploadTokenInfo.getHosts().get(0))) {
                        URI mUri = new URI(uploadTokenInfo.getHosts().get(0));
                        domain = mUri.getHost();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    domain = "";
                }
                IMLog.d("doRealUploadAttachment domain " + domain);
                uploader.setUploadDomain(!TextUtils.isEmpty(domain) ? domain : uploadTokenInfo.getHosts().get(0));
                // Same rule as for images: an upload Uri, or a target of API level 30 or higher,
                // selects the TTMediaDataReaderImplFD reader.
                if (attachment.getUploadUri() != null || IMClient.inst().getContext().getApplicationInfo().targetSdkVersion >= 30) {
                    IMLog.e("ttuploader","setMediaDataReader file");
                    uploader.setMediaDataReader(new TTMediaDataReaderImplFD("UPLOAD_VIDEO", attachment.getLocalPath(), attachment.getUploadUri()));
                }


                // Unlike the image path, the local path is also set whenever it is present, so one
                // uploader can have both the reader and the path name configured.
                if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                    uploader.setPathName(attachment.getLocalPath());
                }
                IMLog.e("ttmn", "set assess key: " + uploadTokenInfo.getAccessKey() + " space name :" + uploadTokenInfo.getSpaceName());
                uploader.setTopAccessKey(uploadTokenInfo.getAccessKey());
                uploader.setTopSecretKey(uploadTokenInfo.getSecretAccessKey());
                uploader.setTopSessionToken(uploadTokenInfo.getToken());
                uploader.setSpaceName(uploadTokenInfo.getSpaceName());

                // start returns before the upload ends; results arrive through the listener
                // installed in getUploader.
                uploader.start();
                IMLog.e("uploaderMxm", "file uploader start uploader hashcode " + uploader.hashCode());
            }
        };
        // The cache is keyed by message uuid alone, so only a single-attachment message is cached;
        // otherwise a later attachment would restart an earlier one's uploader.
        if (size == 1) {
            mUploaderCacheMap.put(uuid, new UploaderModel(uploader, type));
        }
        addTask(uploadTask, recordInfo);

    }

    /**
     * 尝试从内部uploader缓存取uploader和token,缓存命中就直接在缓存中取uploader上传
     */
    private boolean doUploadWithCache(String uuid, final int position, final int size, final UploadTokenInfo uploadTokenInfo, final String path, final String fileType) {
        // 缓存命中

        if (mUploaderCacheMap.containsKey(uuid)) {
            // Returns true when a cached uploader for this uuid was queued again, which tells
            // doRealUploadAttachment to stop. The cached uploader keeps the source, credentials
            // and listener set when it was first built, so the task only re-checks the passed
            // token and calls start. A key mapped to null returns false, and a new uploader is
            // built.
            IMLog.e("uploaderMxm", " get uploader from cache  image " + mUploaderCacheMap.containsKey(uuid));
            if (mUploaderCacheMap.get(uuid) == null) {
                return false;
            }
            // Any non-image type takes the cached BDVideoUploader and records it under the type
            // stored with it, not the type derived from fileType.
            if (!"file_ext_value_type_image".equalsIgnoreCase(fileType)) {
                final BDVideoUploader otherUploader = mUploaderCacheMap.get(uuid).getVideoUploader();
                final TaskRecord recordInfo = new TaskRecord(otherUploader.hashCode(), mUploaderCacheMap.get(uuid).getType(), uuid, position, size);
                Runnable uploadTask = new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                            IMLog.d("doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
                            handleUploadFail(otherUploader.hashCode(),
                                    "doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
                            return;

                        }
                        IMLog.e("uploaderMxm", " do uploader with cache start  uploader hashcode " + otherUploader.hashCode());
                        otherUploader.start();
                    }
                };
                IMLog.e("uploaderMxm", "getUploader from map video");
                addTask(uploadTask, recordInfo);
                return true;
            } else {
                // For images the cached model must hold an image uploader; if it does not, false
                // is returned and a fresh uploader is built.
                final BDImageUploader imageUploader = mUploaderCacheMap.get(uuid).getImageUploader();
                if (imageUploader != null) {
                    IMLog.e("uploaderMxm", "getUploader from map image");
                    final TaskRecord recordInfo = new TaskRecord(imageUploader.hashCode(), MediaType.IMG, uuid, position, size);
                    Runnable uploadTask = new Runnable() {
                        @Override
                        public void run() {
                            IMLog.d("doRealUploadAttachment upload image localPath=" + path + " position=" + position);
                            if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                                IMLog.d("doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                                handleUploadFail(imageUploader.hashCode(),
                                        "doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                                return;

                            }
                            imageUploader.start();
                        }
                    };
                    addTask(uploadTask, recordInfo);
                    return true;
                }


            }
        }
        return false;
    }

    /**
     * 设置上传相关的各项视频配置参数
     *
     * @param config
     */
    public void setVideoUploadConfig(VideoUploadConfig config) {
        // A null config is ignored and the current one is kept; the three setters below follow the
        // same rule.
        if (config != null) {
            mVideoUploadConfig = config;
        }
    }

    /**
     * 设置上传相关的各项图片配置参数
     *
     * @param config
     */
    public void setImageUploadConfig(ImageUploadConfig config) {
        if (config != null) {
            mImageUploadConfig = config;
        }
    }

    /**
     * 设置上传相关的 audio 配置参数
     *
     * @param config
     */
    public void setAudioUploadConfig(AudioUploadConfig config) {
        if (config != null) {
            mAudioUploadConfig = config;
        }
    }

    /**
     * 设置上传相关的file 配置参数
     *
     * @param config
     */
    public void setFileUploadConfig(FileUploadConfig config) {
        if (config != null) {
            mFileUploadConfig = config;
        }
    }

    /**
     * 设置上传token信息
     *
     * @param uploadTokenInfo 上传token信息
     */
    public void setUploadToken(UploadTokenInfo uploadTokenInfo) {
        // Replaces the cached token that uploadAttachment checks. Passing null, or a token without
        // hosts, token or access key, makes the next upload fetch a new one.
        mUploadTokenInfo = uploadTokenInfo;
    }


    /**
     * 添加上传任务
     *
     * @param handler 上传handler
     * @param record  请求任务信息
     */
    private void addTask(Runnable handler, TaskRecord record) {
        // taskQueue is guarded by its own lock here and in each id-based handle method, since
        // uploader callbacks read and remove records.
        synchronized (taskQueue) {
            taskQueue.put(record.getTaskId(), record);
        }
        // The runnable runs through Task.execute with no callback, so its Boolean result is not
        // used.
        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                handler.run();
                return true;
            }
        }, null);
    }

    /**
     * 注册监听
     *
     * @param l listener
     */
    public void registerListener(IUploadListener l) {
        // Null is ignored. The same listener added twice is stored twice and notified twice,
        // because the list allows duplicates.
        if (l == null) {
            return;
        }

        listeners.add(l);
    }

    /**
     * 注销监听
     *
     * @param l listener
     */
    public void unregisterListener(IUploadListener l) {
        if (l == null) {
            return;
        }

        // Removes one occurrence. This is the list LocalHandler iterates, and copy-on-write lets
        // removal happen while a notification loop is in progress.
        listeners.remove(l);
    }

    /**
     * 获取对应的媒体地址
     *
     * @param attachment attachment
     * @param listener   listener
     */
    public void getMediaUrl(int inboxType, Attachment attachment, final IRequestListener<GetMediaUrlInfo> listener) {
        // The attachment's isUseImageX flag picks the URL source; the overload that takes an
        // explicit ReadURLFrom skips this choice.
        ReadURLFrom readURLFrom = attachment.isUseImageX() ? ReadURLFrom.URL_IMAGEX : ReadURLFrom.URL_VSDK;
        new GetMediaUrlHandler(listener).get(inboxType, attachment, readURLFrom);
    }


    /**
     * 获取上传token
     *
     * @param listener listener
     */
    public void getUploadToken(int inboxType, final IRequestListener<UploadTokenInfo> listener) {
        // Defaults to the VSDK_V5 token type. This is the request used by uploadAttachment and by
        // the token refresh in the uploader listeners.
        new GetUploadTokenHandler(listener).getToken(inboxType, MediaTokenType.VSDK_V5);

    }

    public void getUploadToken(int inboxType, MediaTokenType tokenType, final IRequestListener<UploadTokenInfo> listener) {
        new GetUploadTokenHandler(listener).getToken(inboxType, tokenType);

    }

    public void getMediaUrl(int inboxType, Attachment attachment, ReadURLFrom type, final IRequestListener<GetMediaUrlInfo> listener) {
        new GetMediaUrlHandler(listener).get(inboxType, attachment, type);
    }

    /**
     * 刷新消息首个附件的媒体地址，并更新本地消息
     */

    public void refreshMediaUrl(int inboxType, final Message message, final IRequestListener<GetMediaUrlInfo> listener) {
        // Expects at least one attachment: only the first is refreshed, and get(0) throws on an
        // empty list.
        final Attachment attachment = message.getAttachments().get(0);
        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
            @Override
            public void onFailure(IMError error) {
                listener.onFailure(error);
            }

            @Override
            public void onSuccess(final GetMediaUrlInfo result) {
                //1.更新Attachment内容
                //2.更新message中attachment内容并写入数据库
                Task.execute(new ITaskRunnable<GetMediaUrlInfo>() {
                    @Override
                    public GetMediaUrlInfo onRun() {
                        // The remote URL and ext keys are written on a background task, then the
                        // merged message content is saved. The database row therefore matches the
                        // in-memory attachment before listener.onSuccess runs.
                        attachment.setRemoteUrl(result.getRemoteUrl());
                        Map<String, String> ext = attachment.getExt();
                        // Image results fill the preview and thumb URLs and video results fill the
                        // cover URL. Other media types change only the remote URL, plus the
                        // encrypted URLs when the attachment is encrypted.
                        if (result.getMediaType() == MediaType.IMG) {
                            ext.put("s:file_ext_key_preview_url", result.getImgPreviewUrl());
                            ext.put("s:file_ext_key_thumb_url", result.getImgThumbUrl());

                        } else if (result.getMediaType() == MediaType.VIDEO) {
                            ext.put("s:file_ext_key_video_cover_url", result.getVideoCoverUrl());
                        }
                        if (attachment.isEncrypt()) {
                            attachment.setEncryptUrl(result.getEncryptedImgObjectUrl());
                            ext.put("s:file_ext_key_preview_encrypt_url", result.getEncryptedPreviewUrl());
                            ext.put("s:file_ext_key_thumb_encrypt_url", result.getEncryptedImgThumbUrl());
                        }
                        IMMsgDao.updateMessage(AttachmentUtils.mergeAttachmentIntoContent(message));
                        return result;
                    }
                }, new ITaskCallback<GetMediaUrlInfo>() {
                    @Override
                    public void onCallback(GetMediaUrlInfo data) {
                        listener.onSuccess(data);
                    }
                });

            }
        });
    }

    /**
     * 创建图片uploader并设置回调与上传参数，创建失败返回 null
     */
    private BDImageUploader getImageUploader(final int inboxType, final int index, final Attachment attachment, final int size) {
        // Builds an image uploader whose listener turns SDK notifications into calls to the shared
        // handle methods, then applies mImageUploadConfig. Any Throwable while building is logged
        // and null is returned.
        try {
            BDImageUploader imageUploader = new BDImageUploader();
            imageUploader.setListener(new BDImageUploaderListener() {
                @Override
                public void onLog(int what, int code, String info) {

                }

                @Override
                public void onNotify(int what, long taskId, BDImageInfo imageInfo) {

                    // what == 6 is handled as completion. The encryption metadata is read as JSON;
                    // when it is null or not valid JSON, the object stays null and Uri, SecretKey
                    // and Algorithm all become empty strings.
                    if (6 == what) {
                        IMLog.d(String.format("getImageUploader complete info=%s ", GsonUtil.GSON.toJson(imageInfo)));
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(imageInfo.mEncryptionMeta);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String encryTosKey = jsonObject != null ? jsonObject.optString("Uri") : "";
                        String secretKey = jsonObject != null ? jsonObject.optString("SecretKey") : "";
                        String algorithm = jsonObject != null ? jsonObject.optString("Algorithm") : "";
                        IMLog.d("uploadImage", String.format(" getImageUploader encryTosKey=%s, algorithm = %s", encryTosKey, algorithm));

                        // The record is filled and success posted before the attachment is updated
                        // and the URL requested. The record stays in taskQueue, so the URL result
                        // below finds it by the same hashCode.
                        handleImageUploadSuccess(imageUploader.hashCode(), imageInfo != null ? imageInfo.mImageTosKey : "", attachment.isEncrypt(), encryTosKey, secretKey, algorithm);
                        // A plain upload stores the key as the attachment uri. An encrypted one
                        // stores both keys plus the secret and algorithm, which the following
                        // getMediaUrl reads.
                        if (!attachment.isEncrypt()) {
                            attachment.setUri(imageInfo != null ? imageInfo.mImageTosKey : "");
                        } else {
                            attachment.setEncryptUri(imageInfo.mImageTosKey, encryTosKey, secretKey, algorithm);
                        }

                        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
                            @Override
                            public void onFailure(IMError error) {
                                handleGetUrlFail(imageUploader.hashCode(), String.format("checkMsg=%s, statusMsg=%s", error.getCheckMsg(), error.getStatusMsg()));
                            }

                            @Override
                            public void onSuccess(GetMediaUrlInfo data) {
                                handleGetUrlSuccess(imageUploader.hashCode(), data);
                            }
                        });
                    } else if (7 == what) {
                        // what == 7 is handled as failure. The error code string becomes the
                        // reason, and the record is removed so later notifications for it are
                        // ignored.
                        String errorLog = imageInfo.mErrorMsg;
                        IMLog.d(String.format("getImageUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s", String.valueOf(taskId), String.valueOf(index), String.valueOf(imageInfo.mErrorCode), String.valueOf(imageInfo.mErrorMsg)));
                        handleUploadFail(imageUploader.hashCode(), String.valueOf(imageInfo.mErrorCode));

                        // 特定错误码时重新获取上传token
                        if (imageInfo.mErrorCode == 10401L
                                || imageInfo.mErrorCode == 100026L
                                || imageInfo.mErrorCode == 100003L
                                || imageInfo.mErrorCode == 30406L) {
                            MediaTokenType mediaTokenType = attachment.isEncrypt() ? MediaTokenType.IMAGEX : MediaTokenType.VSDK;

                            // For the four listed error codes the new token only replaces
                            // mUploadTokenInfo for later uploads; the failed upload is not
                            // restarted here.
                            getUploadToken(inboxType, new IRequestListener<UploadTokenInfo>() {
                                @Override
                                public void onFailure(IMError error) {
                                    IMLog.e(String.format("getImageUploader onNotify getToken error=%s", GsonUtil.GSON.toJson(error)));
                                }

                                @Override
                                public void onSuccess(UploadTokenInfo data) {
                                    mUploadTokenInfo = data;
                                    IMLog.d(String.format("getImageUploader onNotify getToken result=%s", GsonUtil.GSON.toJson(data)));
                                }
                            });
                        }
                    } else if (1 == what) {
                        // Progress is truncated to int before posting; a null info reports 0.
                        IMLog.d(String.format("getImageUploader progress=%s, index=%s", imageInfo != null ? String.valueOf(imageInfo.mProgress) : "null", String.valueOf(index)));
                        handleUploadProgress(imageUploader.hashCode(), imageInfo != null ? (int) imageInfo.mProgress : 0);
                    } else if (0 == what) {
                        // what values 0 and 2 only flush buffered SDK events to the monitor.
                        uploadUploadSDkEvent();
                    } else if (2 == what) {
                        uploadUploadSDkEvent();
                    }
                }

                // Returns 1 for every network state query.
                @Override
                public int imageUploadCheckNetState(int netType, int subNetType) {
                    return 1;
                }
            });
            imageUploader.setFileRetryCount(mImageUploadConfig.getFileRetryCount());
            imageUploader.setSocketNum(mImageUploadConfig.getSocketNum());
            imageUploader.setRWTimeout(mImageUploadConfig.getRwTimeout());
            imageUploader.setTranTimeOutUnit(mImageUploadConfig.getTranTimeOutUnit());
            imageUploader.setMaxFailTime(mImageUploadConfig.getMaxFailTime());

            // Encrypted attachments set process action type 1. In either case the object type is
            // image and the copies option is both.
            if (attachment.isEncrypt()) {
                //加密设置为1  objectType设置为image
                imageUploader.setProcessActionType(1);
            }
            imageUploader.setObjectType("image");
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("copies", "both");
            imageUploader.setConfig(map);
            imageUploader.setSliceSize(mImageUploadConfig.getSliceSize());
            imageUploader.setEnableHttps(mImageUploadConfig.getEnableHttps());
            imageUploader.setOpenBoe(mImageUploadConfig.isOpenBoe());
            return imageUploader;
        } catch (Throwable e) {
            IMLog.e("getImageUploader error", e);
        }
        return null;
    }

    /**
     * Video, audio and file share getUploader and differ only in the config object passed.
     */
    private BDVideoUploader getVideoUploader(final int inboxType, final int index, final Attachment attachment, final int size) {
        return getUploader(inboxType, index, attachment, mVideoUploadConfig);
    }


    private BDVideoUploader getAudioUploader(final int inboxType, final int index, final Attachment attachment, final int size) {
        return getUploader(inboxType, index, attachment, mAudioUploadConfig);

    }


    private BDVideoUploader getFileUploader(final int inboxType, final int index, final Attachment attachment, final int size) {
        return getUploader(inboxType, index, attachment, mFileUploadConfig);

    }

    /**
     * 通用uploader
     *
     * @param inboxType
     * @param index
     * @param attachment
     * @param uploadConfig
     * @return uploader，创建失败返回 null
     */
    private BDVideoUploader getUploader(final int inboxType, final int index, final Attachment attachment, final FileUploadConfig uploadConfig) {
        // The what codes differ from the image listener: 0 is handled as completion, 2 as failure
        // and 1 as progress; any other value is only logged.
        try {
            final BDVideoUploader videoUploader = new BDVideoUploader();
            String extType = attachment.getExt().get("s:file_ext_key_type");
            // An empty type falls back to the file type, which selects the plain object type
            // below.
            final String fileType = TextUtils.isEmpty(extType) ? "file_ext_value_type_file" : extType;
            videoUploader.setListener(new BDVideoUploaderListener() {

                @Override
                public void onUploadVideoStage(int what, long msgId) {

                }

                @Override
                public void onNotify(int what, long taskId, BDVideoInfo videoInfo) {
                    IMLog.d("getFileUploadNotify", "TTVideoUploader status " + what + "parameter " + taskId);
                    if (what == 0) {
                        uploadUploadSDkEvent();
                        IMLog.d("getFileUploadNotify", String.format("getVideoUploader complete parameter=%s, index=%s, uri=%s vid=%s coverUri=%s", String.valueOf(taskId), String.valueOf(index), videoInfo != null ? videoInfo.mTosKey : "null", videoInfo != null ? videoInfo.mVideoId : "null", videoInfo != null ? videoInfo.mCoverUri : "null"));
                        // Success is posted first. Then the attachment gets the key; video also
                        // gets the vid and cover uri, and audio the vid, before the URL request
                        // reads the attachment.
                        handleUploadSuccess(videoUploader.hashCode(), videoInfo != null ? videoInfo.mTosKey : "", videoInfo != null ? videoInfo.mVideoId : "", videoInfo != null ? videoInfo.mCoverUri : "");
                        attachment.setUri(videoInfo != null ? videoInfo.mTosKey : "");
                        if ("file_ext_value_type_video".equals(fileType)) {
                            attachment.setVid(videoInfo != null ? videoInfo.mVideoId : "");
                            attachment.setCoverUri(videoInfo != null ? videoInfo.mCoverUri : "");
                        } else if ("file_ext_value_type_audio".equals(fileType)) {
                            attachment.setVid(videoInfo != null ? videoInfo.mVideoId : "");
                        }
                        // URL results go back through the same hashCode; handleUploadSuccess
                        // leaves the record queued so they can find it.
                        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
                            @Override
                            public void onFailure(IMError error) {
                                IMLog.d("getFileUploader", "getMediaUrlInfo error " + error.toString());
                                handleGetUrlFail(videoUploader.hashCode(), String.format("checkMsg=%s, statusMsg=%s", error.getCheckMsg(), error.getStatusMsg()));
                            }

                            @Override
                            public void onSuccess(GetMediaUrlInfo data) {
                                IMLog.d("getFileUploader", "getMediaUrlInfo success");
                                handleGetUrlSuccess(videoUploader.hashCode(), data);
                            }
                        });
                    } else if (what == 2) {
                        uploadUploadSDkEvent();
                        // Same failure handling as images: the record is dropped, and the four
                        // listed error codes trigger a token refresh for later uploads only.
                        String errorLog = videoInfo.mErrorMsg;
                        IMLog.d("getFileUploadNotify", String.format("getFileUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s", String.valueOf(taskId), String.valueOf(index), String.valueOf(videoInfo.mErrorCode), errorLog));
                        handleUploadFail(videoUploader.hashCode(), String.valueOf(videoInfo.mErrorCode));

                        // 特定错误码时重新获取上传token
                        if (videoInfo.mErrorCode == 10401L
                                || videoInfo.mErrorCode == 100026L
                                || videoInfo.mErrorCode == 100003L
                                || videoInfo.mErrorCode == 30406L) {
                            getUploadToken(inboxType, new IRequestListener<UploadTokenInfo>() {
                                @Override
                                public void onFailure(IMError error) {
                                    IMLog.e("getFileUploadNotify", String.format("getFileUploader onNotify getToken error=%s", GsonUtil.GSON.toJson(error)));
                                }

                                @Override
                                public void onSuccess(UploadTokenInfo data) {
                                    mUploadTokenInfo = data;
                                    IMLog.d("getFileUploadNotify", String.format("getFileUploader onNotify getToken result=%s", GsonUtil.GSON.toJson(data)));
                                }
                            });
                        }
                    } else if (what == 1) {
                        IMLog.d("getFileUploadNotify", String.format("getFileUploade progress=%s, index=%s", videoInfo != null ? String.valueOf(videoInfo.mProgress) : "null", String.valueOf(index)));
                        handleUploadProgress(videoUploader.hashCode(), videoInfo != null ? (int) videoInfo.mProgress : 0);
                    } else {
                        IMLog.e("uploaderMxm", "getFileUploader upload unknow what");
                    }
                }

                @Override
                public int videoUploadCheckNetState(int netType, int subNetType) {
                    return 1;
                }

                @Override
                public String getStringFromExtern(int i) {
                    return null;
                }

                @Override
                public void onLog(int what, int code, String info) {
                    // SDK log lines are only forwarded to IMLog, together with the attachment
                    // index.
                    IMLog.d(String.format("getFileUploader onLog index=%s, what=%s, code=%s, info=%s", String.valueOf(index), String.valueOf(what), String.valueOf(code), info));
                }

            });
            // Transport options come from the given config at build time.
            videoUploader.setEnableExternDNS(uploadConfig.getEnableExternDNS());
            videoUploader.setEnableHttps(uploadConfig.getEnableHttps());
            videoUploader.setOpenBoe(uploadConfig.isOpenBoe());
            // A QUIC flag of 1 sets transport protocol 2; any other value leaves the SDK default.
            if (uploadConfig.getEnableQuic() == 1) {
                videoUploader.setDataTransportProtocol(2);
            }
            // The main network type is always set under key 403. The backup type is set under key
            // 404 only when the config holds something other than -1.
            videoUploader.setNetworkType(403, uploadConfig.getMainNetworkType());
            if (uploadConfig.getBackupNetworkType() != -1) {
                videoUploader.setNetworkType(404, uploadConfig.getBackupNetworkType());
            }

            videoUploader.setFileRetryCount(uploadConfig.getFileRetryCount());
            videoUploader.setEnableFiletryHttps(uploadConfig.getFileTryHttpsEnable());
            videoUploader.setSliceReTryCount(uploadConfig.getSliceRetryCount());
            videoUploader.setSliceSize(uploadConfig.getSliceSize());
            videoUploader.setSocketNum(uploadConfig.getSocketNum());
            videoUploader.setRWTimeout(uploadConfig.getRwTimeout());
            videoUploader.setMaxFailTime(uploadConfig.getMaxFailTime());
            videoUploader.setTranTimeOutUnit(uploadConfig.getTranTimeOutUnit());
            videoUploader.setTcpOpenTimeOutMilliSec(uploadConfig.getTcpOpenTimeOutMilliSec());
            // Only files above 209,715,200 bytes get the big-file setting. For example, a
            // 209,715,201-byte file gets it, and a file of exactly 200 MB does not.
            if (attachment.getLength() > FILE_LENGTH_200M) {
                videoUploader.setEnableBigFile(uploadConfig.getEnableBigFile());
            }
            // With disk resume on, the resume key is the message uuid, or the current time in
            // milliseconds when the uuid is empty. A later uploader for the same uuid therefore
            // uses the same key.
            if (IMClient.inst().getOptions().isOpenDiskResume) {
                videoUploader.setDiskResumeOption(1);
                String key;
                if (!TextUtils.isEmpty(attachment.getMsgUuid())) {
                    key = attachment.getMsgUuid();
                } else {
                    key = String.valueOf(System.currentTimeMillis());
                }
                if (!TextUtils.isEmpty(key)) {
                    videoUploader.setDiskResumeUniqueKey(key);
                }
            }

            // Exact, case-sensitive match: video also gets the poster from the config, audio uses
            // the audio object type, and file and any other value use object.
            switch (fileType) {
                case "file_ext_value_type_video":
                    // This cast requires the config to be a VideoUploadConfig, which
                    // getVideoUploader passes.
                    videoUploader.setPoster(((VideoUploadConfig) uploadConfig).getPoster());
                    videoUploader.setObjectType("video");
                    break;
                case "file_ext_value_type_audio":
                    videoUploader.setObjectType("audio");
                    break;
                case "file_ext_value_type_file":
                    videoUploader.setObjectType("object");
                    break;
                default:
                    videoUploader.setObjectType("object");
                    break;
            }


            return videoUploader;
        } catch (Throwable e) {
            IMLog.e("getFileUploader error", e);
        }
        return null;

    }

    /**
     * 根据消息uuid重新开始某个元素的上传
     *
     * @param uuid 消息id
     */
    public void restartUploader(String uuid) {
        // Starts the cached uploaders for a uuid again. A uuid with no entry, or whose entry was
        // removed after success or failure, does nothing.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid) != null) {
            if (mUploaderCacheMap.get(uuid).getImageUploader() != null) {
                IMLog.e("uploaderMxm", "getImageUploader" + " restart ");
                mUploaderCacheMap.get(uuid).getImageUploader().start();
            }
           if (mUploaderCacheMap.get(uuid).getVideoUploader() != null) {
                IMLog.e("uploaderMxm", "getVideoUploader" + " restart ");
                mUploaderCacheMap.get(uuid).getVideoUploader().start();
            }
        }

    }

    /**
     * 根据消息体重新开始某个元素的上传
     *
     * @param message 消息体
     */
    public void restartUploader(Message message) {
        // The message must be non-null; only its uuid is used.
        restartUploader(message.getUuid());
    }


    /**
     * 根据消息uuid停止某个元素的上传
     *
     * @param uuid 消息id
     */
    public void stopUploader(String uuid) {
        // Stops the cached uploaders for the uuid without removing them, so restartUploader can
        // start them again. SDK events are flushed even when nothing is cached.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid) != null) {
            if (mUploaderCacheMap.get(uuid).getImageUploader() != null) {
                IMLog.e("uploaderMxm", "getImageUploader" + " stop uploader hashcod" + mUploaderCacheMap.get(uuid).getVideoUploader().hashCode());
                mUploaderCacheMap.get(uuid).getImageUploader().stop();
            }
            if (mUploaderCacheMap.get(uuid).getVideoUploader() != null) {
                IMLog.e("uploaderMxm", "getVideoUploader" + " stop uploader hashcode" + mUploaderCacheMap.get(uuid).getVideoUploader().hashCode());
                mUploaderCacheMap.get(uuid).getVideoUploader().stop();
            }
        }

        uploadUploadSDkEvent();

    }

    /**
     * 根据消息体 停止某个元素的上传
     *
     * @param message 消息体
     */
    public void stopUploader(Message message) {
        stopUploader(message.getUuid());
    }

    /**
     * 根据消息体 移除uploader
     *
     * @param uuid 消息id
     */
    public void removeUploader(String uuid) {
        // Closes and forgets the uploaders for a uuid. Holding the synchronized map's own lock
        // makes the check, close and remove one step against other callers.
        synchronized (mUploaderCacheMap) {
            if (mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid) != null) {
                if (mUploaderCacheMap.get(uuid).getImageUploader() != null) {
                    mUploaderCacheMap.get(uuid).getImageUploader().close();
                }
                if (mUploaderCacheMap.get(uuid).getVideoUploader() != null) {
                    mUploaderCacheMap.get(uuid).getVideoUploader().close();
                }
                mUploaderCacheMap.remove(uuid);
            }
        }
    }


    /**
     * 根据消息体 移除uploader
     *
     * @param record taskRecord
     */
    private void removeUploader(TaskRecord record) {
        // Called from the success and failure handlers so that a finished upload's uploader is
        // closed.
        removeUploader(record.getUuid());
    }


    /**
     * 移除所有uploader
     */
    public void removeAllUploader() {
        // Iterating keySet of a synchronizedMap requires the map's lock, which is held here.
        // Entries are closed first and the map is cleared after the loop.
        synchronized (mUploaderCacheMap) {
            for (String uuid : mUploaderCacheMap.keySet()) {
                if (mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid) != null) {
                    if (mUploaderCacheMap.get(uuid).getImageUploader() != null) {
                        mUploaderCacheMap.get(uuid).getImageUploader().close();
                    }
                    if (mUploaderCacheMap.get(uuid).getVideoUploader() != null) {
                        mUploaderCacheMap.get(uuid).getVideoUploader().close();
                    }
                }
            }
            mUploaderCacheMap.clear();
        }
    }

    /**
     * 上传成功
     *
     * @param recordId 上传记录id
     * @param key      上传tos使用的key
     */
    private void handleUploadSuccess(int recordId, String key, String vid, String coverKey) {
        // Unknown ids are ignored. After success the record stays in taskQueue so the later URL
        // callback can find it; only the cached uploader is closed.
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(recordId);
            if (record != null) {
                IMLog.e("uploaderMxm", "upload success");
                removeUploader(record);
                record.setUri(key);
                record.setVid(vid);
                record.setCoverUri(coverKey);
                // The record is handed to the main looper, and listeners read it there.
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, record));
            }
        }
    }

    /**
     * 上传失败
     *
     * @param reason 原因
     */
    private void handleUploadFail(int requestId, String reason) {
        // Drops the cached uploader and the queued record, then posts MSG_UPLOAD_FAIL with the
        // record's uuid, type, index and count. A second failure for the same id finds no record
        // and posts nothing.
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(requestId);
            if (record != null) {
                IMLog.e("uploaderMxm", "upload fail " + record.getUuid());
                removeUploader(record); // 移除 uploader
                stopUploader(record.getUuid()); // 停止 uploader
                taskQueue.remove(requestId);
                handleUploadFail(record.getUuid(), record.getMediaType(), record.getPosition(), reason, record.getSize());
            }
        }
    }

    /**
     * 获取地址失败
     *
     * @param requestId 请求id
     * @param reason    原因
     */
    private void handleGetUrlFail(int requestId, String reason) {
        // Removes the record, since a URL failure ends the task, then posts MSG_GET_URL_FAIL with
        // the record's details.
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(requestId);
            if (record != null) {
                taskQueue.remove(requestId);
                handleGetUrlFail(record.getUuid(), record.getMediaType(), record.getPosition(), reason,
                        record.getSize());
            }
        }
    }

    /**
     * 获取请求成功
     *
     * @param requestId
     * @param url
     */
    private void handleGetUrlSuccess(int requestId, GetMediaUrlInfo url) {
        // Stores the URL info on the record and posts it; the same record object already carries
        // the upload keys.
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(requestId);
            if (record != null) {
                record.setGetMediaUrlInfo(url);
                handler.sendMessage(handler.obtainMessage(MSG_GET_URL_SUCCESS, record));
            }
        }
    }

    /**
     * 上传进度
     *
     * @param progress 当前上传进度
     */
    private void handleUploadProgress(int requestId, int progress) {
        // The record is read under the lock but updated and posted outside it. The posted object
        // is the shared record, so a listener reads whatever progress it holds when the message is
        // handled.
        TaskRecord record;
        synchronized (taskQueue) {
            record = taskQueue.get(requestId);
        }

        if (record != null) {
            record.setProgress(progress);
            handler.sendMessage(handler
                    .obtainMessage(MSG_UPLOAD_PROGRESS, record));
        }
    }

    /**
     * Image form of handleUploadSuccess: the key is stored both as uri and as origin key,
     * alongside the encrypted key, secret key, algorithm and encrypt flag.
     */
    private void handleImageUploadSuccess(int recordId, String key, boolean isEncrypt, String encryKey, String secretKey, String algorithm) {
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(recordId);
            if (record != null) {
                IMLog.e("uploaderMxm", "upload success image");
                removeUploader(record);
                record.setUri(key);
                record.setOriginTosKey(key);
                record.setEncryptTosKey(encryKey);
                record.setSecretKey(secretKey);
                record.setEncrypt(isEncrypt);
                record.setAlgorithm(algorithm);
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, record));
            }
        }
    }

    //获取地址失败或获取上传token失败时，通过监听回调结果
    private void handleGetUrlFail(final String uuid, final MediaType mediaType, final int position,
                                  final String reason, final int size) {
        // Posts a FailResult without touching taskQueue. It is used directly when no record exists
        // yet, such as after a failed token request.
        handler.sendMessage(handler.obtainMessage(MSG_GET_URL_FAIL, new FailResult(uuid,
                mediaType, position, reason, size)));
    }

    private void handleUploadFail(final String uuid, final MediaType mediaType, final int position,
                                  final String reason, final int size) {

        // Same as above for upload failures, including each validation failure before a task is
        // queued.
        handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_FAIL, new FailResult(uuid,
                mediaType, position, reason, size)));
    }

    /**
     * Main-thread dispatcher. Each message's obj is a TaskRecord for the progress and success
     * codes and a FailResult for the failure codes, and it is passed to every non-null listener.
     */
    public static class LocalHandler extends Handler {

        private List<IUploadListener> updateObservers;

        public LocalHandler(Looper looper, List<IUploadListener> updateObservers) {
            super(looper);
            // Keeps the manager's own listener list, so register and unregister take effect on the
            // next message.
            this.updateObservers = updateObservers;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_PROGRESS: {
                    TaskRecord record = (TaskRecord) msg.obj;
                    if (record != null) {
                        notifyUploadProgress(record);
                    }
                    break;
                }
                case MSG_UPLOAD_SUCCESS: {
                    TaskRecord record = (TaskRecord) msg.obj;
                    if (record != null) {
                        notifyUploadSuccess(record);
                    }
                    break;
                }
                case MSG_UPLOAD_FAIL: {
                    FailResult result = (FailResult) msg.obj;
                    if (result != null) {
                        notifyUploadFail(result);
                    }
                    break;
                }
                case MSG_GET_URL_SUCCESS: {
                    TaskRecord record = (TaskRecord) msg.obj;
                    if (record != null) {
                        notifyGetUrlSuccess(record);
                    }
                    break;
                }
                case MSG_GET_URL_FAIL: {
                    FailResult result = (FailResult) msg.obj;
                    if (result != null) {
                        notifyGetUrlFail(result);
                    }
                    break;
                }
                // Unknown codes are ignored.
                default:
                    break;
            }
        }

        private void notifyUploadProgress(TaskRecord recordInfo) {
            List<IUploadListener> list = updateObservers;
            if (list == null) {
                return;
            }

            Iterator<IUploadListener> it = list.iterator();
            while (it.hasNext()) {
                IUploadListener l = it.next();
                if (l == null)
                    continue;
                l.onUploadProgress(recordInfo);
            }
        }

        private void notifyUploadSuccess(TaskRecord record) {
            List<IUploadListener> list = updateObservers;
            if (list == null) {
                return;
            }

            Iterator<IUploadListener> it = list.iterator();
            while (it.hasNext()) {
                IUploadListener l = it.next();
                if (l == null)
                    continue;
                // The last flag is true for the final index: index 2 with size 3 gives 3 >= 3.
                l.onUploadSuccess(record, record.getPosition() + 1 >= record.getSize());
            }
            // The timing event is sent once per uuid. The entry is removed right after, so later
            // successes for other attachments of the same message find no entry.
            UploadMetriceModel mertice = UploadManager.inst().uploadMerticeMap.get(record.getUuid());
            if (mertice != null) {
                TeaEventMonitorBuilder.newBuilder().event("imsdk_upload_msg")
                        .appendParam("conversation_id", mertice.message.getConversationId())
                        .appendParam("result", 0)
                        .appendParam("msg_type", mertice.message.getMsgType())
                        .appendParam("upload_cost_time", System.currentTimeMillis() - mertice.startTime)
                        .monitor();
            }
            UploadManager.inst().uploadMerticeMap.remove(record.getUuid());
        }

        private void notifyUploadFail(FailResult failResult) {
            List<IUploadListener> list = updateObservers;
            if (list == null) {
                return;
            }

            Iterator<IUploadListener> it = list.iterator();
            while (it.hasNext()) {
                IUploadListener l = it.next();
                if (l == null)
                    continue;
                // The done flag comes from the FailResult itself rather than from position and
                // size.
                l.onUploadFail(failResult, failResult.isAllDone());
            }
            // Failure events carry result 1, the reason and a fixed error code of -1, and they
            // also remove the timing entry.
            UploadMetriceModel mertice = UploadManager.inst().uploadMerticeMap.get(failResult.getUuid());
            if (mertice != null) {
                TeaEventMonitorBuilder.newBuilder().event("imsdk_upload_msg")
                        .appendParam("conversation_id", mertice.message.getConversationId())
                        .appendParam("result", 1)
                        .appendParam("msg_type", mertice.message.getMsgType())
                        .appendParam("upload_cost_time", System.currentTimeMillis() - mertice.startTime)
                        .appendParam("error_msg", failResult.getReason())
                        .appendParam("error_code", -1)
                        .monitor();
            }
            UploadManager.inst().uploadMerticeMap.remove(failResult.getUuid());
        }

        private void notifyGetUrlSuccess(TaskRecord record) {
            List<IUploadListener> list = updateObservers;
            if (list == null) {
                return;
            }

            Iterator<IUploadListener> it = list.iterator();
            while (it.hasNext()) {
                IUploadListener l = it.next();
                if (l == null) {
                    continue;
                }
                // Uses the same last-index rule as upload success.
                l.onGetUrlSuccess(record, record.getPosition() + 1 >= record.getSize());
            }
        }

        /**
         * URL failures reach listeners only; no timing event is sent and uploadMerticeMap is left
         * unchanged.
         */
        private void notifyGetUrlFail(FailResult failResult) {
            List<IUploadListener> list = updateObservers;
            if (list == null) {
                return;
            }

            Iterator<IUploadListener> it = list.iterator();
            while (it.hasNext()) {
                IUploadListener l = it.next();
                if (l == null) {
                    continue;
                }
                l.onGetUrlFail(failResult, failResult.isAllDone());
            }
        }
    }
}
