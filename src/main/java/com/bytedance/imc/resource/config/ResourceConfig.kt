/*
 * Holds the settings for the resource SDK, which are set only through the nested Builder. The
 * Builder writes straight into one ResourceConfig and build returns that same object. Before
 * checking anything, build adds a uid provider backed by the account SDK when none was given. It
 * then throws IllegalStateException if appId, accessKey or secretKey is missing. toBuilder copies
 * the fields back into a new Builder so that a config can be changed and built again.
 */
package com.bytedance.imc.resource.config

import com.bytedance.imc.resource.impl.IMCResourceManager
import com.bytedance.sdk.account.impl.BDAccountDelegateInner

/**
 * Description：物料配置
 */
class ResourceConfig {
    /**
     * All nine fields are copied, and the copy shares the same IUidConfig object rather than a new
     * one.
     */
    fun toBuilder(): Builder {
        val builder = Builder()
        builder.setAccessKey(accessKey)
        builder.setHost(host)
        builder.setBoeHost(boeHost)
        builder.setAppId(appId)
        builder.setUidConfig(uidConfig)
        builder.setSecretKey(secretKey)
        builder.setDeviceId(deviceId)
        builder.debug(isDebug)
        builder.setVersion(version)
        return builder
    }

    internal var host: String? = null
    internal var boeHost: String? = null
    private var appId: Long? = null
    internal var uidConfig: IUidConfig? = null
    internal var accessKey: String? = null
    internal var secretKey: String? = null
    internal var deviceId: String? = null
    internal var version: String? = null
    /**
     * Debug mode is on unless debug(false) is called on the Builder.
     */
    internal var isDebug = true

    class Builder {
        /**
         * build returns this exact instance, so calling setters after build still changes the
         * returned config.
         */
        private val config = ResourceConfig()

        /**
         * boe环境host
         */
        fun setBoeHost(boeHost: String?): Builder {
            config.boeHost = boeHost
            return this
        }

        /**
         * 线上地址
         */
        fun setHost(host: String?): Builder {
            config.host = host
            return this
        }

        /**
         * 登录用户信息
         */
        fun setUidConfig(config: IUidConfig?): Builder {
            this.config.uidConfig = config
            return this
        }

        /**
         * 项目appId
         */
        fun setAppId(appId: Long?): Builder {
            config.appId = appId
            return this
        }

        /**
         * 服务口令
         */
        fun setAccessKey(accessKey: String?): Builder {
            config.accessKey = accessKey
            return this
        }

        /**
         * 加密的密钥
         */
        fun setSecretKey(secretKey: String?): Builder {
            config.secretKey = secretKey
            return this
        }

        /**
         * 当前设备id
         */
        fun setDeviceId(deviceId: String?): Builder {
            config.deviceId = deviceId
            return this
        }

        /**
         * 版本号
         */
        fun setVersion(version: String?): Builder {
            config.version = version
            return this
        }

        fun debug(isDebug: Boolean): Builder {
            config.isDebug = isDebug
            return this
        }

        fun build(): ResourceConfig {
            // A missing uid provider is never an error: if the account SDK is absent, uidConfig
            // just stays null.
            if (config.uidConfig == null) {
                tryLoadUidConfig()
            }
            if (config.appId == null) {
                throw IllegalStateException("未设置imc app id，请检查初始化流程")
            }
            if (config.accessKey == null) {
                throw IllegalStateException("ak未设置，请检查初始化流程")
            }
            if (config.secretKey == null) {
                throw IllegalStateException("sk未设置，请检查初始化流程")
            }
            return config
        }

        private fun tryLoadUidConfig() {
            try {
                // If the account class is not on the classpath, forName throws and the exception
                // is swallowed, leaving uidConfig null.
                Class.forName("com.bytedance.sdk.account.impl.BDAccountDelegateInner")
                config.uidConfig = object : IUidConfig {
                    override fun getUid(): Long {
                        // IMCResourceManager.app is read when getUid is called, not when the
                        // config is built, so it has to be set by then.
                        val account = BDAccountDelegateInner.instance(IMCResourceManager.app)
                        return account.userInfo.userId
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }
}
