/*
 * Minimal storage contract: one untyped put and typed getters that take a default.
 */
package app.util.screen.storage

interface KeyValueStore {
    /**
     * 提供基础类型的数据存储{Boolean、Float、Int、Long、String}.
     */
    fun put(key: String, value: Any?)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun getInt(key: String, default: Int): Int
    fun getString(key: String, default: String?): String?
}
