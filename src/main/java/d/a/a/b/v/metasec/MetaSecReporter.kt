/*
 * Forwards content strings to the security SDK manager. It checks once whether the SDK class is
 * present and creates the manager lazily from the host app key. Every failure is swallowed.
 */
package d.a.a.b.v.metasec

import app.tracking.HostInfo
import com.bytedance.mobsec.metasec.ml.MSManager
import com.bytedance.mobsec.metasec.ml.MSManagerUtils

object MetaSecReporter {
    var manager: MSManager? = null
    @Volatile
    var loadState = -1 // -1=not checked yet, 1=MSManagerUtils class present, 0=class not found

    @JvmStatic
    fun report(content: String?) {
        try {
            // Empty content, or an earlier failed class lookup, ends the call before any SDK work
            // is done.
            if (content == null || content.isEmpty() || loadState == 0) return
            val appKey = HostInfo.appKey
            if (appKey == null || appKey.isEmpty()) return

            if (loadState == -1) {
                try {
                    Class.forName("com.bytedance.mobsec.metasec.ml.MSManagerUtils")
                    loadState = 1
                } catch (e: Exception) {
                    loadState = 0
                }
                // A failed lookup is cached as 0, so later calls return at the first check.
                if (loadState == 0) return
            }

            if (manager == null) {
                manager = MSManagerUtils.get(HostInfo.appKey)
            }

            manager?.report(content)
        } catch (e: Throwable) {
            // ignore
        }
    }
}
