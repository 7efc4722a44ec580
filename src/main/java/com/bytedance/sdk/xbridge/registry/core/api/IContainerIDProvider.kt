package com.bytedance.sdk.xbridge.registry.core.api

/**
 * Supplies a string identifying a container instance, used to tag it.
 */
interface IContainerIDProvider {

    /**
     * Used to tag the container instance.
     */
    fun provideContainerID(): String

}
