/*
 * Runs paramA then paramB on the environment and returns whether the results are equal under
 * null-safe ==.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv

class EqualQuickExecutor(
    val paramA: kotlin.Function1<IEnv, Any?>,
    val paramB: kotlin.Function1<IEnv, Any?>
) : IQuickExecutor {
    override fun execute(env: IEnv): Any? {
        return paramA.invoke(env) == paramB.invoke(env)
    }
}
