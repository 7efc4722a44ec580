/*
 * Runs a rule check in two phases: validate merges the caller's functions with the global ones and
 * asks the wrapped validator which strategy names apply, then executeStrategy collects those
 * strategies' rule models and runs each against one parameter environment. Hits are collected into
 * a single StrategyExecuteResult. Both phases write nanosecond costs into one shared Performance
 * object.
 */
package com.bytedance.ruler.validate

import com.bytedance.express.func.FunctionManager
import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.models.AbsValidator
import com.bytedance.ruler.base.models.Performance
import com.bytedance.ruler.base.models.RuleExecuteResult
import com.bytedance.ruler.base.models.RuleHardCodeModel
import com.bytedance.ruler.base.models.StrategyExecuteResult
import com.bytedance.ruler.param.LazyParamEnv
import com.bytedance.ruler.param.RuntimeEnvWrapper

class HardCodeValidator(val validator: AbsValidator) {

    fun validate(
        params: Map<String, Any>,
        functions: Map<String, Func> = emptyMap()
    ): StrategyExecuteResult {

        val startNano = System.nanoTime()

        val performance = Performance()
        // Caller functions are copied first and the global ones after, so the global function wins
        // on a name clash; with none passed, the global map is used as is.
        val finalFunctions: Map<String, Func> = if (functions.isEmpty()) {
            FunctionManager.sInstance.functions
        } else {
            HashMap<String, Func>().apply {
                putAll(functions)
                putAll(FunctionManager.sInstance.functions)
            }
        }

        val selectedStrategy = selectStrategy(params, validator.selectStrategyBreak, finalFunctions)
        // The clock started before the function map was built, so this cost includes that work.
        performance.selectStrategyCost = System.nanoTime() - startNano

        // If no strategy is selected, validation stops here with a fixed error code and message,
        // and no rules run.
        if (selectedStrategy.isEmpty()) {
            return StrategyExecuteResult(
                309,
                "ruleSetArray is empty",
                isFinalSubmit = true,
                performance = performance
            )
        }
        return executeStrategy(params, selectedStrategy, performance, finalFunctions)
    }

    fun selectStrategy(
        params: Map<String, Any?>,
        shortCircuit: Boolean,
        extraFunctions: Map<String, Func>
    ): List<String> {
        return validator.selectStrategy(params, validator.selectStrategyBreak, extraFunctions)
    }

    /**
     * Defaults allow calling this directly with names from selectStrategy.
     */
    fun executeStrategy(
        params: Map<String, Any?>,
        selectedStrategy: List<String>,
        performance: Performance = Performance(),
        extraFunctions: Map<String, Func> = emptyMap()
    ): StrategyExecuteResult {
        val startNano = System.nanoTime()

        // Every rule executor reads this one environment; in debug mode the debug tool must be
        // present to wrap it.
        var env: IEnv = RuntimeEnvWrapper(LazyParamEnv(), params, extraFunctions)
        if (RulerSDK.isDebug()) {
            env = RulerSDK.getDebugTool()!!.wrapEnv(env)
        }

        // mutableSetOf keeps insertion order, so rules run in strategy order and an equal model
        // reached twice runs once.
        val execRuleSets = mutableSetOf<RuleHardCodeModel>()

        selectedStrategy.forEach {
            // Unknown strategy names are skipped.
            val ruleHardCodes = validator.strategies[it]
            if (ruleHardCodes != null) {
                execRuleSets += ruleHardCodes
            }
        }

        val result = StrategyExecuteResult(
            0,
            isFinalSubmit = true,
            performance = performance,
            params = params,
            bizTags = selectedStrategy

        )

        for (p in execRuleSets) {
            val hitAndBreak = runCatching {
                val raw = p.executor.invoke(env)
                // Only a Boolean true counts as a hit.
                if (raw == true) {
                    result.ruleResults.add(
                        RuleExecuteResult(
                            0,
                            ruleModel = p.ruleModel,
                            conf = p.conf
                        )
                    )
                }

                //命中并且设置断路
                raw == true && validator.ruleExecBreak
            }.onFailure {
                // a failing rule is skipped
            }.getOrDefault(false)
            // A throwing rule counts as a miss. A hit ends the loop only under ruleExecBreak: with
            // rules A, B and C, a hit on A skips B and C.
            if (hitAndBreak) {
                break
            }
        }

        // Measured from method entry, so environment setup is included.
        performance.execRulesCost = System.nanoTime() - startNano
        return result
    }

}
