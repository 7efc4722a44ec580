/*
 * Implements KeyValueStore on MMKV and keeps one store per name in a map. Creating a store makes
 * sure ContextHolder has an Application, then initializes MMKV and opens the instance for that
 * name. put picks an MMKV encode overload by runtime type, and the getters read with the caller's
 * default.
 */
package app.util.screen.storage

import android.app.Application
import android.os.Parcelable
import app.context.ContextHolder
import com.tencent.mmkv.MMKV
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

class MmkvStore private constructor(name: String) : KeyValueStore {
    private val mmkv: MMKV

    init {
        // If the holder is empty, reflection fills it; reflection errors are only printed, and the
        // null check below throws.
        ContextHolder.applicationContext ?: try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentApplicationMethod =
                activityThreadClass.getMethod("currentApplication")
            ContextHolder.applicationContext =
                currentApplicationMethod.invoke(null) as Application
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Runs for every new store name, not only the first.
        MMKV.initialize(
            ContextHolder.applicationContext ?: run {
                throw Exception("ContextHolder.applicationContext Reflection Failed.")
            })
        mmkv = MMKV.mmkvWithID(name)
    }

    /**
     * Null and unlisted types such as Short or Char reach the else branch and throw. Float,
     * Double, Long, ByteArray and Parcelable can be written, but KeyValueStore has no getter for
     * them.
     */
    override fun put(key: String, value: Any?) {
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Parcelable -> mmkv.encode(key, value)
            else -> throw IllegalStateException("${value?.javaClass?.simpleName} MMKV暂不支持的类型.")
        }
    }

    override fun getBoolean(key: String, default: Boolean): Boolean = mmkv.decodeBool(key, default)
    override fun getInt(key: String, default: Int): Int = mmkv.decodeInt(key, default)
    override fun getString(key: String, default: String?): String? = mmkv.decodeString(key, default)

    companion object {
        private val INSTANCE: MmkvStore? = null

        private val instances = HashMap<String, MmkvStore>()

        @JvmStatic
        fun getStore(spName: String): KeyValueStore =
            synchronized(MmkvStore::class.java) {
                // Lookup and insertion run under one class lock, so getStore("a") called twice,
                // even from two threads, returns the same store, while getStore("b") creates a new
                // one.
                instances[spName] ?: MmkvStore(spName).also { instances[spName] = it }
            }
    }
}
