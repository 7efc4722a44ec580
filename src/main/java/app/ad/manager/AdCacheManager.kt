/*
 * Locates and reads the splash ad cache: downloaded ad files go in a "splash_cache" folder under
 * the app cache directory, and the last saved ad record is kept as JSON in the "sp_ad_data"
 * preferences under "key_ad_bean". The file path for an ad comes only from its URL, so the same
 * URL always maps to the same file. Callers compare the stored record with a new ad to decide
 * whether to download again.
 */
package app.ad.manager

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.mpaas.app.LaunchApplication
import com.google.gson.Gson
import com.quasavex.assistant.business.ad.bean.AdBean
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

object AdCacheManager {
    val instance: AdCacheManager get() = this
    @JvmField
    internal var sharedHolder: CacheMarker? = null
    @JvmField
    internal var clazz: Class<*>? = null

    @JvmStatic
    internal fun getProcessScope(manager: AdCacheManager): LifecycleCoroutineScope {
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        return owner.lifecycleScope
    }

    internal fun getAdCacheFileDir(context: Context): File {
        // The folder is created if missing, but the mkdirs result is ignored, so the returned File
        // may not exist when creation fails.
        val dirFile = File(context.cacheDir, "splash_cache")
        val str = dirFile.absolutePath
        val file2 = if (str.isEmpty()) null else File(str)
        file2?.let {
            if (file2.exists()) {
                file2.isDirectory
            } else {
                file2.mkdirs()
            }

        }
        return dirFile
    }

    /**
     * 获取广告缓存地址
     */
    internal fun getAdCacheFile(context: Context, adBean: AdBean?): File? {
        if (adBean == null) return null
        val dir = getAdCacheFileDir(context).absolutePath
        if (adBean.url.isNullOrEmpty()) {
            return null
        }
        val url: String = adBean.url
        // The extension is whatever follows the last dot of the last path segment, e.g.
        // ".../img/a.png" gives "png"; a segment with no dot is used whole.
        val fileExt = url.split("/").last().split(".").last()
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // The name is the 32-char zero-padded hex MD5 of the full URL plus the extension, so a
        // changed URL yields a new file and leaves the old one in place.
        return File(
            dir,
            BigInteger(1, md5).toString(16).padStart(32, '0') + "." + fileExt
        )
    }



    /**
     * 读取缓存的广告对象
     */
    internal fun getCachedAd(): AdBean? {
        val context = LaunchApplication.getContext()
        val data = context.getSharedPreferences("sp_ad_data", Context.MODE_PRIVATE)
        val adBeanStr = data.getString("key_ad_bean", "")
        return if (adBeanStr.isNullOrEmpty()) {
            null
        } else {
            // Malformed or incompatible JSON is treated as having no cached ad.
            try {
                Gson().fromJson(adBeanStr, AdBean::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }
}
