/*
 * Contract: evaluate against an environment and return a result, possibly null.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv

interface IQuickExecutor {
    fun execute(env: IEnv): Any?
}
