/*
 * Captures List<String> as a runtime type so Gson can parse a JSON string array.
 */
package app.notify.connect

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
