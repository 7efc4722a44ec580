// Stand-in for the privacy SDK's pipeline system: one named step run before and after a guarded call.
package com.bytedance.timon.pipeline

import kotlin.reflect.KClass

interface TimonSystem {
    enum class InvokeType { PRE_INVOKE, POST_INVOKE }

    fun name(): String

    /** Returns whether the pipeline goes on into this system's children. */
    fun preInvoke(entity: TimonEntity): Boolean = true

    fun postInvoke(entity: TimonEntity): Boolean = true
}

/** The components a system reads; declarative only. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ComponentDeps(val required: Array<KClass<*>> = [], val optional: Array<KClass<*>> = [])

/** Per-call performance figures, reported as JSON. */
class ApmParams : org.json.JSONObject(), TimonComponent

/** Runs [system] only on the given side of the call; on the other side it stops its branch. */
fun only(system: TimonSystem, type: TimonSystem.InvokeType): TimonSystem = object : TimonSystem {
    override fun name(): String = system.name() + "#" + type.name

    override fun preInvoke(entity: TimonEntity): Boolean =
        type == TimonSystem.InvokeType.PRE_INVOKE && system.preInvoke(entity)

    override fun postInvoke(entity: TimonEntity): Boolean =
        type == TimonSystem.InvokeType.POST_INVOKE && system.postInvoke(entity)
}
