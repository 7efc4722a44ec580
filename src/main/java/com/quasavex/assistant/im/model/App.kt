/*
 * Describes an app entry that Gson reads under its own JSON keys or the alternates coverLandscape,
 * itemId and packageName.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * type, installTime and searchKeyword are mutable and marked as never serialized, which Gson
 * enforces only when built with excludeFieldsWithoutExposeAnnotation.
 */
@Keep
data class App(
    @SerializedName(alternate = ["coverLandscape"], value = "appPoster") val appPoster: String,
    val appIcon: String,
    val appName: String,
    @SerializedName(alternate = ["itemId"], value = "appId") val appId: String,
    @SerializedName(alternate = ["packageName"], value = "appPackage") val appPackage: String,
    @Expose(deserialize = false, serialize = false) var type: String?,
    @Expose(deserialize = false, serialize = false) var installTime: Long?,
    @Expose(
        deserialize = false,
        serialize = false
    ) var searchKeyword: String = ""
)
