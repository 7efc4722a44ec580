package app.ui.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Parses the JSON that arrives on the long connection and in pushes; text that is not valid JSON
 * for the type gives null.
 */
object JsonParser {
    val gson = Gson()

    @JvmStatic
    fun <T> parseJson(json: String?, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** The same parse under the name the chat and friend services call. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = parseJson(json, clazz)
}
