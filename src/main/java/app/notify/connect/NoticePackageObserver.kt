/*
 * Merges the SMS and phone package lists from a getNoticePackage reply into NoticeAppManager's
 * sets and caches each list in prefs as JSON. On error the cached lists are read back instead.
 */
package app.notify.connect

import com.google.gson.Gson
import com.quasavex.assistantphone.connect.bean.PackageBean

class NoticePackageObserver :
    io.reactivex.observers.DisposableObserver<Any?>() {
    override fun onNext(t: Any) {
        val packageData = t as PackageBean
        if (packageData.code == 0 && packageData.data != null) {
            // Any exception inside is swallowed and skips the rest of the block, and a null list
            // leaves its cached copy as it was.
            runCatching {
                packageData.data?.smsPkgList?.let { smsList ->
                    NoticeAppManager.smsApps.addAll(smsList)
                    NoticeAppManager.prefs?.edit()?.putString("sms", Gson().toJson(smsList))?.apply()
                }
                packageData.data?.phonePkgList?.let { phoneList ->
                    NoticeAppManager.phoneApps.addAll(phoneList)
                    NoticeAppManager.prefs?.edit()?.putString("phone", Gson().toJson(phoneList))?.apply()
                }
            }
        }
        this.dispose()
    }

    // Falls back to the package lists cached from an earlier successful request
    override fun onError(e: Throwable) {
        runCatching {
            NoticeAppManager.prefs?.run {
                // A missing key reads as "[]", which parses to an empty list and adds nothing.
                getString("sms", "[]")?.let { NoticeAppManager.smsApps.addAll(NoticeAppManager.parseStringList(it)) }
                getString("phone", "[]")?.let { NoticeAppManager.phoneApps.addAll(NoticeAppManager.parseStringList(it)) }
            }
        }
        this.dispose()
    }

    override fun onComplete() {
        this.dispose()
    }
}
