// Stand-in for the privacy SDK's small pipeline components: caller tokens, markers and async call data.
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

/** Token of the caller a call is made on behalf of. */
class AutoToken(val value: String) : TimonComponent

/** Hash of the call site. */
class HashToken(val value: Int) : TimonComponent

/** Marks an intercepted call whose post stage must still run. */
class InterceptIgnoreMark : TimonComponent

/** The sensitive API a reflective call reaches. */
class ReflectInfo(val realId: Int) : TimonComponent

/** The JS bridge call a sensitive call came from. */
data class JSBInfoData(val name: String? = null, val url: String? = null)

/** Stack and bridge data gathered for a call made from another thread. */
class AsyncComponent(
    val fullStack: String? = null,
    val asyncConfigEnable: Boolean = false,
    val asyncStackEnable: Boolean = false,
    val jsbValue: JSBInfoData? = null
) : TimonComponent
