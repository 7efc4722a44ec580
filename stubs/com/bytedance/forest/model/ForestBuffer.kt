// Stand-in for the resource loader's buffer: the resource's bytes, read once from their source and kept.
package com.bytedance.forest.model

class ForestBuffer(private val provider: InputStreamProvider) {
    private var bytes: ByteArray? = null

    /** True once the bytes are at hand. */
    val isCacheProvided: Boolean get() = bytes != null

    @Synchronized
    fun provideBytes(): ByteArray? {
        if (bytes == null) bytes = provider.provideInputStream()?.use { it.readBytes() }
        return bytes
    }

    fun size(): Int = provideBytes()?.size ?: 0
}
