/*
 * Builds the rule-validation parameters and trace info that later pipeline systems read, all
 * derived from the ApiCallInfo component, which the ComponentDeps annotation requires on the
 * entity. preInvoke attaches a RuleValidateParams tagged GUARD_FUSE. postInvoke reuses whatever
 * params are already on the entity, or builds fresh ones, and reassigns a copy tagged GUARD. It
 * then attaches a TraceInfo named after the hooked class and member. Each params object carries
 * the API id, a permission type looked up for two ContentProvider API ids, and data types taken
 * from the sensitive-API config plus those implied by requested permissions.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.Manifest
import android.net.Uri
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.detector.ContentProviderAction
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.TraceInfo

/**
 * 生成规则校验参数
 */
@ComponentDeps(required = [ApiCallInfo::class])
class RuleParamsBuilderSystem : TimonSystem {

    companion object {
        const val NAME = "RuleParamsBuilder"
    }

    /**
     * Runs before the hooked call, so the rule check at this stage sees the GUARD_FUSE variant of
     * the params.
     */
    override fun preInvoke(entity: TimonEntity): Boolean {
        val factor = generateSimpleFactor(entity, true)
        entity.assignComponent(factor)
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val apiCallInfo = entity.withComponentWithResult(ApiCallInfo::class) { it }
        // Falls back to building params with the GUARD tag when no RuleValidateParams is present,
        // for example when preInvoke never ran on this entity.
        val ruleParams = entity.withComponent(RuleValidateParams::class) { it }
            ?: generateSimpleFactor(entity, false)
        // 覆盖abilityConfig参数为post的类型
        entity.assignComponent(ruleParams.copy(RuleEngineHardCodeSystem.GUARD))

        val className = apiCallInfo.className
        // Keeps everything after the first '/', so "a/b/C" with member "m" gives "b/C_m_Detected".
        // A name without '/' is kept whole, because indexOf returns -1 and the start becomes 0. A
        // null className yields an empty event name.
        val eventName = className?.substring(
            className.indexOf('/') + 1,
            className.length
        )?.let { "${it}_${apiCallInfo.memberName}_Detected" }
        // An empty permission type, the usual case for APIs other than the two ContentProvider
        // ids, gives just "PnS-".
        val traceFrom = "PnS-${ruleParams.permissionType}"
        // The throwable is created here so that its stack records this call site;
        // TraceBuilderSystem later trims that stack and appends a frame to it.
        val traceInfo = TraceInfo(
            throwable = Throwable("SensitiveApiException"), message = traceFrom,
            threadName = Thread.currentThread().name, eventName = eventName ?: ""
        )

        entity.assignComponent(traceInfo)
        return true
    }

    override fun name(): String {
        return NAME
    }

    /**
     * The fuse flag only chooses between the GUARD_FUSE and GUARD tags; a missing permission type
     * is stored as an empty string.
     */
    private fun generateSimpleFactor(entity: TimonEntity, fuse: Boolean): RuleValidateParams {
        val apiCallInfo = entity.withComponentWithResult(ApiCallInfo::class) { it }

        return RuleValidateParams(
            if (fuse) RuleEngineHardCodeSystem.GUARD_FUSE else RuleEngineHardCodeSystem.GUARD,
            apiCallInfo.id,
            getPermissionType(apiCallInfo) ?: "",
            getDataTypes(apiCallInfo),
            false,
            false,
            returnType = apiCallInfo.returnType
        )
    }

    private fun getPermissionType(apiCallInfo: ApiCallInfo): String? {
        val apiId = apiCallInfo.id
        val args = apiCallInfo.parameters
        // 仅处理ContentProvider相关的api
        if (apiId != 240004 &&
            apiId != 240015) {
            return null
        }

        // Null or empty parameters give no permission type.
        if ((args?.size ?: 0) < 1) {
            return null
        }
        var obj = args?.get(0)
        // A Uri contributes its authority and any other argument its string form; a null argument
        // or null authority is then looked up under the fallback key "UnknownAuthority", and a map
        // miss returns null.
        obj = when (obj) {
            is Uri -> obj.authority
            else -> obj?.toString()
        }
        val authority = obj ?: "UnknownAuthority"
        val providerBean = ContentProviderAction.FOCUS_CONTENT_PROVIDERS[authority]
        return providerBean?.permissionType
    }

    private fun getDataTypes(apiCallInfo: ApiCallInfo): MutableSet<String> {
        val dataTypes = mutableSetOf<String>()
        // Starts from the config's data types for this id; an unknown id leaves the set empty
        // before extras are added.
        SensitiveAPIUtils.getConfig(apiCallInfo.id)?.let { dataTypes.addAll(it.dataTypes) }

        setExtrasIfPossible(apiCallInfo, dataTypes)
        return dataTypes
    }

    /**
     * Adds data types to the set in place; for every other API id it does nothing.
     */
    private fun setExtrasIfPossible(apiCallInfo: ApiCallInfo, dataTypes: MutableSet<String>) {
        // 权限申请相关的api，根据申请的权限补充数据类型
        if (apiCallInfo.id == 102600 || apiCallInfo.id == 102601) {
            if (apiCallInfo.parameters.isNullOrEmpty()) return
            // The first argument is taken to be the array of requested permission names.
            val permissions: Array<String> = apiCallInfo.parameters!![0] as Array<String>
            // Permissions not listed add nothing. Duplicates collapse because dataTypes is a set,
            // so FINE and COARSE location together still add "location" once.
            for (permission in permissions) {
                when (permission) {
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS -> dataTypes.add("contact")
                    Manifest.permission.RECORD_AUDIO -> dataTypes.add("audio")
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_MEDIA_LOCATION -> dataTypes.add("location")
                    Manifest.permission.CAMERA -> dataTypes.add("video")
                    Manifest.permission.GET_ACCOUNTS -> dataTypes.add("account")
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR -> dataTypes.add("calendar")
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG -> dataTypes.add("call_log")
                    Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_MMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.BROADCAST_SMS -> dataTypes.add("sms")
                    Manifest.permission.READ_PHONE_STATE -> dataTypes.add("network")
                    Manifest.permission.BODY_SENSORS,
                    Manifest.permission.BODY_SENSORS_BACKGROUND -> dataTypes.add("motion")
                    Manifest.permission.BLUETOOTH -> dataTypes.add("bluetooth")
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> dataTypes.add("storage")
                    // The only permission that maps to two data types.
                    Manifest.permission.READ_PHONE_NUMBERS -> {
                        dataTypes.add("network")
                        dataTypes.add("device")
                    }
                    // These map to the same "bluetooth" entry as BLUETOOTH above.
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN -> dataTypes.add("bluetooth")
                }
            }
        }
    }
}
