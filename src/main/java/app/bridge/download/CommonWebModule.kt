/*
 * Exposes native features to web pages through the JS bridge. Each @BridgeMethod function is bound
 * to a JS method name and receives the named parameters. A SYNC method returns its BridgeResult
 * directly, while an ASYNC method answers later through bridgeContext.callback. Most methods hand
 * off to the NativeBridgeImpl singleton, to BridgeUtil, or to services reached through
 * ServiceManager, AuthorizeFramework, PayHelper and AppLog. The class keeps no fields of its own.
 * Shared state lives in PageTrackRecord, which the tracking methods read, and in the "sp_jsb"
 * key-value store, which saveValueToLocal writes and readValueFromLocal reads.
 */
package app.bridge.download

import android.content.Intent
import android.text.TextUtils
import app.auth.AuthRunnable
import app.auth.SingletonHolder
import app.bbs.url.PayAuthCallback
import app.bbs.url.ValueHolder
import app.core2.ChainedResultListener
import app.core2.UserSession
import app.jsb.bridge.AuthResult
import app.jsb.bridge.BridgeUtil
import app.pay3.PayHelper
import app.util.screen.storage.MmkvStore as KeyValueStore
import share.callbacks.PayResultCallback
import tracking.stats.PageTrackRecord
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.mssdk.IMsSdkService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.platform.api.IWeixinService
import com.bytedance.sdk.account.platform.base.AuthorizeFramework
import com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.quasavex.assistant.common.video.FullScreenVideoActivity
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction
import com.ss.android.common.util.ToolUtils
import d.h.a.b.g
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommonWebModule {


    // 用当前页面的埋点信息补全 keys 中要求的字段
    fun fillTrackParams(keys: ArrayList<String>, appendParams: JSONObject): JSONObject {
        // The output key tab_name is filled from PageTrackRecord.categoryName, and category_name
        // from PageTrackRecord.subcategoryName. Both values are read once, before the loop.
        val tabName = PageTrackRecord.categoryName
        val categoryName = PageTrackRecord.subcategoryName

        try {
            for (k in keys) {
                if (k.equals("tab_name", ignoreCase = true)) {
                    appendParams.put("tab_name", tabName)
                } else if (k.equals("category_name", ignoreCase = true)) {
                    appendParams.put("category_name", categoryName)
                } else if (k.equals("subcategory_name", ignoreCase = true)) {
                    appendParams.put("subcategory_name", "")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return appendParams
    }

    @BridgeMethod(
        value = "app.route",
        privilege = "protected",
        sync = "SYNC"
    )
    /**
     * Opens routeUrls through BridgeUtil.openSchema using the application context rather than the
     * calling page's activity. It returns whatever toResult makes of that outcome, and
     * bridgeContext is not consulted.
     */
    fun appRoute(
        @BridgeParam(value = "routeUrl", required = true) routeUrls: String?,
        @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        val context = LaunchApplication.sApplication
        return BridgeUtil.openSchema(context, routeUrls).toResult()
    }

    @BridgeMethod(
        value = "app.authAlipay",
        privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Runs asynchronously. It first checks that the Alipay package is installed, then runs
     * AuthRunnable on a new thread, passing the current top activity and authInfo. The outcome
     * reaches JS through the ValueHolder wrapping the callback. If the context is null or the app
     * is absent, the callback fires at once with an AuthError and no thread starts.
     */
    fun authAlipay(
        @BridgeParam(
            value = "auth_info",
            required = true
        ) authInfo: String, @BridgeContext bridgeContext: IBridgeContext
    ) {
        val context = LaunchApplication.getContext()
        // This lambda is the only route back to JS: every path ends with bridgeContext.callback
        // receiving the AuthResult converted by toResult.
        val callback: (AuthResult) -> Unit = {
            bridgeContext.callback(it.toResult())
        }
        if (context != null) {
            val isInstalled =
                ToolUtils.isInstalledApp(context, "com.eg.android.AlipayGphone")
            if (isInstalled) {
                // A fresh Thread per call keeps the authorization work off the calling thread.
                // ActivityStack.getTopActivity() is read here, before the thread starts, not
                // inside it.
                Thread(
                    AuthRunnable(
                        SingletonHolder.InstanceHolder.INSTANCE,
                        ActivityStack.getTopActivity(),
                        authInfo,
                        ValueHolder(callback)
                    )
                ).start()
            } else {
                callback.invoke(AuthResult.AuthError("wx_not_install"))
                return
            }
        } else {
            callback.invoke(AuthResult.AuthError("context is null"))
            return
        }
    }

    @BridgeMethod(
        value = "app.authWx",
        privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Runs asynchronously. It checks that the WeChat package is installed, sets up
     * AuthorizeFramework with a Weixin initer, and then requests authorization with the
     * snsapi_userinfo scope. PayAuthCallback turns the outcome into an AuthResult for the
     * callback. A missing context or app produces an immediate AuthError.
     */
    fun authWx(
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val context = LaunchApplication.getContext()
        val callback: (AuthResult) -> Unit = {
            bridgeContext.callback(it.toResult())
        }
        if (context != null) {
            val isInstalled = ToolUtils.isInstalledApp(context, "com.tencent.mm")
            if (isInstalled) {
                // Initialization runs on every call and has to come before getService below, so
                // that the Weixin service can be obtained.
                AuthorizeFramework.init(
                    context,
                    *arrayOf(WeixinServiceIniter("WEIXIN_APP_ID_PLACEHOLDER"))
                )
                AuthorizeFramework.getService(IWeixinService::class.java).authorize(
                    "snsapi_userinfo",
                    "state_request_wx_code",
                    PayAuthCallback(callback)
                )
            } else {
                callback.invoke(AuthResult.AuthError("wx_not_install"))
                return
            }
        } else {
            callback.invoke(AuthResult.AuthError("context is null"))
            return
        }
    }

    /**
     * Uses the top activity's toString() as the page identity for
     * PageTrackRecord.preTrackPageClose, along with the event data. runCatching swallows any
     * exception, so a failed report stays silent.
     */
    fun reportEventInActivity(
        eventName: String,
        params: JSONObject?,
        reportTypeAction: Int?,
        groupId: Long,
        startTime: Long
    ) {
        runCatching {
            val firstActivity = ActivityStack.getTopActivity()
            PageTrackRecord.preTrackPageClose(
                firstActivity.toString(), eventName, params, reportTypeAction, groupId, startTime
            )
        }
    }

    /**
     * 关闭当前webview
     */
    @BridgeMethod(
        value = "navi.close",
        privilege = "protected",
        sync = "SYNC"
    )
    /**
     * Finishes the activity hosting the bridge, if there is one. It returns success even when
     * getActivity() is null and nothing was closed.
     */
    fun closeWebView(
        @BridgeParam(
            value = "containerID",
            required = false
        ) containerId: String?, @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        val activity = bridgeContext.getActivity()
        activity?.finish()
        return BridgeResult.createSuccessResult()
    }

    /**
     * 获取appInfo
     *
     */
    @BridgeMethod(
        value = "app.getAppInfo",
        privilege = "protected",
        sync = "SYNC"
    )
    /**
     * Returns the app info from the NativeBridgeImpl singleton as the success payload, without
     * reading any parameters.
     */
    fun getAppInfo(
    ): BridgeResult {
        return BridgeResult.createSuccessResult(NativeBridgeImpl.SingletonHolder.instance.getAppInfo())
    }

    @BridgeMethod(
        value = "app.fetch",
        privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Runs asynchronously. It forwards every request part unchanged to
     * NativeBridgeImpl.performRequest, which replies through a ResultCallback bound to this
     * bridgeContext. When the page omits them, the annotation defaults supply method GET, empty
     * data and needCommonParams false.
     */
    fun fetch(
        @BridgeParam(
            value = "url",
            required = false
        ) url: String?,
        @BridgeParam(
            value = "method",
            required = false,
            defaultString = "GET"
        ) method: String?,
        @BridgeParam(
            value = "queries",
            required = false
        ) queries: JSONObject?,
        @BridgeParam(
            value = "header",
            required = false
        ) header: JSONObject?,
        @BridgeParam(
            value = "data",
            required = false,
            defaultString = ""
        ) data: String?,
        @BridgeParam(
            value = "needCommonParams",
            required = false,
            defaultBoolean = false
        ) needCommonParams: Boolean,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        NativeBridgeImpl.SingletonHolder.instance.performRequest(
            url, method, queries, header,
            data, needCommonParams, ResultCallback(bridgeContext)
        )

    }

    /**
     * JS 调用 APP 进入全屏视频
     *  trackParams:
     *   page: string 页面id
     *   id: string 作品id
     *   title: string 页面标题
     *   videoDuration: double 视频总时长
     */
    @BridgeMethod(
        value = "app.fullscreen",
        sync = "SYNC",
        privilege = "protected"
    )
    /**
     * Launches full-screen playback synchronously. If sApplication is null, nothing is launched
     * and the call still reports success. progress is widened to Long and the volume to Float for
     * the extras, so currentVolume 20 arrives as 20.0f.
     */
    fun fullScreenVideo(
        @BridgeParam(
            value = "videoUrl",
            required = true,
            defaultString = ""
        ) videoUrl: String,
        @BridgeParam(
            value = "progress",
            required = true,
            defaultInt = 0
        ) progress: Int,
        @BridgeParam(
            value = "currentVolume",
            required = true,
            defaultInt = 20
        ) currentVolumn: Int,
        @BridgeParam(
            value = "trackParams",
            required = false
        ) trackParams: JSONObject?
    ): BridgeResult {
        LaunchApplication.sApplication?.apply {
            // This return sits inside the inline apply block, so it leaves fullScreenVideo itself:
            // an empty videoUrl answers success without starting anything.
            if (TextUtils.isEmpty(videoUrl)) {
                return BridgeResult.createSuccessResult()
            }
            val intent = Intent(this, FullScreenVideoActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("progress", progress.toLong())
            intent.putExtra("currentVolume", currentVolumn.toFloat())
            // All four getters run before any putExtra, and each getter throws when its field is
            // missing. For example, trackParams without videoDuration adds none of the four track
            // extras, but the video still launches.
            trackParams?.let { params ->
                runCatching {
                    with(params) {
                        val trackId = getString("id")
                        val trackTitle = getString("title")
                        val trackPage = getString("page")
                        val trackDuration = getDouble("videoDuration")
                        intent.putExtra("track_id", trackId)
                        intent.putExtra("track_title", trackTitle)
                        intent.putExtra("track_page", trackPage)
                        intent.putExtra("track_duration", trackDuration)
                    }
                }
            }
            // NEW_TASK is needed because the intent is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(intent)
        }
        return BridgeResult.createSuccessResult()
    }

    /**
     * 获取user信息
     */
    @BridgeMethod(
        value = "app.getUserInfo",
        privilege = "protected",
        sync = "SYNC"
    )
    fun getUserInfo(
    ): BridgeResult {
        // Builds a snapshot from UserSession and its loginService. "success" is written as true
        // regardless of login state, and is_login carries the real state.
        val userInfo = JSONObject()
        try {
            with(UserSession.getInstance()) {
                userInfo.put("bind_phone", this.loginService.phone)
                userInfo.put("openid", this.loginService.openId)
                userInfo.put("user_id", UserSession.getUserId())
                userInfo.put("sec_user_id", this.loginService.secUserId)
                userInfo.put("unique_id", this.loginService.uniqueId)
                userInfo.put("avatar_url", this.loginService.avatar)
                userInfo.put("is_login", UserSession.isUserLogin())
                userInfo.put("success", true)
                userInfo.put("nickname", this.loginService.nickname)
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        return BridgeResult.createSuccessResult(userInfo)
    }

    @BridgeMethod(
        value = "user.login",
        privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Bound to "user.login". If the user is logged out, it starts the login flow through
     * IServiceLogin, and LoginResultListener, chained through ChainedResultListener, reports to
     * the callback later. If the user is already logged in, it answers at once with true and
     * NativeBridgeImpl.buildLoginState().
     */
    fun isUserLogin(
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        val callback = ResultCallback(bridgeContext)
        val isLogin = UserSession.getInstance().isLoggedIn()
        if (!isLogin) {
            val context = LaunchApplication.getContext()
            val loginResultListener = LoginResultListener(callback)
            ServiceManager.getService(IServiceLogin::class.java)
                .startLogin(ChainedResultListener(loginResultListener))
        } else {
            callback.onResult(true, NativeBridgeImpl.buildLoginState())
        }
    }

    /**
     *
     * 登出
     */
    @BridgeMethod(
        value = "app.logout",
        privilege = "protected",
        sync = "SYNC"
    )
    fun logout(
        @BridgeParam(
            value = "scene",
            required = false
        ) scene: String?, @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // Hands the calling activity, which may be null, to NativeBridgeImpl's logout and reports
        // success without waiting for any result.
        NativeBridgeImpl.SingletonHolder.instance.logout(bridgeContext.getActivity())
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "app.mssdkReport",
        privilege = "protected",
        sync = "SYNC"
    )
    fun mssdkReport(
        @BridgeParam(
            value = "scenes",
            required = true,
            defaultString = ""
        ) scenes: String
    ): BridgeResult {
        val mssdkService = ServiceManager.getService(IMsSdkService::class.java)
        // Reports only when the service is registered and scenes is non-empty. The method answers
        // success either way.
        if (mssdkService != null && !TextUtils.isEmpty(scenes)) {
            mssdkService.report(scenes)
        }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "navi.openExternal",
        privilege = "protected",
        sync = "SYNC"
    )
    fun openExternal(
        @BridgeParam(
            value = "url",
            required = false
        ) url: String?, @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        // Passes the calling activity and the URL to BridgeUtil.openExternal and returns its
        // converted outcome.
        return BridgeUtil.openExternal(bridgeContext.getActivity(), url).toResult()
    }

    /**
     * 打开一个webview
     */
    @BridgeMethod(
        value = "navi.open",
        privilege = "protected",
        sync = "SYNC"
    )
    /**
     * navBar is passed on as raw JSON, while action is parsed into a NaviOpenAction. If parsing
     * fails, action stays null and the page still opens with the remaining options.
     */
    fun openWebView(
        @BridgeParam(
            value = "url",
            required = false
        ) url: String?,
        @BridgeParam(
            value = "navBar",
            required = false
        ) navvarJson: JSONObject?,
        @BridgeParam(
            value = "action",
            required = false
        ) actionJson: JSONObject?,
        @BridgeParam(
            value = "transparent_status_bar",
            required = false
        ) statusBar: Boolean,
        @BridgeParam(
            value = "hide_title_bar",
            required = false
        ) hideTitleBar: Boolean,
        @BridgeParam(
            value = "status_bar_text_color",
            required = false
        ) statusBarTextColor: Int, @BridgeContext bridgeContext: IBridgeContext
    ): BridgeResult {
        val context = bridgeContext.getActivity()
        var action: NaviOpenAction? = null
        actionJson?.apply {
            try {
                // Serializes the JSONObject back to text so Gson can read it. Any exception is
                // printed and leaves action null.
                action = Gson().fromJson(actionJson.toString(), NaviOpenAction::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        NativeBridgeImpl.SingletonHolder.instance.openWebView(
            context, url, navvarJson, action, statusBar, hideTitleBar, statusBarTextColor
        )
        return BridgeResult.createSuccessResult()
    }

    /**
     * 预览大图
     */
    @BridgeMethod(
        value = "view.viewImage",
        privilege = "protected",
        sync = "SYNC"
    )
    /**
     * imageUrls arrives as a single string. It is handed to g.b with the ArrayList<String>
     * TypeToken type. A JsonSyntaxException leaves urlList null, so nothing opens and the call
     * still reports success.
     */
    fun previewImage(
        @BridgeParam(
            value = "imageUrls",
            required = false
        ) urls: String,
        @BridgeParam(
            value = "index",
            required = false
        ) index: Int,
        @BridgeParam(
            value = "description",
            required = false
        ) description: String
    ): BridgeResult {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        var urlList: java.util.ArrayList<String>? = null
        try {
            urlList = g.b(urls, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        urlList?.apply {
            if (this.isNotEmpty()) {
                // relation maps each index to itself; for example, three URLs give {0:0, 1:1,
                // 2:2}.
                val relationMap = HashMap<Int, Int>()
                for (i in this.indices) {
                    relationMap[i] = i
                }
                // The viewer route opens from the application context. index is passed through as
                // given, without a bounds check.
                SmartRouter.buildRoute(
                    LaunchApplication.sApplication,
                    "sslocal://assistant_local/main/activity_scan_image"
                )
                    .withParamStringList("scan_image", this)
                    .withParam(
                        "scan_image_position", index
                    )
                    .withParam("relation", relationMap)
                    .open()
            }
        }

        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "view.confirmation",
        privilege = "protected",
        sync = "ASYNC"
    )
    fun showConfirmation(
        @BridgeParam(
            value = "title",
            required = false
        ) title: String?,
        @BridgeParam(
            value = "message",
            required = false
        ) message: String?,
        @BridgeParam(
            value = "confirm_text",
            required = false
        ) confirmText: String?,
        @BridgeParam(
            value = "cancel_text",
            required = false
        ) cancelText: String?, @BridgeContext bridgeContext: IBridgeContext
    ) {
        // Shows the dialog on the calling activity. Whatever result BridgeUtil hands to the lambda
        // is converted with toResult and sent to JS, which may be some time after this method
        // returns.
        BridgeUtil.showAlertDialog(
            bridgeContext.getActivity(), title, message, confirmText, cancelText
        ) { bridgeContext.callback(it.toResult()) }
    }

    @BridgeMethod(
        value = "view.toast",
        privilege = "protected",
        sync = "ASYNC"
    )
    fun showToast(
        @BridgeParam(
            value = "text",
            required = false
        ) text: String?,
        @BridgeParam(
            value = "iconType",
            required = false
        ) type: String?,
        @BridgeParam(
            value = "style",
            required = false,
            defaultString = "toast"
        ) style: String?,
        @BridgeParam(
            value = "buttonText",
            required = false
        ) buttonText: String?,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        // The lambda's argument is wrapped in a JSONObject and returned as a success payload
        // whenever BridgeUtil invokes it. style defaults to "toast" when the page omits it.
        BridgeUtil.viewToast2(text, type, style, buttonText) {
            bridgeContext.callback(BridgeResult.createSuccessResult(JSONObject(it)))
        }
    }

    @BridgeMethod(
        value = "view.toggleBottomNavBar",
        privilege = "protected",
        sync = "SYNC"
    )
    fun toggleBottomNavBar(
        @BridgeParam(
            value = "show",
            required = false
        ) show: Boolean
    ): BridgeResult {
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "ttpayForH5",
        privilege = "protected",
        sync = "ASYNC"
    )
    /**
     * Runs asynchronously. PayHelper.payForH5 receives the page's parameters, and later outcomes
     * arrive through PayResultCallback. Any Throwable thrown during the call itself is logged and
     * sent to JS as an AuthError carrying the throwable's text.
     */
    fun ttpay(
        @BridgeParam(
            value = "sdk_info",
            defaultString = "",
            required = true
        ) sdkInfo: String,
        @BridgeParam(
            value = "service",
            required = false
        ) service: String,
        @BridgeParam(
            value = "sub_way", required = false
        ) subWay: String,
        @BridgeParam(
            value = "referer", required = false
        ) referer: String,
        @BridgeParam(
            value = "ext", required = false
        ) ext: String, @BridgeContext bridgeContext: IBridgeContext
    ) {
        val callback: (AuthResult) -> Unit = {
            bridgeContext.callback(it.toResult())
        }
        try {
            PayHelper.payForH5(
                sdkInfo,
                service,
                subWay,
                referer,
                ext,
                PayResultCallback(callback)
            )
        } catch (throwable: Throwable) {
            Logger.e("JSBCommonWebModule", "ttpayForH5 got exception ${throwable}")
            callback.invoke(AuthResult.AuthError("${throwable}"))
        }

    }

    @BridgeMethod(
        value = "app.track",
        privilege = "public",
        sync = "SYNC"
    )
    /**
     * Public bridge method. reportType 0 sends the event straight to AppLog.onEventV3, and any
     * other value goes through reportEventInActivity. When appAppendKeyList is non-empty and
     * params is non-null, the listed keys are added to params in place before reporting.
     */
    fun reportEvent(
        @BridgeParam(
            value = "eventName",
            required = false
        ) eventName: String,
        @BridgeParam(
            value = "params",
            required = false
        ) params: JSONObject?,
        @BridgeParam(
            value = "appAppendKeyList",
            required = false
        ) appendKeyListJson: JSONArray?,
        @BridgeParam(
            value = "reportType", required = false, defaultInt = 0
        ) reportType: Int,
        @BridgeParam(
            value = "reportTypeAction", required = false, defaultInt = 0
        ) reportTypeAction: Int,
        @BridgeParam(value = "groupId", required = false, defaultInt = 0) groupId: Long,
        @BridgeParam(
            value = "startTime", required = false, defaultLong = 0
        ) startTime: Long
    ): BridgeResult {
        if (appendKeyListJson != null && appendKeyListJson.length() != 0) {
            try {
                // In this branch, when params is null, the event is reported with this empty
                // object rather than with null.
                var appendParamsBackup = JSONObject()
                if (params != null) { // 仅对params不为空的情况进行param的增加
                    val appendKeyList = arrayListOf<String>()
                    for (i in 0 until appendKeyListJson.length()) {
                        // Reading a key can throw. Any exception in this try block, including one
                        // from the report call, drops to the catch below.
                        val key = appendKeyListJson.getString(i)
                        appendKeyList.add(key)
                    }

                    fillTrackParams(appendKeyList, params)
                    appendParamsBackup = params
                }

                if (reportType == 0) {
                    AppLog.onEventV3(eventName, appendParamsBackup)
                } else {
                    reportEventInActivity(
                        eventName,
                        appendParamsBackup,
                        reportTypeAction,
                        groupId,
                        startTime
                    )
                }
            } catch (exception: Exception) { // 如果在上报时出现异常，则直接上报
                // The fallback reuses the params reference. If the failure happened after
                // fillTrackParams ran, params already carries the appended keys.
                if (reportType == 0) {
                    AppLog.onEventV3(eventName, params)
                } else {
                    reportEventInActivity(eventName, params, reportTypeAction, groupId, startTime)
                }
            }
        } else { // 如果不需要增加参数，则直接上报
            // With no key list, or an empty one, params is reported exactly as received, including
            // null.
            if (reportType == 0) {
                AppLog.onEventV3(eventName, params)
            } else {
                reportEventInActivity(eventName, params, reportTypeAction, groupId, startTime)
            }
        }

        return BridgeResult.createSuccessResult()
    }

    /**
     * 保存图片
     *
     * @param imgUrl
     * @param imgBase64
     */
    @BridgeMethod(
        value = "app.saveImage",
        privilege = "protected",
        sync = "SYNC"
    )
    fun saveImage(
        @BridgeParam(
            value = "image_url",
            required = false
        ) imgUrl: String,
        @BridgeParam(
            value = "image_base64",
            required = false
        ) imgBase64: String
    ): BridgeResult {
        // Both the URL and the base64 text go to BridgeUtil.shareImage, and its outcome is
        // converted with toResult.
        return BridgeUtil.shareImage(imgUrl, imgBase64).toResult()
    }

    /**
     * 将value存入本地
     *
     * @param key
     * @param value
     */
    @BridgeMethod(
        value = "user.saveLocalStorage",
        privilege = "protected",
        sync = "SYNC"
    )
    fun saveValueToLocal(
        @BridgeParam(
            defaultString = "",
            value = "key",
            required = true
        ) key: String,
        @BridgeParam(
            defaultString = "",
            value = "value",
            required = true
        ) value: String
    ): BridgeResult {
        // An empty key, including one defaulted to "" when missing, is rejected with an error
        // result before anything is stored.
        if (TextUtils.isEmpty(key)) {
            return BridgeResult.createErrorResult()
        }
        var fileName = "sp_jsb"
        // The "sp_jsb" store is the same one readValueFromLocal reads. For example, saving key "a"
        // with value "1" and then reading "a" returns {"value": "1"}.
        KeyValueStore.getStore(fileName).put(key, value)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "app.saveVideo",
        privilege = "private",
        sync = "ASYNC"
    )
    fun saveVideo(
        @BridgeParam(
            defaultString = "",
            value = "url",
            required = false
        ) url: String,
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        // Runs asynchronously. It passes the calling activity and URL to BridgeUtil.saveVideo2 and
        // forwards its result through toResult whenever that arrives.
        BridgeUtil.saveVideo2(bridgeContext.getActivity(), url) {
            bridgeContext.callback(it.toResult())
        }
    }

    /**
     * 读取本地value
     *
     * @param key
     */
    @BridgeMethod(
        value = "user.readLocalStorage",
        privilege = "protected",
        sync = "SYNC"
    )
    fun readValueFromLocal(
        @BridgeParam(
            defaultString = "",
            value = "key",
            required = true
        ) key: String
    ): BridgeResult {
        val jsonObject = JSONObject()
        try {
            var fileName = "sp_jsb"
            // Reads from the "sp_jsb" store that saveValueToLocal writes, with null as the default
            // for a key that was never saved.
            jsonObject.put("value", (KeyValueStore.getStore(fileName).getString(key, null)))
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        return BridgeResult.createSuccessResult(jsonObject)
    }

    /**
     * 获取设备信息
     */
    @BridgeMethod(
        value = "user.getDeviceInfo",
        privilege = "private",
        sync = "SYNC"
    )
    fun getDeviceInfo(): BridgeResult {
        // BridgeUtil.getDeviceList() is called twice: once for this log line and once more for the
        // returned result.
        Logger.i("JSBCommonWebModule", "getDeviceInfo: ${BridgeUtil.getDeviceList()}")
        return BridgeUtil.getDeviceList().toResult()
    }

    /**
     * 获取alog url，用来上传alog
     */
    @BridgeMethod(
        value = "app.getReportLogUrl",
        privilege = "private",
        sync = "SYNC"
    )
    fun getReportLogUrl(): BridgeResult {
        // Returns BridgeUtil's upload URL, converted with toResult, so the page can upload logs.
        return BridgeUtil.getUploadUrl().toResult()
    }

    /**
     * 上传alog
     */
    @BridgeMethod(
        value = "app.uploadReportLog",
        privilege = "private",
        sync = "SYNC"
    )
    fun uploadReportLog(@BridgeParam(value = "logId", required = true, defaultLong = 0L) logId: Long): BridgeResult {

        // Passes logId (0 when the page omits it) to BridgeUtil.uploadAlogInternal and returns its
        // converted outcome.
        return BridgeUtil.uploadAlogInternal(logId).toResult()
    }

}
