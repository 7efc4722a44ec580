package webview.init

import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.lynx.webview.TTWebDataCenter
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.sdkadapt.Version
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WebViewInit 单例
 *
 * 作用：
 * - 提供 WebView 初始化入口，集中管理 WebSdk、日志、事件回调等初始化逻辑；
 * - 通过 ServiceManager 获取应用与设备信息；
 * - 提供事件上报封装，统一上报字段合并与异常处理。
 *
 * 关键点：
 * - 采用 AtomicBoolean 确保初始化逻辑只执行一次。
 */
object WebViewInit {
    // 初始化状态标记：保证 init(...) 只执行一次
    private val initialized = AtomicBoolean(false)

    // 应用信息提供者：通过服务获取应用名、ChannelId、Aid 等
    val appInfoProvider: AppInfoProvider? =
        ServiceManager.getService(AppInfoProvider::class.java)

    /**
     * 初始化入口
     *
     * @param context Context：上下文
     * @param isX32 Boolean：是否使用 32 位 ABI
     *
     * 行为：
     * 1. 先获取设备 ID，取不到则跳过初始化；
     * 2. 通过 AtomicBoolean CAS 保证只初始化一次；
     * 3. 设置 ABI、注册 AppInfoGetter、日志回调、崩溃收集与附加数据、事件与数据上报监听，最后触发 WebSdk 初始化。
     */
    fun init(context: Context, isX32: Boolean) {
        // The lock also covers the device ID check, so concurrent callers cannot interleave before
        // the flag is set.
        synchronized(this) {
            val deviceService = ServiceManager.getService(IBdtrackerService::class.java)
            val deviceId: String? = deviceService?.getDeviceId()
            // Returns before the flag is set, so a later call can still initialize once an ID
            // exists.
            if (deviceId.isNullOrEmpty()) {
                // 设备 ID 为空时不初始化
                Logger.i("TTWebviewInit", "did null,TTWebview init ignore")
                return@synchronized
            }

            Logger.i("TTWebviewInit", "TTWebview init start, isX32: $isX32")

            // 仅允许执行一次初始化，多线程下通过 CAS 控制
            if (!initialized.compareAndSet(false, true)) {
                return@synchronized
            }

            // 设置 Web 内核 ABI（由宿主传入）
            TTWebSdk.setHostAbi(if (isX32) "32" else "64")

            // 注册应用信息提供器，SDK 内可通过该接口获取 aid、channel、version 等
            TTWebSdk.setAppInfoGetter(WebAppInfoGetter(ServiceManager.getService(
                IBdtrackerService::class.java
            )))

            // 注册 LogEx 回调，转发到 Logger
            TTWebDataCenter.registerLogexCallback(context, WebLogCallback())

            // NPTH：注册 SDK 并附加崩溃用户数据
            Npth.registerSdk(2444, Version.BUILD)
            // Crash attach data applies to every crash type, not only WebView crashes.
            Npth.addAttachUserData(CrashAttachHolder.attachData, CrashType.ALL)

            // 注册事件监听，接收 common/crucial 等事件并由我方进行上报
            TTWebDataCenter.registerEventListener(context, WebEventListener())
            TTWebDataCenter.registerDataReportListener(context, DataReportListenerHolder.listener)

            // 内核尚未初始化时触发初始化
            if (!TTWebSdk.isWebSdkInit()) {
                TTWebSdk.initTTWebView(context)
            }
            Logger.i("TTWebviewInit", "TTWebview init finish")
        }
    }

    /**
     * JSON 合并（父优先）
     *
     * @param parent JSONObject：主属性对象（父优先）
     * @param child JSONObject：次属性对象（不覆盖父级同名键）
     * @return JSONObject：返回合并后的新对象
     *
     * 说明：
     * - 逐 key 合并，若父已存在则保留父值；
     * - 任何异常返回 null。
     */
    fun mergeJson(parent: JSONObject, child: JSONObject): JSONObject? {
        // Returns null on any exception, so callers must accept a null result.
        return try {
            val result = JSONObject()

            // 先放入父对象的所有 key/value
            val parentKeys = parent.keys()
            while (parentKeys != null && parentKeys.hasNext()) {
                val key = parentKeys.next()
                // The has check skips keys already present; for the parent this only matters if
                // keys repeat.
                if (key != null && !result.has(key)) {
                    result.put(key, parent.opt(key))
                }
            }

            // 再放入子对象，但不覆盖父级已有的 key
            val childKeys = child.keys()
            while (childKeys != null && childKeys.hasNext()) {
                val key = childKeys.next()
                // Example: parent {a:1}, child {a:2,b:3} gives {a:1,b:3}.
                if (key != null && !result.has(key)) {
                    result.put(key, child.opt(key))
                }
            }

            result
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 事件上报封装
     *
     * @param eventName String：事件名（如 "websdk_common"、"websdk_crucial"）
     * @param common JSONObject?：次要属性（合并时不覆盖 crucial 的同名键）
     * @param crucial JSONObject?：主属性（被补充 status、sdk_update_version_code）
     * @param status Int：状态码（附加字段）
     *
     * 说明：
     * - 空值安全：传 null 时使用空对象；
     * - 合并逻辑：mergeJson(crucial, common)，即“父=crucial 优先”。
     */
    fun reportEvent(eventName: String, common: JSONObject?, crucial: JSONObject?, status: Int) {
        // Null inputs become empty objects, so the event is sent even without data.
        val commonJson: JSONObject = common ?: JSONObject()
        val crucialJson: JSONObject = crucial ?: JSONObject()
        try {
            // 附加运行态与版本信息
            crucialJson.put("status", status)
            // A null provider stores a null value, which JSONObject.put treats as removing the
            // key.
            crucialJson.put("sdk_update_version_code", appInfoProvider?.getUpdateVersionCode())

            // v3 事件模型：合并后上报
            AppLog.onEventV3(eventName, mergeJson(crucialJson, commonJson))
        } catch (t: Throwable) {
            // Throwable is caught so a reporting failure never reaches the SDK callback.
            Logger.e("TTWebviewInit", t.toString())
        }
    }
}
