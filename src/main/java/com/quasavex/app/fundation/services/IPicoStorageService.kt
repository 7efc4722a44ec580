/*
 * Service contract for storing media. Saving a bitmap returns a file directly, while download,
 * image and video saves report their outcome through a Result2 callback.
 */
package com.quasavex.app.fundation.services

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.bytedance.news.common.service.manager.IService

import app.bridge.callback.Result2

import java.io.File

interface IPicoStorageService : IService {
    /**
     * A null result means no file is available to the caller.
     */
    fun saveBitmap(context: Context?, bitmap: Bitmap): File?
    fun download(
            context: Context?,
            url: String?,
            fileName: String,
            callback: (result: Result2) -> Unit
    )

    /**
     * Image and video saves take an activity rather than a context.
     */
    fun saveImage(
            activity: Activity?,
            path: String?,
            callback: (result: Result2) -> Unit
    )

    fun saveVideo(
            activity: Activity?,
            path: String?,
            callback: (result: Result2) -> Unit
    )
}
