/*
 * Connects a hybrid container's kit view, which is a LynxView or a WebView, to one BDXBridge
 * instance. onKitViewCreated initialises the bridge on the real view and registers the built-in,
 * configured and legacy bridges. It then installs an auth filter and a monitor, and stores the
 * view weakly. The filter gives calls from safe hosts the PRIVATE permission group and calls to
 * listed public methods the PUBLIC group; the monitor passes resolved and rejected calls to added
 * monitors and then to the Lynx or web reporter. A lazy life client can register missing bridges
 * at their first call, and onDestroy releases the bridge and the legacy support and marks the
 * service released.
 */
package com.bytedance.lynx.hybrid.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.bytedance.android.monitorV2.entity.JSBError
import com.bytedance.android.monitorV2.entity.JSBInfo
import com.bytedance.android.monitorV2.entity.JsbErrorData
import com.bytedance.android.monitorV2.entity.JsbInfoData
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.bridge.impl.PreloadWebContentMethodIDL
import com.bytedance.lynx.hybrid.bridge.impl.SetSparkContextSubBidMethodIDL
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.MagpieDownGradeStrategy
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.LoadSession
import com.bytedance.lynx.hybrid.service.IBridgeRegistry
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.utils.tryGetActivity
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.LynxViewResourceModel
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.MonitorEntity
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeLifeClient
import com.bytedance.sdk.xbridge.protocol.interfaces.IWebViewStatusListener
import com.bytedance.sdk.xbridge.registry.core.BDXBridgeContextWrapper
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridge
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.lynx.tasm.LynxView
import com.lynx.jsbridge.LynxModule
import util.app.errors.ApkSigningBlock
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

class BridgeService : HybridBridge(), IKitBridgeService {

    /**
     * One bridge per service: filters, monitors, life clients and business IDL bridges go to this
     * instance, while IDL methods go through the shared XBridge registry instead.
     */
    private var mBridge: BDXBridge = BDXBridge()
    /**
     * Held weakly so the service does not keep the view alive. It stays null until near the end of
     * onKitViewCreated, and the monitor callbacks return early while it is null or cleared.
     */
    private var mKitView: WeakReference<IKitView>? = null
    /**
     * Taken from the bridge in onKitViewCreated. Until then the page callbacks that forward to it
     * do nothing, and shouldOverrideUrlLoading returns false.
     */
    private var mDelegate: IWebViewStatusListener? = null
    /**
     * Optional hook set through setBridgeRegister; it is told when a kit view is registered and,
     * on destroy, when it is unregistered.
     */
    private var mRegister: IBridgeRegistry? = null
    private var mLegacyJSBSupport: MagpieDownGradeStrategy = MagpieDownGradeStrategy()
    /**
     * A configured safe-host or public-method list wins whenever it is non-empty; its default list
     * is used only while the configured one is empty. All four setters append, so entries are
     * never removed and duplicates are kept.
     */
    private var safeHosts: MutableList<String> = mutableListOf()
    private var publicMethods: MutableList<String> = mutableListOf()
    private var defaultSafeHosts: MutableList<String> = mutableListOf()
    private var defaultPublicMethods: MutableList<String> = mutableListOf()
    /**
     * These flags are only read into the error messages sent to the monitors, so a report shows
     * whether the call came before init or after release.
     */
    private var isReleased = false
    private var isInited = false
    /**
     * Extra monitors added with addBridgeMonitor; each gets resolved and rejected events once the
     * kit view check has passed.
     */
    private var bridgeMonitor: MutableList<IBridgeMonitor> = mutableListOf()

