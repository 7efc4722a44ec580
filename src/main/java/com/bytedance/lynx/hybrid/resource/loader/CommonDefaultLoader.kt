package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

/**
 * Subclasses implement only the Inner methods; the public entry points normalise the config first.
 */
abstract class CommonDefaultLoader : IHybridResourceLoader() {

    /**
     * Asynchronously load the resource, converting the config to a CommonTaskConfig when necessary
     *
     * @param input            Resource information. {@see ResourceInfo}
     * @param config            Config for resource. {@see TaskConfig}
     * @param resolve   Callback when loading success. {@see Function1}
     * @param reject    Callback when loading fail. {@see Function1}
     */
    override fun loadAsync(
        input: ResourceInfo,
        config: TaskConfig,
        resolve: (ResourceInfo) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        // A config that is already a CommonTaskConfig is passed through unchanged; any other
        // TaskConfig is copied into a new CommonTaskConfig built from its accessKey, so subclasses
        // only ever see CommonTaskConfig.
        val taskConfig = config as? CommonTaskConfig
                ?: CommonTaskConfig(config.accessKey).from(config) as CommonTaskConfig
        loadAsyncInner(input, taskConfig, resolve, reject)
    }

    /**
     * Cancellation is a no-op here, so subclasses that need it must override this.
     */
    override fun cancelLoad() {
        // ignore
    }

    /**
     * Synchronously load the resource, converting the config to a CommonTaskConfig when necessary
     *
     * @param input            Resource information. {@see ResourceInfo}
     * @param config            Config for resource. {@see TaskConfig}
     * @return ResourceInfo Return the ResourceInfo produced by loadSyncInner.
     */
    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        // Same conversion as the asynchronous path, so both entry points hand loaders an identical
        // config type.
        val taskConfig = config as? CommonTaskConfig
                ?: CommonTaskConfig(config.accessKey).from(config) as CommonTaskConfig
        return loadSyncInner(input, taskConfig)
    }

    /**
     * Receives the config after conversion; implementations report the outcome through resolve or
     * reject.
     */
    abstract fun loadAsyncInner(
        input: ResourceInfo,
        config: CommonTaskConfig,
        resolve: (ResourceInfo) -> Unit,
        reject: (Throwable) -> Unit
    )

    abstract fun loadSyncInner(input: ResourceInfo, config: CommonTaskConfig): ResourceInfo
}
