/*
 * Models a published image that can be built empty, from a local URI and type, from a JSONObject
 * or from a Parcel, and written back to a Parcel. Gson uses the annotated field names. The JSON
 * and Parcel paths copy only the plain fields: url, local_uri, uri, height, width, type, scene and
 * uploadTime. None of these constructors sets extras or url_list.
 */
package com.bytedance.ugc.publishmediamodel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONObject

class Image : Serializable, Parcelable {

    @JvmField
    @SerializedName("url")
    var url: String = ""
    @JvmField
    @SerializedName("local_uri")
    var local_uri: String = ""
    @JvmField
    @SerializedName("uri")
    var uri: String = ""
    @JvmField
    @SerializedName("scene")
    var scene: String = ""
    @JvmField
    @SerializedName("extras")
    var extras: JSONObject? = null
    @JvmField
    @SerializedName("height")
    var height: Int = 0
    @JvmField
    @SerializedName("url_list")
    var url_list: List<UrlItem>? = null
    @JvmField
    @SerializedName("width")
    var width: Int = 0
    /**
     *[TYPE_DEFAULT]
     *[TYPE_JPEG]
     *[TYPE_PNG]
     *[TYPE_BMP]
     *[TYPE_GIF]
     */
    @JvmField
    @SerializedName("type")
    var type: Int = 0

    // 真的发送的上传完成时间
    @JvmField
    @SerializedName("uploadTime")
    var uploadTime: Long = 0

    constructor()

    /**
     * Sets only the local URI and type, and a non-empty localUri makes the image count as local.
     */
    constructor(localUri: String, type: Int) {
        this.local_uri = localUri
        this.type = type
    }

    /**
     * True only for TYPE_GIF, value 2, and any other type value, including unknown ones, returns
     * false.
     */
    fun isGif(): Boolean {
        return this.type == TYPE_GIF
    }

    /**
     * Depends only on local_uri being non-empty, whatever url holds.
     */
    val isLocal: Boolean
        get() = !TextUtils.isEmpty(this.local_uri)

    /**
     * 从JSONObject中读取图片字段。
     * @param jsonObject
     */
    constructor(jsonObject: JSONObject) {
        // Missing keys fall back to the opt methods' defaults, which are empty text for strings
        // and 0 for numbers, while extras and url_list stay null.
        this.url = jsonObject.optString("url")
        this.local_uri = jsonObject.optString("local_uri")
        this.uri = jsonObject.optString("uri")
        this.height = jsonObject.optInt("height")
        this.width = jsonObject.optInt("width")
        this.type = jsonObject.optInt("type")
        this.scene = jsonObject.optString("scene")
        this.uploadTime = jsonObject.optLong("uploadTime")
    }

    class UrlItem : Serializable, Parcelable {
        @JvmField
        @SerializedName("url")
        var url: String = ""
        constructor() {}
        constructor(`in`: Parcel) {
            // A null string read back becomes empty text, matching the field's non-null default.
            url = `in`.readString() ?: ""
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion
        object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlItem> = object : Parcelable.Creator<UrlItem> {
                override fun createFromParcel(`in`: Parcel): UrlItem {
                    return UrlItem(`in`)
                }

                override fun newArray(size: Int): Array<UrlItem?> {
                    return arrayOfNulls(size)
                }
            }
            private const val serialVersionUID:Long = -5280086768898673942;
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Field order here must match the Parcel constructor exactly, because reads are positional.
     * extras and url_list are not written, so they come back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.url)
        dest.writeString(this.local_uri)
        dest.writeString(this.uri)
        dest.writeInt(this.height)
        dest.writeInt(this.width)
        dest.writeInt(this.type)
        dest.writeString(this.scene)
        dest.writeLong(this.uploadTime)
    }

    /**
     * Reads in the same order writeToParcel wrote: three strings, three ints, scene, then
     * uploadTime, with null strings turned into empty text.
     */
    constructor(`in`: Parcel) {
        this.url = `in`.readString() ?: ""
        this.local_uri = `in`.readString() ?: ""
        this.uri = `in`.readString() ?: ""
        this.height = `in`.readInt()
        this.width = `in`.readInt()
        this.type = `in`.readInt()
        this.scene = `in`.readString() ?: ""
        this.uploadTime = `in`.readLong()
    }

    companion object {
        /**
         * Values for type, and isGif compares against TYPE_GIF.
         */
        const val TYPE_DEFAULT: Int = 0
        const val TYPE_JPEG: Int = 1
        const val TYPE_GIF: Int = 2
        const val TYPE_BMP: Int = 3
        const val TYPE_PNG: Int = 4
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image {
                return Image(source)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
        private const val serialVersionUID: Long = -840134817432261960
    }
}
