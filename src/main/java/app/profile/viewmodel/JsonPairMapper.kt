/*
 * Turns a key into a pair of that key and its string value from the wrapped JSON object.
 */
package app.profile.viewmodel

import org.json.JSONObject

class JsonPairMapper(private val jsonObject: JSONObject) :
    Function1<String, Pair<String, String>> {
    override fun invoke(key: String): Pair<String, String> {
        val value = jsonObject.optString(key)
        return Pair(key, value)
    }
}
