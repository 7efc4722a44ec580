/*
 * Describes one item to play: its identity, its possible sources (video id, remote URL, file
 * descriptor, local path, music URL or path, a ready VideoModel), request headers and keys, and
 * per-item display options. Callers build it through chained setters, most of which return this.
 * setCustomHeaders, setDirectUrlUseDataLoader, setPreloadTaskKey and
 * setUseQualityToChooseVideoInfo return void, so they end a chain. equals and hashCode look only
 * at id and the source fields, so entities that differ only in tag, settings, bundle, headers or
 * start position are equal.
 */
package com.ss.android.videoshop.entity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttvideoengine.DataSource;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.Map;

/**
 * 播放实体类
 *
 */
public class PlayEntity {

    /**
     * Takes part in equals and hashCode together with the source fields, and stays 0 unless setId
     * is called.
     */
    private long id;

    private String videoId;

    /**
     * Only stored and returned here, and left out of equality.
     */
    private String playAuthToken;

    private String videoUrl;

    // 直接传入FileDescriptor的方式
    private LocalVideoSource localVideoSource;

    // 直接传入path的方式，不能传入resId
    private String localUrl;

    /**
     * A non-empty value is what makes isMusic true; setting only musicPath does not.
     */
    private String musicUrl;

    private String musicPath;

    /**
     * Compared in equals but left out of hashCode. Entities that differ only here therefore share
     * a hash, which is still consistent with equals.
     */
    private VideoModel videoModel;

    /**
     * The constructor starts it as PlaySettings.getDefaultSettings(), but setPlaySettings accepts
     * and stores null.
     */
    private PlaySettings playSettings;

    /**
     * Neither tag nor subTag affects equals or hashCode.
     */
    private String tag;

    private String subTag;

    /**
     * Extras carried with the entity; they are not part of equality.
     */
    private Bundle bundle;

    /**
     * Part of both equals and hashCode, so changing it after the entity is placed in a hash set or
     * map key leaves it in the wrong bucket.
     */
    private String preloadTaskKey;

    private long adId;
    @Deprecated
    private DataSource dataSource;

    /**
     * Part of both equals and hashCode, like the other source fields.
     */
    private String directUrlUseDataLoader;

    @Deprecated
    private long itemId;

    private String ptoken;

    private String decryptionKey;

    @Deprecated
    private String category;

    private Object businessModel; // 业务model

    @Deprecated
    private String definition;  // 初始的清晰度

    @Deprecated
    private String title; // 初始的标题

    private int playApiVersion; // 后端接口版本

    /**
     * The setter keeps the caller's map itself, not a copy, so later changes to that map show
     * through getCustomHeaders.
     */
    private Map<String, String> customHeaders; // 用户可以通过这个直接设置HTTP请求头部信息

    private boolean useQualityToChooseVideoInfo; // 设置视轮询可信时使用画质参数选url生成的VideoModel

    /**
     * Set to -1 by the constructor rather than left at the field default of 0.
     */
    private long startPosition;

    private String authorization; // Authorization字段，构造HTTP请求头部用

    /**
     * Set through setEncodedKey, whose name differs in case from the field and getter.
     */
    private String enCodedKey; /* SDK用Base64-encoded的key解密 */

    private boolean rotateToFullScreenEnable = false;

    private boolean portrait = false; // 是否是竖屏

    /**
     * Only playSettings and startPosition end up different from Java defaults; the explicit adId,
     * category and itemId assignments repeat them.
     */
    public PlayEntity() {
        playSettings = PlaySettings.getDefaultSettings();
        adId = 0;
        category = null;
        itemId = 0;
        startPosition = -1;
    }

    /**
     * Null-safe comparison: two nulls match, null against non-null does not, and otherwise the
     * result is lhs.equals(rhs).
     */
    private boolean isEquals(Object lhs, Object rhs) {
        if (lhs == null) {
            return rhs == null;
        }
        return lhs.equals(rhs);
    }

    /**
     * The getClass check means an instance of a subclass never equals a plain PlayEntity. Fields
     * are checked in order and the method stops at the first mismatch. localVideoSource is
     * compared by identity, because LocalVideoSource keeps Object.equals. Two separately built
     * sources with the same descriptor and range therefore make the entities unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayEntity that = (PlayEntity) o;

        if (id != that.id) {
            return false;
        }
        if (!isEquals(videoId, that.videoId)) {
            return false;
        }
        if (!isEquals(videoModel, that.videoModel)) {
            return false;
        }
        if (!isEquals(videoUrl, that.videoUrl)) {
            return false;
        }
        if (!isEquals(localUrl, that.localUrl)) {
            return false;
        }
        if (!isEquals(localVideoSource, that.localVideoSource)) {
            return false;
        }
        if (!isEquals(musicUrl, that.musicUrl)) {
            return false;
        }
        if (!isEquals(musicPath, that.musicPath)) {
            return false;
        }
        if (!isEquals(preloadTaskKey, that.preloadTaskKey)) {
            return false;
        }
        if (!isEquals(directUrlUseDataLoader, that.directUrlUseDataLoader)) {
            return false;
        }

        return true;
    }

    @Deprecated
    public long getAdId() {
        return adId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Deprecated
    public Object getBusinessModel() {
        return businessModel;
    }

    @Deprecated
    public String getCategory() {
        return category;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    @Deprecated
    public DataSource getDataSource() {
        return dataSource;
    }

    public String getDecryptionKey() {
        return decryptionKey;
    }

    @Deprecated
    public String getDefinition() {
        return definition;
    }

    public String getDirectUrlUseDataLoader() {
        return directUrlUseDataLoader;
    }

    public String getEnCodedKey() {
        return enCodedKey;
    }

    @Deprecated
    public long getItemId() {
        return itemId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public LocalVideoSource getLocalVideoSource() {
        return localVideoSource;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public int getPlayApiVersion() {
        return playApiVersion;
    }

    public String getPlayAuthToken() {
        return playAuthToken;
    }

    public PlaySettings getPlaySettings() {
        return playSettings;
    }

    public String getPreloadTaskKey() {
        return preloadTaskKey;
    }

    public String getPtoken() {
        return ptoken;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public String getSubTag() {
        return subTag;
    }

    public String getTag() {
        return tag;
    }

    @Deprecated
    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the model cast to clazz only when it is an instance of that class. A null model
     * gives null, because isInstance(null) is false, and a null clazz throws NullPointerException.
     * Example: with a String model, getBusinessModel(Integer.class) returns null.
     */
    @Deprecated
    public <T> T getBusinessModel(Class<T> clazz) {
        if (clazz.isInstance(businessModel)) {
            return clazz.cast(businessModel);
        }
        return null;
    }