    /**
     * Builds the filter over the lists below and adds it to the bridge. onKitViewCreated calls
     * this after adding any filters from the registry, so it comes after them.
     */
    private fun addInnerAuthFilter() {
        val filter = object : IAuthFilter {
            override fun doAuthFilter(call: BridgeCall): Boolean {
                // The lists are read at each call, not when the filter is made, so setters called
                // after init still take effect.
                val publicMethods = if (publicMethods.isEmpty()) defaultPublicMethods else publicMethods
                val safeHosts = if (safeHosts.isEmpty()) defaultSafeHosts else safeHosts
                val host = Uri.parse(call.url).host
                val hostInPublic = publicMethods.contains(call.bridgeName)
                var hostInSafe = false
                // The safe-host check runs only for a call with a parsable host and a known access
                // level other than SECURE, so a SECURE call can pass only through the
                // public-method list. An entry h matches the host h or any host ending in ".h",
                // such as "x.h", but not "xh".
                if (host != null && call.bridgeAccess != null && call.bridgeAccess != PermissionPool.Access.SECURE && safeHosts.isNotEmpty()) {
                    loop@ for (safeHost in safeHosts) {
                        if (host == safeHost || host.endsWith(".$safeHost")) {
                            // A matching safe host moves the call to the PRIVATE permission group,
                            // and the search stops at the first match.
                            call.permissionGroup = PermissionPool.Access.PRIVATE
                            hostInSafe = true
                            break@loop
                        }
                    }
                }
                if (hostInSafe) {
                    return true
                }
                // Public methods pass whatever the host is, narrowed to the PUBLIC permission
                // group.
                if (hostInPublic) {
                    call.permissionGroup = PermissionPool.Access.PUBLIC
                    return true
                }

                // When neither list matched, the host and both effective lists are recorded on the
                // call's auth timeline under HYBRID_BRIDGE before false is returned.
                val decisionInfo = JSONObject()
                decisionInfo.put("host", host)
                decisionInfo.put(SAFE_HOST, safeHosts)
                decisionInfo.put(PUBLIC_METHOD, publicMethods)
                call.authTimeLineEvent.add(HYBRID_BRIDGE, decisionInfo)
                return false
            }

        }
        mBridge.addAuthFilter(filter)
    }

