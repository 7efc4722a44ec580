// Stand-in for the IM SDK's message attachment: a local file to upload and, once uploaded, its remote keys
// and URLs.
package com.bytedance.im.core.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Attachment implements Serializable {
    private String msgUuid;
    private String type;
    private String mimeType;
    private String displayType;
    private String hash;
    private long length;
    private String localPath;
    private transient Uri uploadUri;
    private String uri;
    private String vid;
    private String coverUri;
    private String remoteUrl;
    private String encryptUri;
    private String encryptUrl;
    private String secretKey;
    private String algorithm;
    private boolean useImageX;
    private Map<String, String> ext = new HashMap<>();
    /** Upload state: 0 uploading, 1 uploaded, 2 upload failed, 3 URL ready, 4 URL failed. */
    private int status;
    private int uploadProgress;

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Uri getUploadUri() {
        return uploadUri;
    }

    public void setUploadUri(Uri uploadUri) {
        this.uploadUri = uploadUri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getEncryptUri() {
        return encryptUri;
    }

    /** Keeps the plain key as uri and the encrypted object's key with how to decrypt it. */
    public void setEncryptUri(String uri, String encryptUri, String secretKey, String algorithm) {
        this.uri = uri;
        this.encryptUri = encryptUri;
        this.secretKey = secretKey;
        this.algorithm = algorithm;
    }

    public String getEncryptUrl() {
        return encryptUrl;
    }

    public void setEncryptUrl(String encryptUrl) {
        this.encryptUrl = encryptUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /** Attachments marked for encryption in their ext. */
    public boolean isEncrypt() {
        return "1".equals(ext.get("s:file_ext_key_need_encrypt"));
    }

    public boolean isUseImageX() {
        return useImageX;
    }

    public void setUseImageX(boolean useImageX) {
        this.useImageX = useImageX;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext != null ? ext : new HashMap<String, String>();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /** Adds the given values to the attachment's ext. */
    public void updateExt(Map<String, String> values) {
        if (values != null) {
            if (ext == null) {
                ext = new HashMap<>();
            }
            ext.putAll(values);
        }
    }
}
