package app.ui.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Parses the JSON that arrives on the long connection and in pushes; text that is not valid JSON
 * for the type gives null.
 */
object JsonParser {
    private val gson = Gson()

    @JvmStatic
    fun <T> parseJson(json: String?, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }
}
