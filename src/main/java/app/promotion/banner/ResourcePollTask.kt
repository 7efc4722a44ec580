/*
 * Base class for polling a resource endpoint and showing the returned banners. Each run sends one
 * request only while the running flag is set, and clears the flag until handleResponse re-arms it.
 * handleResponse stops polling once the request limit or time window is used up, then filters the
 * response and configures the owner's banner view. The host must be a
 * BalanceBannerHolder.BannerHost, because stopPolling and handleResponse cast it.
 */
package app.promotion.banner

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.anim.CashierUtils
import app.balance.banner.BalanceBannerHolder
import app.balance.banner.BannerItemClickListener
import app.balance.banner.BannerPageListener
import app.network.Cancelable
import app.network.JsonResponseListener
import app.network.NetworkClient2
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceResourceResponse as BalanceResponse
import galtanor.balance.model.ResourceInfo
import app.util.CJPayViewUtils
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 通用轮询任务。
 *
 * 子类只需覆写：
 *  - [getUrl]    轮询接口地址
 *  - [getParams] 轮询参数
 */
abstract class ResourcePollTask(
    protected val host: Host?,
    @JvmField val intervalMillis: Int,
    private val maxRetries: Int,
    private val timeoutMs: Long
) : Runnable {

    /**
     * Empty marker type. The shown code casts it to BalanceBannerHolder.BannerHost before use.
     */
    interface Host

    /**
     * The handler is on the main looper, and stopPolling clears every callback and message posted
     * to it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Counts requests that started without throwing, and is compared against maxRetries.
     */
    private var retryCount = 0
    /**
     * Set only on the first run, so the timeout window covers the whole polling session.
     */
    private var lastPollTime = 0L
    /**
     * True means a request may be sent. It is false while a request is in flight and after
     * stopping.
     */
    private val running = AtomicBoolean(true)
    private var pendingCall: Cancelable? = null

    /** 子类返回轮询 URL */
    abstract fun getUrl(): String?

    /** 子类返回轮询参数 */
    abstract fun getParams(): Map<String, String?>

    /** 是否在轮询超时时间内 */
    private fun isWithinTimeout(): Boolean =
        System.currentTimeMillis() - lastPollTime < timeoutMs

    /** 停止轮询 */
    @Synchronized
    fun stopPolling() {
        // 通知宿主轮询结束
        host?.let { (it as BalanceBannerHolder.BannerHost).owner.loadListener?.onPollFinished() }
        // Stopping clears the flag, cancels any in-flight request and drops queued runs. A late
        // response can still reach handleResponse unless the cancel prevents it.
        running.set(false)
        pendingCall?.cancel()
        handler.removeCallbacks(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun run() {
        // Runs with retryCount 0, including ones where a request threw, reset the window start.
        if (retryCount == 0) {
            lastPollTime = System.currentTimeMillis()
        }
        // When the limit, the time window, the URL or the host fails, the run stops polling
        // instead of sending.
        if (retryCount < maxRetries && isWithinTimeout() && getUrl() != null && host != null) {
            if (running.get()) {
                try {
                    // The flag is cleared before sending, so a run that comes while this request
                    // is pending sends nothing.
                    running.set(false)
                    val url = getUrl()
                    val params = getParams()
                    val urlPath = getUrl()
                    pendingCall = NetworkClient2.request(
                        url, params, CashierUtils.buildHeaders(BalanceCache.hostInfo?.extraHeaderMap),
                        object : JsonResponseListener {
                            override fun onResponse(response: JSONObject?) {
                                handleResponse(this@ResourcePollTask, response)
                            }
                            override fun onError(error: JSONObject?) {
                                handleResponse(this@ResourcePollTask, error)
                            }
                        })
                    // The count rises only after request returns without throwing.
                    retryCount++
                } catch (e: Throwable) {
                    // A thrown request re-arms the flag without counting, so the next run retries.
                    running.set(true)
                }
            }
        } else {
            stopPolling()
        }
    }

    companion object {
        @JvmStatic
        private fun handleResponse(task: ResourcePollTask, json: JSONObject?) {
            // With maxRetries 5, the response to the fifth request stops polling, and stopPolling
            // also notifies onPollFinished.
            if (task.retryCount >= task.maxRetries || !task.isWithinTimeout()) {
                task.stopPolling()
            } else {
                task.running.set(true)
            }

            val host = task.host ?: return
            val owner = (host as BalanceBannerHolder.BannerHost).owner
            // An error response, a missing "response" object or an error_code hides the banner
            // without parsing.
            val response: BalanceResponse? = if (json == null || json.has("error_code") || json.optJSONObject(
                    "response") == null) {
                owner.hideBanner()
                return
            } else {
                val resp = json.optJSONObject("response")
                (if (resp != null) CJPayViewUtils.fromJson(resp, BalanceResponse::class.java) else null) ?: BalanceResponse()
            }
            if (response?.isResponseOK == true) {
                val resourceInfoList = response.resource_info_list
                val placeNo = response.place_no
                val bannerList = ArrayList<ResourceInfo>()
                if (resourceInfoList != null && resourceInfoList.size > 0) {
                    for (info in resourceInfoList) {
                        // Items without a jump or picture URL, and GIF pictures, are skipped.
                        if (!TextUtils.isEmpty(info.jump_url) && !TextUtils.isEmpty(info.pic_url)
                            && !info.pic_url.endsWith(".gif")) {
                            val showTime = info.show_time
                            // 展示时长需为正数或 -1，且只接受 "0"、"1" 两种跳转类型
                            if (showTime <= 0 && showTime != -1
                                || "0" != info.goto_type && "1" != info.goto_type) {
                                continue
                            }
                            bannerList.add(info)
                        }
                    }
                }
                owner.hasBanner = bannerList.size > 0
                if (!owner.hasBanner) {
                    owner.hideBanner()
                } else {
                    // With bannerType 0, polling stops once banners are found. Without a poll
                    // task, the listener is told directly that polling finished.
                    if (owner.bannerType == 0) {
                        owner.bannerPollTask?.stopPolling()
                            ?: owner.loadListener?.onPollFinished()
                    }
                    val picUrls = ArrayList<String>()
                    val showTimes = ArrayList<Int>()
                    for (info in bannerList) {
                        picUrls.add(info.pic_url)
                        // show_time is converted from seconds to milliseconds, so -1 becomes
                        // -1000.
                        showTimes.add(info.show_time * 1000)
                    }
                    // Both listeners get the same filtered list as the picture URLs, so a page
                    // index maps to the same ResourceInfo.
                    owner.bannerView.setOnItemClickListener(BannerItemClickListener(owner, bannerList, placeNo))
                    owner.bannerView.setOnItemShowListener(BannerPageListener(owner, bannerList, placeNo))
                    owner.bannerView.visibility = View.VISIBLE
                    owner.bannerView.setAutoPlayTimes(showTimes)
                    owner.bannerView.setNetImage(picUrls)
                    owner.showBanner()
                }
            } else {
                owner.hideBanner()
            }
        }
    }
}
