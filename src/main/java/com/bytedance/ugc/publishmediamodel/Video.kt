/*
 * Holds an uploaded video's metadata and tracks how long its vid stays usable through timeStamp,
 * where a negative value means the vid never expires.
 */
package com.bytedance.ugc.publishmediamodel

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class Video {
    @SerializedName("vid")
    var vid: String? = ""

    @SerializedName("cover_type")
    var coverType: String = ""

    @SerializedName("duration")
    var duration: Double = 0.0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("local_path")
    var localPath: String? = null

    @SerializedName("cover_image")
    var coverImage: Image? = null

    @SerializedName("extras")
    var extras: JSONObject? = null

    @SerializedName("time_stamp")
    var timeStamp: Long = -1L

    /**
     * Truncates, so 1.2345 s becomes 1234 ms.
     */
    val durationMs: Int
        get() = (duration * 1000).toInt()

    fun markVidTimeStamp() {
        // 记录vid的获取时间戳，超过有效期后vid不可取
        this.timeStamp = System.currentTimeMillis()
    }

    /**
     * expiredLimit is in hours: with timeStamp 1,000 and a limit of 2, the vid expires once the
     * clock reaches 7,201,000 ms, and an empty vid is always expired.
     */
    fun isVidExpired(expiredLimit: Int): Boolean {
        if (vid.isNullOrEmpty()) {
            return true
        }
        if (timeStamp < 0) {
            // invalid or eternal
            return false
        }
        return System.currentTimeMillis() >= timeStamp + expiredLimit * 60 * 60 * 1000
    }

    fun markEternal() {
        this.timeStamp = -1
    }
}