    /**
     * Registers one monitor that first fans each event out to bridgeMonitor, then reports by kit
     * type and actual view class. A view whose class does not match its type goes only to the
     * added monitors.
     */
    private fun bridgeRegisterMonitor() {
        mBridge.registerMonitor(object : IBridgeMonitor {
            override fun onBridgeEvent(eventName: String, data: JSONObject?) {
                super.onBridgeEvent(eventName, data)
            }

            override fun onBridgeRejected(monitorEntity: MonitorEntity) {
                // Taken on entry and passed to the info reports as the callback time.
                val endTime = System.currentTimeMillis()
                // Events with no live kit view or an empty bridge name are dropped, and the added
                // monitors do not see them either.
                if (mKitView == null || mKitView?.get() == null || TextUtils.isEmpty(monitorEntity.name)) {
                    return
                }
                for (monitor in bridgeMonitor) {
                    monitor.onBridgeRejected(monitorEntity)
                }

                // A rejected call yields both an error report and an info report; a resolved call
                // yields only the info report.
                if (mKitView?.get()?.hybridContext?.hybridParams?.type == HybridKitType.LYNX && mKitView?.get() is LynxView) {
                    reportLynxJSBError(monitorEntity)
                    reportLynxJSBInfo(monitorEntity, endTime)
                } else if (mKitView?.get()?.hybridContext?.hybridParams?.type == HybridKitType.WEB && mKitView?.get() is WebView) {
                    reportWebJSBError(monitorEntity)
                    reportWebJSBInfo(monitorEntity, endTime)
                }
            }

            override fun onBridgeResolved(monitorEntity: MonitorEntity) {
                val endTime = System.currentTimeMillis()
                if (mKitView == null || mKitView?.get() == null || TextUtils.isEmpty(monitorEntity.name)) {
                    return
                }
                for (monitor in bridgeMonitor) {
                    monitor.onBridgeResolved(monitorEntity)
                }
                if (mKitView?.get()?.hybridContext?.hybridParams?.type == HybridKitType.LYNX && mKitView?.get() is LynxView) {
                    reportLynxJSBInfo(monitorEntity, endTime)
                } else if (mKitView?.get()?.hybridContext?.hybridParams?.type == HybridKitType.WEB && mKitView?.get() is WebView) {
                    reportWebJSBInfo(monitorEntity, endTime)
                }
            }

            // The message carries the init and release flags, the code, the message and the thread
            // flag, followed by where the failing url pointed.
            private fun setWebJSBErrorMsg(monitorEntity: MonitorEntity, jsbError: JSBError) {
                jsbError.errorMessage = buildString {
                    append("initState: ")
                    append(isInited)
                    append(", releasedState: ")
                    append(isReleased)
                    append(", code: ")
                    append(monitorEntity.code)
                    append(", ")
                    append("msg: ")
                    append(monitorEntity.message)
                    append(", ")
                    append("isRunInMainThread: ")
                    append(monitorEntity.isRunInMainThread)
                }
                try {
                    val isHostEmpty = (monitorEntity.url == null || monitorEntity.url!!.isEmpty())
                    // An empty or null url is appended as it is. Otherwise only the authority and
                    // the path are added, so the query is left out. Any throwable here is logged,
                    // and the message keeps its first part.
                    if (isHostEmpty) {
                        jsbError.errorMessage += ", error_host = ${monitorEntity.url}"
                    } else {
                        val uri = Uri.parse(monitorEntity.url)
                        uri?.let {
                            jsbError.errorMessage += ", error_host = ${uri.authority}, error_path = ${uri.path}"
                        }
                    }
                } catch (t: Throwable) {
                    ApkSigningBlock.logError(t)
                }
            }

            private fun reportWebJSBError(monitorEntity: MonitorEntity) {
                val jsbError = JSBError().apply {
                    errorUrl = monitorEntity.url
                    bridgeName = monitorEntity.name
                    errorCode = getMonitorCode(monitorEntity.code)
                    setWebJSBErrorMsg(monitorEntity, this)
                }
                // The cast relies on the is-WebView check made in the caller before this report is
                // chosen.
                WebViewMonitorHelper.getInstance().handleJSBError(mKitView?.get() as WebView, jsbError)
            }

            private fun reportWebJSBInfo(monitorEntity: MonitorEntity, endTime: Long) {
                val jsbInfo = JSBInfo().apply {
                    bridgeName = monitorEntity.name
                    statusCode = getMonitorCode(monitorEntity.code)
                    statusDescription = buildString {
                        append(monitorEntity.message)
                        append(", isRunInMainThread: ")
                        append(monitorEntity.isRunInMainThread)
                    }
                    // A missing begin time becomes 0, and then no callback or cost time is set.
                    // With a begin of 1000 and an end of 1250, the cost is 250.
                    invokeTime = monitorEntity.beginTime ?: 0
                    if (invokeTime != 0L) {
                        callbackTime = endTime
                        costTime = callbackTime - invokeTime
                    }
                }
                WebViewMonitorHelper.getInstance().handleJSBInfo(mKitView?.get() as WebView, jsbInfo)
            }

            // Unlike the web error, the Lynx error carries no url, host or path details.
            private fun reportLynxJSBError(monitorEntity: MonitorEntity) {
                val jsbErrorData = JsbErrorData().apply {
                    bridgeName = monitorEntity.name
                    errorCode = getMonitorCode(monitorEntity.code)
                    errorMessage = buildString {
                        append("initState: ")
                        append(isInited)
                        append(" ,releasedState: ")
                        append(isReleased)
                        append(" ,code: ")
                        append(monitorEntity.code)
                        append(", msg: ")
                        append(monitorEntity.message)
                        append(", isRunInMainThread: ")
                        append(monitorEntity.isRunInMainThread)
                    }
                }


                LynxViewMonitor.INSTANCE.reportJsbError(mKitView?.get() as LynxView, jsbErrorData)
            }

            private fun reportLynxJSBInfo(monitorEntity: MonitorEntity, endTime: Long) {
                val jsbInfoData = JsbInfoData().apply {
                    bridgeName = monitorEntity.name
                    statusCode = getMonitorCode(monitorEntity.code)
                    statusDescription = buildString {
                        append(monitorEntity.message)
                        append(", isRunInMainThread: ")
                        append(monitorEntity.isRunInMainThread)
                    }
                    // Follows the same zero rule as the web info report: no begin time means no
                    // callback or cost time.
                    invokeTime = monitorEntity.beginTime ?: 0
                    if (invokeTime != 0L) {
                        callbackTime = endTime
                        costTime = callbackTime - invokeTime
                    }
                }
                LynxViewMonitor.INSTANCE.reportJsbInfo(mKitView?.get() as LynxView, jsbInfoData)
            }
        })
    }

    // Maps a bridge result code to the monitor status code
    private fun getMonitorCode(code: Int?): Int {
        // Result 1 maps to 0, -1 to 1 and -2 to 2. Null and any other code, such as 0 or 5, map to
        // 3.
        return when (code) {
            1 -> {
                0
            }
            -1 -> {
                1
            }
            -2 -> {
                2
            }
            else -> {
                3
            }
        }
    }

