/*
 * Configures Glide for the whole app. applyOptions caps the in-memory cache at 10 MiB (10,485,760
 * bytes) and the disk cache at 100 MiB, stored in a glide folder from ExternalCacheDirs.
 * registerComponents sends GlideUrl loads through an OkHttp client.
 */
package com.quasavex.mrc.base.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule

import app.util.screen.ExternalCacheDirs

import java.io.InputStream

import okhttp3.OkHttpClient

class AppGlideModule : GlideModule {
    private val memoryCacheSize = 10 * 1024 * 1024
    private val diskCacheSize = 100 * 1024 * 1024

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setMemoryCache(LruResourceCache(memoryCacheSize))
        builder.setDiskCache(
                DiskLruCacheFactory(ExternalCacheDirs.getAbsolutePath(context, "glide"), diskCacheSize)
        )
    }

    override fun registerComponents(context: Context?, glide: Glide?) {
        val factory = OkHttpUrlLoader.Factory(
                OkHttpClient.Builder().build()
        )
        // Does nothing when Glide passes null; the client uses OkHttp's default settings.
        glide?.register(GlideUrl::class.java, InputStream::class.java, factory)
    }

}
