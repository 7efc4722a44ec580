/*
 * Holds the upload state of one media item in a message: task id, media type, message uuid,
 * position, size, progress, remote and encrypted locations, and encryption settings. Extra string
 * metadata lives in extSelfValues under fixed "s:file_ext_key_..." keys. The uri, cover-uri and
 * vid accessors read and write that map, and setGetMediaUrlInfo fills it from an upload result
 * according to the media type. setEncrypt must be called before setGetMediaUrlInfo, or the
 * encrypted URLs are not copied.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.MediaType;

import java.util.HashMap;
import java.util.Map;

public class TaskRecord {

  /**
   * Null until a setter or setGetMediaUrlInfo creates it, so getExtSelfValues can return null. The
   * getter hands out this live map itself.
   */
  private Map<String, String> extSelfValues;

  private int taskId;            //任务ID
  private MediaType mediaType;    //媒体类型
  private String uuid;          //消息UUID

  private String remoteUrl;        //远端URL
  private String originTosKey;
  private String encryptTosKey;
  private String encryptUrl;
  private int progress;  //上传进度
  private int position;
  private int size;

  /**
   * Read only by setGetMediaUrlInfo, to decide whether the encrypted URLs are copied.
   */
  private boolean isEncrypt = false;
  private String secretKey;
  private String algorithm;


  public TaskRecord(int taskId, MediaType mediaType, String uuid, int position, int size) {
    this.taskId = taskId;
    this.mediaType = mediaType;
    this.uuid = uuid;
    this.position = position;
    this.size = size;
  }

  public int getPosition() {
    return position;
  }

  public int getSize() {
    return size;
  }

  public String getSecretKey() {
    return secretKey;
  }

  public void setSecretKey(String secretKey) {
    this.secretKey = secretKey;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public void setEncrypt(boolean encrypt) {
    isEncrypt = encrypt;
  }

  public boolean isEncrypt() {
    return isEncrypt;
  }

  public String getOriginTosKey() {
    return this.originTosKey;
  }

  public String getEncryptTosKey() {
    return this.encryptTosKey;
  }

  public String getEncryptUrl() {
    return this.encryptUrl;
  }

  public void setOriginTosKey(String originTosKey) {
    this.originTosKey = originTosKey;
  }

  public void setEncryptTosKey(String encryptTosKey) {
    this.encryptTosKey = encryptTosKey;
  }

  public Map<String, String> getExtSelfValues() {
    return extSelfValues;
  }

  /**
   * Returns "" when the map is null or the key is absent. A key stored with a null value passes
   * containsKey, so null comes back in that case.
   */
  public String getCoverUri(){
    if(extSelfValues != null){
      if(extSelfValues.containsKey("s:file_ext_key_video_cover_uri")){
        return extSelfValues.get("s:file_ext_key_video_cover_uri");
      }
    }
    return "";
  }

  public String getUri() {
    if(extSelfValues != null){
      if(extSelfValues.containsKey("s:file_ext_key_uri")){
        return extSelfValues.get("s:file_ext_key_uri");
      }
    }
    return "";
  }
  /**
   * The map is created even for an empty uri. Null or empty input is ignored, so an existing value
   * cannot be cleared this way.
   */
  public void setUri(String uri){
    if(extSelfValues == null){
      extSelfValues = new HashMap<>();
    }
    if(!TextUtils.isEmpty(uri)) {
      extSelfValues.put("s:file_ext_key_uri", uri);
    }
  }

  public void setCoverUri(String coverUri){
    if(extSelfValues == null){
      extSelfValues = new HashMap<>();
    }
    if(!TextUtils.isEmpty(coverUri)) {
      extSelfValues.put("s:file_ext_key_video_cover_uri", coverUri);
    }
  }

  public String getVid(){
    if(extSelfValues != null){
      if(extSelfValues.containsKey("s:file_ext_key_vid")){
        return extSelfValues.get("s:file_ext_key_vid");
      }
    }
    return "";
  }

  /**
   * setGetMediaUrlInfo writes the same key for VIDEO and overwrites this value, possibly with
   * null.
   */
  public void setVid(String vid){
    if(extSelfValues == null){
      extSelfValues = new HashMap<>();
    }
    if(!TextUtils.isEmpty(vid)) {
      extSelfValues.put("s:file_ext_key_vid", vid);
    }
  }


  public MediaType getMediaType() {
    return mediaType;
  }

  public int getProgress() {
    return progress;
  }

  public int getTaskId() {
    return taskId;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }

  public String getUuid() {
    return uuid;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  /**
   * A null argument changes nothing. remoteUrl is taken for every media type, and mediaType must
   * be non-null for the switch. IMG, FILE, AUDIO and VIDEO record the bridge's app id. IMG adds
   * the thumb and preview URLs, VIDEO adds the vid and cover URL and URI, and other types get only
   * remoteUrl. Null values from the info object are stored as-is.
   */
  public void setGetMediaUrlInfo(GetMediaUrlInfo getMediaUrlInfo) {
    if (getMediaUrlInfo != null) {
      this.remoteUrl = getMediaUrlInfo.getRemoteUrl();
      if(extSelfValues == null){
        extSelfValues = new HashMap<>();
      }
      switch (mediaType) {
        case IMG:
          extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
          IMLog.e("setGetMediaUrlInfo", "thumb_url " + getMediaUrlInfo.getImgThumbUrl() + "  preview " + getMediaUrlInfo.getImgPreviewUrl());
          extSelfValues.put("s:file_ext_key_thumb_url", getMediaUrlInfo.getImgThumbUrl());
          extSelfValues.put("s:file_ext_key_preview_url", getMediaUrlInfo.getImgPreviewUrl());
          break;
        case FILE:
        case AUDIO:
          extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
          break;
        case VIDEO:
          extSelfValues.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.inst().getBridge().getAppId()));
          extSelfValues.put("s:file_ext_key_vid", getMediaUrlInfo.getVid());
          extSelfValues.put("s:file_ext_key_video_cover_url", getMediaUrlInfo.getVideoCoverUrl());
          extSelfValues.put("s:file_ext_key_video_cover_uri", getMediaUrlInfo.getVideoCoverUri());
          break;
      }
      // Applies to any media type, so a VIDEO record also gets the image-named encrypted keys.
      if(isEncrypt){
        extSelfValues.put("s:file_ext_key_thumb_encrypt_url", getMediaUrlInfo.getEncryptedImgThumbUrl());
        extSelfValues.put("s:file_ext_key_preview_encrypt_url", getMediaUrlInfo.getEncryptedPreviewUrl());
        this.encryptUrl = getMediaUrlInfo.getEncryptedImgObjectUrl();
      }
    }
  }

}