    /**
     * Registers the two built-in IDL methods through the shared XBridge registry each time
     * onKitViewCreated runs.
     */
    private fun registerInnerDefaultBridges() {
        XBridge.registerIDLMethod(PreloadWebContentMethodIDL::class.java)
        XBridge.registerIDLMethod(SetSparkContextSubBidMethodIDL::class.java)
    }

    /**
     * Installs a life client only when the registry gives at least one business provider; with
     * neither provider, no client is added.
     */
    private fun registerLazyBridgeLifeClientIfNeeded(
        provider: IBridgeInfoRegistry?,
        context: HybridContext
    ) {
        val idlProvider = provider?.businessIDLBridgeProvider
        val bridgeProvider = provider?.businessBridgeInfoProvider
        if (idlProvider == null && bridgeProvider == null) {
            return
        }
        mBridge.registerIBridgeLifeClient(
            object : IBridgeLifeClient() {
                override fun getBid(): String {
                    return "HybridKit_lazy_load_JSB_life_client"
                }

                // Runs at the start of each bridge call. If the name is already known, to the
                // legacy support or as a business IDL bridge, it only reports and returns.
                // Otherwise it asks the legacy provider first and the IDL provider second, and
                // registers the first result found.
                override fun onBridgeCalledStart(bridgeCall: BridgeCall, bridgeContext: BridgeContext) {
                    if (this@BridgeService.isBridgeExist(bridgeCall) || mBridge.isBusinessIDLXBridgeExists(bridgeCall.bridgeName)) {
                        val content = JSONObject().apply {
                            put("this", this@BridgeService)
                        }
                        MonitorUtils.innerReportCustom(
                            "tt_bridge_called_begin_bridge_exist",
                            bridgeContext.containerId,
                            null,
                            content
                        )
                        return
                    }
                    // A legacy bridge found here wins: the IDL provider is then not asked.
                    val jsbInfo = bridgeProvider?.getBridgeInfoWhenJSBCalled(bridgeCall.bridgeName, context)
                    if (jsbInfo != null) {
                        this@BridgeService.registerBridge(jsbInfo)
                        val content = JSONObject().apply {
                            put("bridgeInfo", jsbInfo.bridgeName)
                            put("this", this@BridgeService)
                        }
                        MonitorUtils.innerReportCustom(
                            "tt_bridge_called_begin_bridge_register",
                            bridgeContext.containerId,
                            null,
                            content
                        )
                        return
                    }

                    val idlDalneLio = idlProvider?.getBusinessIDLXBridgeWhenCalled(bridgeCall.bridgeName)
                    if (idlDalneLio != null) {
                        mBridge.registerBusinessIDLXBridge(idlDalneLio)
                        val content = JSONObject().apply {
                            put("IDLXBridge", bridgeCall.bridgeName)
                            put("this", this@BridgeService)
                        }
                        MonitorUtils.innerReportCustom(
                            "tt_bridge_called_begin_bridge_register",
                            bridgeContext.containerId,
                            null,
                            content
                        )
                    }
                }
            }
        )
    }

    /**
     * Appended with no duplicate check, so a monitor added twice receives each event twice.
     */
    override fun addBridgeMonitor(monitor: IBridgeMonitor) {
        bridgeMonitor.add(monitor)
    }

    override fun addClosedEventObserver(bridgeNames: List<String>, params: List<JSONObject>) {
        mBridge.addClosedEventObserver(bridgeNames, params)
    }

    override fun getBDXBridge(): BDXBridge {
        return mBridge
    }

    fun getKitView(): IKitView? {
        return mKitView?.get()
    }

    /**
     * Wraps the bridge in a new handle on every call.
     */
    override fun getPiaDowngradeBridge(): Any {
        return BDXBridgeWorkerBridgeHandle(mBridge)
    }

    /**
     * Looks only at bridges known to the legacy support, not at IDL methods.
     */
    override fun isBridgeExist(bridgeCall: BridgeCall): Boolean {
        return mLegacyJSBSupport.isBridgeExist(bridgeCall)
    }

    override fun lynxViewSourceDataBinding(lynxViewResourceModel: LynxViewResourceModel) {
        mBridge.bridgeContext.lynxViewResourceModel = lynxViewResourceModel
    }

