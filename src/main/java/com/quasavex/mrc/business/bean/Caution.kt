/*
 * Data for one card in the caution list. Its fields are filled either from CMS template elements
 * or from a JSON asset file. onPosterClick forwards a poster tap to listener, with the video
 * placed in the view's tag.
 */
package com.quasavex.mrc.business.bean

import android.content.Context
import android.view.View
import app.data.json.ApiClient
import com.google.gson.reflect.TypeToken
import com.quasavex.mrc.business.net.CmsTemplate
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class Caution {

    var appId: String? = null

    var poster: Any? = null

    var title: String? = null

    var content: String? = null

    var video: String? = null

    var packageName: String? = null

    var listener: View.OnClickListener? = null

    /**
     * Does nothing when video is null; when listener is null, the tag is still set but no callback
     * runs.
     */
    fun onPosterClick(view: View) {
        if (video != null) {
            view.tag = video
            listener?.onClick(view)
        }
    }

    companion object {

        /**
         * Returns null for a template with null or empty data. Otherwise each element whose key
         * matches one of five keys sets a field, a repeated key overwrites the earlier value, and
         * unknown keys are ignored. video and listener stay null.
         */
        fun parse(template: CmsTemplate): Caution? {
            val data = template.data
            if (data.isNullOrEmpty()) {
                return null
            }
            val caution = Caution()

            data.forEach {
                val key = it.element_key
                val value = it.element_info?.value
                when(key) {
                    "game_app_id" -> { caution.appId = value }
                    "package_name" -> { caution.packageName = value }
                    "game_picture" -> { caution.poster = value }
                    "game_name" -> { caution.title = value }
                    "game_detail" -> { caution.content = value }
                }
            }
            return caution
        }

        /**
         * Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8 JSON. Any
         * exception while opening, reading or converting is printed, and an empty list is
         * returned.
         */
        fun parse(context: Context, assetsName: String): ArrayList<Caution> {
            var inputStream: InputStream? = null
            var outputStream: ByteArrayOutputStream? = null
            try {
                inputStream = context.assets.open(assetsName)
                outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(4096)
                var length = inputStream.read(buffer)
                while (length != -1) {
                    outputStream.write(buffer, 0, length)
                    length = inputStream.read(buffer)
                }
                val bytes = outputStream.toByteArray()
                return ApiClient.fromJson(
                    String(bytes, Charsets.UTF_8),
                    object : TypeToken<ArrayList<Caution>>() {}.type
                )

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after the return in try, so both streams are closed on success and on
                // failure.
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return arrayListOf()
        }
    }

}
