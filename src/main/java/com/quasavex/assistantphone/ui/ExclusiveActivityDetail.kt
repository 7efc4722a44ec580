package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.assistant.ui.WebInitHost
import app.bridge.models.BridgeKeyValue
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fpt.okhttp.FokHttpClient
import com.fpt.okhttp.callback.JsonCallback
import com.fpt.okhttp.exception.OkHttpException
import com.fpt.okhttp.listener.DisposeDataListener
import com.google.gson.reflect.TypeToken
import com.quasavex.assistant.hybrid.ui.PicoWebView
import com.quasavex.assistantphone.bean.BaseJson
import com.quasavex.assistantphone.bean.ExclusiveActivitySharedInfoBean
import com.quasavex.assistantphone.ui.view.ExclusiveActivityShareDialog
import com.quasavex.assistantphone.ui.view.ExclusiveShareViewDialog
import com.quasavex.assistantphone.utils.UrlUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An exclusive activity's page (the check-in page of "open_url") in the app's web view; the page
 * asks the app for the user's session through the web view's exclusive-activity calls. Its share
 * call (activity id, award id) draws the share card from the server's share info, whose screenshot
 * goes to the share sheet.
 */
class ExclusiveActivityDetail : AppCompatActivity() {
    @JvmField
    var webView: PicoWebView? = null

    @JvmField
    var shareViewDialog: ExclusiveShareViewDialog? = null

    @JvmField
    var shareDialog: ExclusiveActivityShareDialog? = null

    @JvmField
    var progress: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = PicoWebView(this)
        web.exclusiveActivityHost = WebInitHost(this)
        webView = web
        setContentView(web.getRootView())
        web.loadUrl(intent.getStringExtra("open_url"))
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShared(event: BridgeKeyValue) {
        FokHttpClient.sendRequest(UrlUtils.get180DaysShareInfoRequest(event.key, event.value), JsonCallback(ShareAction()))
    }

    /** The share info's answer: shows the share card, which calls back once it is drawn. */
    inner class ShareAction : DisposeDataListener {
        override fun onSuccess(t: String?) {
            try {
                val info = GsonUtils.fromJson<BaseJson<ExclusiveActivitySharedInfoBean>>(t,
                    object : TypeToken<BaseJson<ExclusiveActivitySharedInfoBean>>() {}.type).data
                if (info != null && !isFinishing) {
                    val dialog = ExclusiveShareViewDialog()
                    dialog.shareInfo = info
                    dialog.activity = this@ExclusiveActivityDetail
                    dialog.context = this@ExclusiveActivityDetail
                    dialog.listener = ShareViewCallback(this@ExclusiveActivityDetail)
                    shareViewDialog = dialog
                    dialog.show(this@ExclusiveActivityDetail)
                }
            } catch (e: Exception) {
                LogUtils.e("180Days share info " + e.message)
            }
        }

        override fun onFailure(exception: OkHttpException?) {
            LogUtils.e(exception)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
