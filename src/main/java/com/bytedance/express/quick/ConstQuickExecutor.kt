/*
 * Quick executor that ignores the environment and returns its fixed value.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv

class ConstQuickExecutor(val value: Any?) : IQuickExecutor {
    override fun execute(env: IEnv): Any? = value
}
