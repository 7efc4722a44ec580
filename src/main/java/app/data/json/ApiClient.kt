package app.data.json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's JSON codec (Gson): objects to JSON text and back.
 */
object ApiClient {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The JSON of a value sent in a request or message. */
    @JvmStatic
    fun encode(value: Any?): String = toJson(value)

    /** The JSON text of a response's data, or null for no data. */
    @JvmStatic
    fun createResponse(data: Any?): String? = data?.let { toJson(it) }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
