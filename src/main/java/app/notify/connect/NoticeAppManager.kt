/*
 * Keeps process-wide sets of SMS and phone app package names, seeded with defaults and extended
 * from the server by loadNoticePackages. NoticePackageObserver also caches those lists in prefs
 * and restores them from there when the request fails. uploadNoticeApp sends a notice-app setting
 * for a device sn and passes the outcome to a ResultCallback through SetAppObserver. Both requests
 * run on the io scheduler and deliver results on the main thread.
 */
package app.notify.connect

import android.content.Context
import android.content.SharedPreferences
import app.download.task.RequestParams
import app.user.api.AccountApiProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quasavex.assistantphone.connect.bean.SetAppBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

object NoticeAppManager {
    /**
     * The sets only grow: merges add entries, duplicates are ignored, and no code here removes the
     * defaults.
     */
    val smsApps = mutableSetOf(
        "com.android.mms",
        "com.android.messaging",
        "com.samsung.android.messaging"
    )
    val phoneApps = mutableSetOf(
        "com.android.dialer",
        "com.android.incallui",
        "com.samsung.android.dialer"
    )
    var prefs: SharedPreferences? = null

    fun parseStringList(json: String): List<String> {
        val type = StringListTypeToken().type
        return Gson().fromJson(json, type)
    }

    fun loadNoticePackages(context: Context) {
        // prefs is set before the request so that the observer can save or restore the lists.
        if (prefs == null) {
            prefs = context.getSharedPreferences("notice_pkgs", Context.MODE_PRIVATE)
        }
        AccountApiProvider.getNotifyApi().getNoticePackage(false)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoticePackageObserver()
            )
    }

    fun uploadNoticeApp(
        context: Context,
        notifySn: String?,
        noticeApp: RequestParams,
        callback: ResultCallback<SetAppBean>?
    ) {
        // Writes into the caller's params map, and a null sn is stored as null.
        noticeApp.params["sn"] = notifySn
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(noticeApp.params)
        )
        AccountApiProvider.getNotifyApi().setNoticeApp(false, body)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SetAppObserver(callback))
    }
}