    /**
     * Builds a 31-multiplier chain over the same fields as equals, except videoModel. The id is
     * folded in last as (int) (id * 31L), which keeps only the low 32 bits. Example: with every
     * string null and id 1, result stays 0 through the chain and ends as 31 * 0 + 31 = 31.
     */
    @Override
    public int hashCode() {
        int result = videoId != null ? videoId.hashCode() : 0;
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        result = 31 * result + (localUrl != null ? localUrl.hashCode() : 0);
        result = 31 * result + (localVideoSource != null ? localVideoSource.hashCode() : 0);
        result = 31 * result + (musicUrl != null ? musicUrl.hashCode() : 0);
        result = 31 * result + (musicPath != null ? musicPath.hashCode() : 0);
        result = 31 * result + (preloadTaskKey != null ? preloadTaskKey.hashCode() : 0);
        result = 31 * result + (directUrlUseDataLoader != null ? directUrlUseDataLoader.hashCode() : 0);
        result = 31 * result + (int) (id * 31L);
        return result;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only a non-empty musicUrl counts as
     * music.
     */
    public boolean isMusic() {
        return !TextUtils.isEmpty(musicUrl);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isRotateToFullScreenEnable() {
        return rotateToFullScreenEnable;
    }

    public boolean isUseQualityToChooseVideoInfo() {
        return useQualityToChooseVideoInfo;
    }

    @Deprecated
    public PlayEntity setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public PlayEntity setAuthorization(String authorization) {
        this.authorization = authorization;
        return this;
    }

    public PlayEntity setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    @Deprecated
    public PlayEntity setBusinessModel(Object businessModel) {
        this.businessModel = businessModel;
        return this;
    }

    @Deprecated
    public PlayEntity setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * Returns void, unlike most setters, so it cannot be chained.
     */
    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }

    @Deprecated
    public PlayEntity setDataSource(DataSource source) {
        this.dataSource = source;
        return this;
    }

    public PlayEntity setDecryptionKey(String decryptionKey) {
        this.decryptionKey = decryptionKey;
        return this;
    }

    @Deprecated
    public PlayEntity setDefinition(String videoDefinition) {
        this.definition = videoDefinition;
        return this;
    }

    public void setDirectUrlUseDataLoader(String directUrlUseDataLoader) {
        this.directUrlUseDataLoader = directUrlUseDataLoader;
    }

    public PlayEntity setEncodedKey(String enCodedKey) {
        this.enCodedKey = enCodedKey;
        return this;
    }

    public PlayEntity setId(long id) {
        this.id = id;
        return this;
    }

    @Deprecated
    public PlayEntity setItemId(long itemId) {
        this.itemId = itemId;
        return this;
    }

    public PlayEntity setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }

    /**
     * Because LocalVideoSource equality is by identity, passing a new but identical source changes
     * how this entity compares.
     */
    public PlayEntity setLocalVideoSource(LocalVideoSource localVideoSource) {
        this.localVideoSource = localVideoSource;
        return this;
    }

    public PlayEntity setMusicPath(String musicPath) {
        this.musicPath = musicPath;
        return this;
    }

    public PlayEntity setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
        return this;
    }

    public PlayEntity setPlayApiVersion(int playApiVersion) {
        this.playApiVersion = playApiVersion;
        return this;
    }

    public PlayEntity setPlayAuthToken(String playAuthToken) {
        this.playAuthToken = playAuthToken;
        return this;
    }

    public PlayEntity setPlaySettings(PlaySettings playSettings) {
        this.playSettings = playSettings;
        return this;
    }

    /**
     * Neither portrait nor rotateToFullScreenEnable affects equality.
     */
    public PlayEntity setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public void setPreloadTaskKey(String preloadTaskKey) {
        this.preloadTaskKey = preloadTaskKey;
    }

    public PlayEntity setPtoken(String ptoken) {
        this.ptoken = ptoken;
        return this;
    }

    public PlayEntity setRotateToFullScreenEnable(boolean rotateToFullScreenEnable) {
        this.rotateToFullScreenEnable = rotateToFullScreenEnable;
        return this;
    }

    public PlayEntity setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public PlayEntity setSubTag(String subTag) {
        this.subTag = subTag;
        return this;
    }

    public PlayEntity setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PlayEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setUseQualityToChooseVideoInfo(boolean useQualityToChooseVideoInfo) {
        this.useQualityToChooseVideoInfo = useQualityToChooseVideoInfo;
    }

    public PlayEntity setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public PlayEntity setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
        return this;
    }

    public PlayEntity setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }
}
