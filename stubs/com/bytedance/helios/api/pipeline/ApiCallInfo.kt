// Stand-in for the privacy SDK's call components: the guarded call, its result and its trace, as pipeline components.
package com.bytedance.helios.api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

/** One guarded call: API id, class and member called, receiver, arguments, declared return type. */
class ApiCallInfo(
    val id: Int,
    val className: String?,
    val memberName: String?,
    val thisOrClass: Any?,
    parameters: Array<out Any?>?,
    val returnType: String?,
    val isReflect: Boolean
) : TimonComponent {
    @Suppress("UNCHECKED_CAST")
    val parameters: Array<Any>? = parameters as Array<Any>?
}

/** The pipeline's answer: whether the call is intercepted, the value given instead, whether the original ran. */
class ApiCallResult(
    val intercept: Boolean,
    val result: Any?,
    val isOriginalCalled: Boolean = !intercept
) : TimonComponent

/** The stack recorded for a guarded call. */
class ApiTraceInfo(val throwable: Throwable) : TimonComponent
