// Stand-in for the rule engine's plain executor: evaluates each rule's condition against the params.
package com.bytedance.ruler.executor

import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.base.models.RuleExecuteResult
import com.bytedance.ruler.base.models.StrategyExecuteResult
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.param.LazyParamEnv
import com.bytedance.ruler.param.RuntimeEnvWrapper

object RuleExecutor {
    /**
     * A rule holds when its condition evaluates to true; a rule whose condition fails is reported
     * with the error code and does not hold. With [isToFirstHit] the first rule that holds ends
     * the run. The result's params are the values the rules read.
     */
    @JvmStatic
    fun executeRules(rules: List<RuleModel>, isToFirstHit: Boolean, params: Map<String, Any?>, functionMap: Map<String, Func>): StrategyExecuteResult {
        val lazyEnv = LazyParamEnv()
        val env = RuntimeEnvWrapper(lazyEnv, params, functionMap)
        val result = StrategyExecuteResult(0, isFinalSubmit = true, params = lazyEnv.cache)
        for (rule in rules) {
            val value = try {
                val quick = rule.quickExecutor
                if (quick != null) quick.execute(env)
                else RulerSDK.getExprRunner().execute(rule.cl ?: RulerSDK.getExprRunner().preParse(rule.cel), env)
            } catch (e: ExprException) {
                result.ruleResults.add(RuleExecuteResult(e.code, e.message, rule))
                continue
            } catch (e: Exception) {
                result.ruleResults.add(RuleExecuteResult(100, e.toString(), rule))
                continue
            }
            if (value == true) {
                result.ruleResults.add(RuleExecuteResult(0, ruleModel = rule, conf = rule.conf))
                if (isToFirstHit) break
            }
        }
        return result
    }
}
