/*
 * Holds the settings for a resource update client, built through the nested Builder and checked
 * once in the private constructor. Callers set Builder values in any order and then call build(),
 * which hands the Builder to the constructor. The constructor copies each value, fills in defaults
 * for the app version, resource directory, executors and network stack, and throws
 * IllegalArgumentException when the context, host, access keys, app id or device id is missing.
 * After construction, only the app id, device id and network stack can be changed, through their
 * setters.
 */
package com.bytedance.geckox;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.geckox.clean.cache.CacheConfig;
import com.bytedance.geckox.net.DefaultNetWork;
import com.bytedance.geckox.net.INetWork;
import com.bytedance.geckox.statistic.IStatisticMonitor;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.ThreadPool;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class GeckoConfig {

    private final Context mContext;
    /**
     * Never null or empty, and always a subset of mAllLocalAccessKeys, as the constructor
     * enforces. The list comes from Arrays.asList in the Builder, so its size is fixed and it is
     * backed by the caller's varargs array.
     */
    private final List<String> mAccessKeys;
    /**
     * all client support local accessKey.
     * can't be Empty.
     */
    private final List<String> mAllLocalAccessKeys;

    private final CacheConfig mCacheConfig;
    /**
     * Boxed so the constructor can tell an app id that was never set (null) apart from any real
     * value, including 0.
     */
    private Long              mAppId;
    private final Executor mUpdateExecutor;
    private final Executor mCheckUpdateExecutor;
    private final String      mAppVersion;
    private String            mDeviceId;
    private final String      host;
    private final String      region;
    private final String      uid;
    private final File        resRootDir;
    private INetWork mNetWork;
    private final IStatisticMonitor        mStatisticMonitor;
    private final boolean                  mIsLoopCheck;
    private final boolean                  mEnableSync;
    private final boolean                  mUseMMap;

    /**
     * Index 0 always exists because the constructor rejects a null or empty key list.
     */
    public String getAccessKey() {
        return mAccessKeys.get(0);
    }

    public List<String> getAccessKeys() {
        return mAccessKeys;
    }

    public List<String> getAllLocalAccessKeys() {
        return mAllLocalAccessKeys;
    }

    /**
     * Unboxing cannot fail here: the constructor throws on null, and setAppId only accepts a
     * primitive long.
     */
    public long getAppId() {
        return mAppId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public CacheConfig getCacheConfig() {
        return mCacheConfig;
    }

    public Executor getCheckUpdateExecutor() {
        return this.mCheckUpdateExecutor;
    }

    public Context getContext() {
        return mContext;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getHost() {
        return host;
    }

    public INetWork getNetWork() {
        return mNetWork;
    }

    public String getRegion() {
        return region;
    }

    public File getResRootDir() {
        return resRootDir;
    }

    public IStatisticMonitor getStatisticMonitor() {
        return mStatisticMonitor;
    }

    public String getUid() {
        return uid;
    }

    public Executor getUpdateExecutor() {
        return mUpdateExecutor;
    }

    public boolean isEnableSync() {
        return mEnableSync;
    }

    public boolean isLoopCheck() {
        return mIsLoopCheck;
    }

    public boolean isUseMMap() {
        return mUseMMap;
    }

    /**
     * Accepts any long without checks; the constructor's validation does not run again.
     */
    public void setAppId(long appId) {
        mAppId = appId;
    }

    /**
     * Stores the value as given; the constructor's empty-string check for the device id is not
     * repeated here.
     */
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Stores the value as given; the DefaultNetWork fallback is applied only during construction.
     */
    public void setNetWork(INetWork netWork) {
        mNetWork = netWork;
    }

    /**
     * The context is checked first because the app version and resource directory defaults both
     * read from it. The host, key, app id and device id checks come afterwards, so
     * AppUtils.getVersion may already have run when one of them throws.
     */
    private GeckoConfig(Builder builder) {
        mContext = builder.mContext;
        if (mContext == null) {
            throw new IllegalArgumentException("context == null");
        }

        mAccessKeys = builder.mAccessKeys;
        mAllLocalAccessKeys = builder.mAllLocalAccessKeys;
        mCacheConfig = builder.mCacheConfig;
        this.mAppId = builder.appId;

        // A null or "" version from the Builder falls back to the version that AppUtils reads
        // through the context.
        if (TextUtils.isEmpty(builder.appVersion)) {
            mAppVersion = AppUtils.getVersion(mContext);
        } else {
            this.mAppVersion = builder.appVersion;
        }
        this.mDeviceId = builder.deviceId;
        this.region = builder.region;
        this.uid = builder.uid;

        if (builder.resRootDir == null) {
            // The default directory is "gecko_offline_res_x" inside the app's private files
            // directory. Constructing a File does not create the directory on disk.
            this.resRootDir = new File(mContext.getFilesDir(), "gecko_offline_res_x");
        } else {
            this.resRootDir = builder.resRootDir;
        }

        this.host = builder.host;
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host is null");
        }
        if (mAccessKeys == null || mAccessKeys.isEmpty()) {
            throw new IllegalArgumentException("accessKey is empty");
        }
        if (mAllLocalAccessKeys == null || mAllLocalAccessKeys.isEmpty()) {
            throw new IllegalArgumentException("local accessKey is empty");
        }
        // Example: keys ["a"] with local keys ["a","b"] passes. Keys ["a","c"] fails because "c"
        // is not in the local list. Order and duplicates do not matter to containsAll.
        if (!mAllLocalAccessKeys.containsAll(mAccessKeys)) {
            throw new IllegalArgumentException("local accessKey must contain accessKey");
        }
        // Null means Builder.appId was never called.
        if (mAppId == null) {
            throw new IllegalArgumentException("appId is null");
        }
        // Rejects both null and "".
        if (TextUtils.isEmpty(mDeviceId)) {
            throw new IllegalArgumentException("deviceId key empty");
        }

        // Both executors can be supplied through the Builder. Without one, ThreadPool's executors
        // are used.
        if (builder.mUpdateExecutor == null) {
            mUpdateExecutor = ThreadPool.inst().getDefaultPriorityUpdateExecutor();
        } else {
            mUpdateExecutor = builder.mUpdateExecutor;
        }
        if (builder.mCheckUpdateExecutor == null) {
            mCheckUpdateExecutor = ThreadPool.inst().getClientCheckUpdateExecutor();
        } else {
            mCheckUpdateExecutor = builder.mCheckUpdateExecutor;
        }

        // Without a network stack from Builder.netStack, a new DefaultNetWork is created for each
        // config.
        if (builder.mNetWork == null) {
            mNetWork = new DefaultNetWork();
        } else {
            mNetWork = builder.mNetWork;
        }
        // These four values get no default. The monitor, like the cache config, region and uid,
        // may stay null, so code that reads them must allow for that.
        this.mStatisticMonitor = builder.mStatisticMonitor;
        this.mIsLoopCheck = builder.mIsLoopCheck;
        this.mEnableSync = builder.enableSync;
        this.mUseMMap = builder.mUseMMap;
    }

    /**
     * Mutable holder for every setting. Each setter returns this for chaining, and all validation
     * waits until build(). build() may be called more than once; each call makes a new config from
     * the current values, and those configs share the same key list objects.
     */
    public static class Builder {
        private List<String> mAccessKeys;
        /**
         * all client support local accessKey.
         * can't be Empty.
         */
        private List<String>             mAllLocalAccessKeys;
        private Long              appId;
        private String            appVersion;
        private String            deviceId;
        private String            host;
        private String            region;
        private String            uid;
        private File              resRootDir;
        private Executor mUpdateExecutor;
        private Executor mCheckUpdateExecutor;
        /**
         * Unset flags default to loop check off, sync off, and mmap on.
         */
        private boolean           mIsLoopCheck = false;
        private boolean           enableSync;
        private INetWork mNetWork;
        private IStatisticMonitor mStatisticMonitor;
        private CacheConfig mCacheConfig;
        private boolean                           mUseMMap       = true;
        private Context mContext;

        /**
         * Keeps the application context rather than the one passed in, so the config lives as long
         * as the app instead of one component. A null argument throws NullPointerException here,
         * before the constructor's own null check.
         */
        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * accessKey列表
         *
         * @param accessKeys accessKeys
         * @return Builder
         */
        public Builder accessKey(String... accessKeys) {
            // A null or zero-length argument leaves any earlier value in place, so calling
            // accessKey() with no arguments neither sets nor clears the keys.
            if (accessKeys != null && accessKeys.length >= 1) {
                mAccessKeys = Arrays.asList(accessKeys);
            }
            return this;
        }

        /**
         * 本地所有的accessKey，须包含accessKey
         *
         * @param accessKeys localAccessKeys
         * @return Builder
         */
        public Builder allLocalAccessKeys(String... accessKeys) {
            // Follows the same rule as accessKey. For example, allLocalAccessKeys("a","b")
            // followed by allLocalAccessKeys() keeps ["a","b"].
            if (accessKeys != null && accessKeys.length >= 1) {
                mAllLocalAccessKeys = Arrays.asList(accessKeys);
            }
            return this;
        }

        public Builder appId(long appId) {
            this.appId = appId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * 构建GeckoConfig
         *
         * @return GeckoConfig
         */
        public GeckoConfig build() {
            // Throws IllegalArgumentException when any required value fails the constructor's
            // checks; nothing is returned in that case.
            return new GeckoConfig(this);
        }

        /**
         * 缓存配置
         *
         * @param cacheConfig cacheConfig
         * @return Builder
         */
        public Builder cacheConfig(CacheConfig cacheConfig) {
            this.mCacheConfig = cacheConfig;
            return this;
        }

        /**
         * 检查更新的线程池
         *
         * @param checkUpdateExecutor checkUpdateExecutor
         * @return Builder
         */
        public Builder checkUpdateExecutor(Executor checkUpdateExecutor) {
            this.mCheckUpdateExecutor = checkUpdateExecutor;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        /**
         * 是否一直进行不间断的离线包更新检查
         *
         * @param isLoopCheck isLoopCheck
         * @return Builder
         */
        @Deprecated
        public Builder isLoopCheck(boolean isLoopCheck) {
            this.mIsLoopCheck = isLoopCheck;
            return this;
        }

        /**
         * 网络协议栈
         *
         * @param NetWork NetWork
         * @return Builder
         */
        public Builder netStack(INetWork NetWork) {
            this.mNetWork = NetWork;
            return this;
        }

        public Builder needServerMonitor(boolean isNeedServerMonitor) {
            return this;
        }

        /**
         * 设置区域
         *
         * @param region region
         * @return Builder
         */
        public Builder region(String region) {
            this.region = region;
            return this;
        }

        /**
         * A null directory makes the constructor fall back to the default under the app's files
         * directory.
         */
        public Builder resRootDir(File resRootDir) {
            this.resRootDir = resRootDir;
            return this;
        }

        public Builder setEnableSync(boolean enableSync) {
            this.enableSync = enableSync;
            return this;
        }

        public Builder statisticMonitor(IStatisticMonitor statisticMonitor) {
            this.mStatisticMonitor = statisticMonitor;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * 更新的线程池
         *
         * @param updateExecutor updateExecutor
         * @return Builder
         */
        public Builder updateExecutor(Executor updateExecutor) {
            this.mUpdateExecutor = updateExecutor;
            return this;
        }

        /**
         * 是否使用mmap来读取文件
         *
         * @param useMMap useMMap
         * @return Builder
         */
        public Builder useMMap(boolean useMMap) {
            // Defaults to true when never called.
            this.mUseMMap = useMMap;
            return this;
        }
    }
}