    override fun onContextRefreshed(context: Context) {
        // The owner activity changes only when the new context yields one; otherwise the previous
        // activity stays.
        super.onContextRefreshed(context)
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        context.tryGetActivity()?.let {
            bridgeContext.ownerActivity = it
        }
        mLegacyJSBSupport.onContextRefreshed(context)
    }

    override fun onDestroy() {
        // The registry is told to unregister only while the kit view is still reachable, and
        // isReleased is set only after every release step has run.
        mBridge.release()
        mLegacyJSBSupport.onRelease()
        mDelegate?.onDestroy()
        mKitView?.get()?.let {
            mRegister?.onUnRegisterBridge(it)
        }
        isReleased = true
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun onKitViewCreated(context: Context, kitView: IKitView, sessionInfo: SessionInfo?) {
        // Start and end times go both to the container's metrics and, when present, to the
        // LoadSession, bracketing all bridge preparation.
        var startTime = System.currentTimeMillis()
        MonitorUtils.collectLong(kitView.hybridContext.containerId, "prepare_jsb_start", startTime)
        kitView.hybridContext.getDependency(LoadSession::class.java)?.prepareJSBStart = startTime
        // realView() must be non-null here; otherwise the non-null assertion throws before
        // anything is registered.
        mBridge.init(kitView.realView()!!, kitView.hybridContext.containerId, true)
        // mLegacyJSBSupport is also what isBridgeExist consults and where
        // registerBridge(BridgeInfo) stores legacy bridges.
        mBridge.registerDownGradeStrategy("legacy", mLegacyJSBSupport)
        mDelegate = mBridge.webViewStatusListener
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        // The kit view goes into the bridge context as a weak object, so bridge methods can look
        // it up by IKitView.
        bridgeContext.registerWeakObject(IKitView::class.java, kitView)
        context.tryGetActivity()?.let {
            bridgeContext.ownerActivity = it
        }
        // Publishes this service as the HybridBridge dependency of the kit view's context.
        kitView.hybridContext.putDependency(HybridBridge::class.java, this)
        registerInnerDefaultBridges()
        mRegister?.onRegisterBridge(kitView, context, sessionInfo)

        // All registry-driven registration is optional. With no IBridgeInfoRegistry dependency,
        // only the built-in methods, the inner filter and the monitor are installed.
        val registerHandler = kitView.hybridContext.getDependency(IBridgeInfoRegistry::class.java)
        if (registerHandler != null) {
            val idlProvider = registerHandler.businessIDLBridgeProvider
            if (idlProvider != null) {
                val namespace = idlProvider.businessNamespace
                // Business IDL bridges are registered here only when the provider has a non-empty
                // namespace. Otherwise the lazy client may still register them at their first
                // call.
                if (!namespace.isNullOrEmpty()) {
                    mBridge.bindWithBusinessNamespace(namespace)
                    for (idlBridge in idlProvider.businessIDLXBridges) {
                        mBridge.registerBusinessIDLXBridge(idlBridge)
                    }
                }
            }
            // IDL bridges from the registry are registered for every platform type.
            for (idlBridge in registerHandler.idlBridgeInfoList) {
                this.registerBridge(idlBridge, XBridgePlatformType.ALL)
            }
            for (bridgeInfo in registerHandler.legacyBridgeInfoList) {
                this.registerBridge(bridgeInfo)
            }
            for (authFilter in registerHandler.authFilters) {
                mBridge.addAuthFilter(authFilter)
            }
            for (localIDLBridge in registerHandler.localIDLXBridges) {
                mBridge.registerLocalIDLMethod(localIDLBridge)
            }
            registerHandler.objectsToContext?.let {
                this.registerObjects(it)
            }
            registerHandler.weakObjectsToContext?.let {
                this.registerWeakObjects(it)
            }
        }
        registerLazyBridgeLifeClientIfNeeded(registerHandler, kitView.hybridContext)
        // The view is stored only after all registration. The filter and monitor that read it come
        // next, and isInited turns true only after them.
        mKitView = WeakReference(kitView)
        addInnerAuthFilter()
        bridgeRegisterMonitor()
        isInited = true
        startTime = System.currentTimeMillis()
        MonitorUtils.collectLong(kitView.hybridContext.containerId, "prepare_jsb_end", startTime)
        kitView.hybridContext.getDependency(LoadSession::class.java)?.prepareJSBEnd = startTime
        // Hands the same weak reference to the legacy support as the last step.
        mLegacyJSBSupport.setMKitView(mKitView)
    }

    override fun onLoadResource(url: String) {
        mDelegate?.onLoadResource(url)
    }

    override fun onLynxViewPreInit(context: Context, lynxModule: Any?, sessionInfo: String?) {
        // Only LynxModule modules are registered. Any other module is ignored.
        if (lynxModule is LynxModule) {
            mBridge.registerLynxModule(lynxModule, sessionInfo)
        }
    }

    override fun onPageStart(url: String) {
        mDelegate?.onPageStart(url)
    }

    /**
     * Legacy bridges live only in the legacy support, not in mBridge.
     */
    override fun registerBridge(bridgeInfo: BridgeInfo) {
        mLegacyJSBSupport.registerBridge(bridgeInfo)
    }

    /**
     * Goes to the shared XBridge registry, not to this service's bridge.
     */
    override fun registerBridge(bridgeIDL: Class<out IDLXBridgeMethod>?, scope: XBridgePlatformType) {
        XBridge.registerIDLMethod(bridgeIDL, scope)
    }

    override fun registerIBridgeLifeClient(lifeClient: IBridgeLifeClient) {
        mBridge.registerIBridgeLifeClient(lifeClient)
    }

    override fun <T : Any?> registerObject(clazz: Class<T>, value: T) {
        // All four object registrations cast the SDK context to BDXBridgeContextWrapper, so they
        // depend on the bridge holding that context type.
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        bridgeContext.registerObject(clazz, value)
    }

    override fun registerObjects(map: Map<Class<*>, XContextHolder<*>>) {
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        bridgeContext.registerObjects(map)
    }

    override fun <T : Any?> registerWeakObject(clazz: Class<T>, value: T) {
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        bridgeContext.registerWeakObject(clazz, value)
    }

    override fun registerWeakObjects(map: Map<Class<*>, XWeakContextHolder<*>>) {
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        bridgeContext.registerWeakObjects(map)
    }

    override fun sendEvent(event: String, params: Map<String, Any>?) {
        // Always throws; events go out only through the JSONObject overload below.
        throw Exception("This method is supported only in hybrid-bridge-cn")
    }

    // Custom executors are not supported here; the executor is ignored
    override fun setBridgeRunInBackGroundExecutor(customExecutor: ExecutorService) {
    }

    override fun sendEvent(event: String, params: JSONObject?) {
        mBridge.sendEvent(event, params)
    }

    override fun setBridgeRegister(register: IBridgeRegistry) {
        // Must be set before onKitViewCreated for the registry to hear about the registration; a
        // later call only affects onDestroy.
        mRegister = register
    }

    fun setDefaultPublicMethods(methods: MutableList<String>) {
        // Appends to the defaults, which apply only while setPublicMethods has added nothing.
        defaultPublicMethods.addAll(methods)
    }

    fun setDefaultSafeHost(hosts: MutableList<String>) {
        // Appends to the defaults, which apply only while setSafeHost has added nothing.
        defaultSafeHosts.addAll(hosts)
    }

    override fun setOwnerActivity(activity: Activity?) {
        val bridgeContext: BDXBridgeContextWrapper =
            this.mBridge.bridgeSDKContext as BDXBridgeContextWrapper
        // A null activity clears any owner activity set before.
        bridgeContext.ownerActivity = activity
    }

    override fun setPublicMethods(methods: MutableList<String>) {
        publicMethods.addAll(methods)
    }

    override fun setSafeHost(hosts: MutableList<String>) {
        safeHosts.addAll(hosts)
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        // Returns true only when a delegate exists and it asks to override.
        return mDelegate?.shouldOverrideUrlLoading(url) == true
    }

    override fun unRegisterBridge(bridgeInfo: BridgeInfo) {
        mLegacyJSBSupport.unRegisterBridge(bridgeInfo)
    }

    companion object {
        /**
         * Keys of the decision record that the auth filter writes when a call matches neither
         * list.
         */
        const val HYBRID_BRIDGE = "hybrid_bridge"
        const val PUBLIC_METHOD = "public_method"
        const val SAFE_HOST = "safe_host"
    }
}
