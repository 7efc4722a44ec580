/*
 * Holds one forum resource entry as eight string properties filled by Gson from the JSON keys
 * named in @SerializedName, with hand-written equals, hashCode and toString that work over the
 * same fields a data class would use.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BeanResource(
    @SerializedName("customs")
    val customs: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("max_ver")
    val maxVer: String,
    @SerializedName("min_ver")
    val minVer: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("slogan")
    val slogan: String,
    @SerializedName("url")
    val url: String
) {
    /**
     * Equal only when all eight fields match by string content; the first differing field returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeanResource) return false

        if (customs != other.customs) return false
        if (id != other.id) return false
        if (image != other.image) return false
        if (maxVer != other.maxVer) return false
        if (minVer != other.minVer) return false
        if (name != other.name) return false
        if (slogan != other.slogan) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + field.hashCode(), so if
     * customs hashes to 1 and id to 2, the value after two steps is 33.
     */
    override fun hashCode(): Int {
        var result = customs.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + maxVer.hashCode()
        result = 31 * result + minVer.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + slogan.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "BeanResource(customs=$customs, id=$id, image=$image, maxVer=$maxVer, minVer=$minVer, name=$name, slogan=$slogan, url=$url)"
    }
}
