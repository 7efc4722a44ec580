// Stand-in for the rule engine's models: rules, hard-coded validators and execution results.
package com.bytedance.ruler.base.models

import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** An error of the expression language or the rule engine, with its code. */
class ExprException(val code: Int, message: String) : Exception(message)

/** A rule: a key, its condition (cel) and the output given when it holds (conf). */
open class RuleModel(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("cel")
    val cel: String = "",
    @SerializedName("conf")
    val conf: JsonElement? = null
)

/** A rule compiled into code: [executor] returns true when the rule holds. */
class RuleHardCodeModel(
    val executor: (IEnv) -> Any?,
    val ruleModel: RuleModel? = null,
    val conf: JsonElement? = ruleModel?.conf
)

/** A rule set written in code: it picks strategies for the params, each strategy a list of rules. */
abstract class AbsValidator {
    open val selectStrategyBreak: Boolean = false

    open val ruleExecBreak: Boolean = false

    abstract val strategies: Map<String, List<RuleHardCodeModel>>

    abstract fun selectStrategy(params: Map<String, Any?>, shortCircuit: Boolean, extraFunctions: Map<String, Func>): List<String>
}

class Performance {
    var selectStrategyCost = 0L

    var execRulesCost = 0L
}

/** One rule's outcome; [result] is the rule's output when it held. */
class RuleExecuteResult(
    val code: Int,
    val message: String? = null,
    val ruleModel: RuleModel? = null,
    val conf: JsonElement? = null,
    val result: JsonElement? = conf
)

/** A validation's outcome: code 0 when it ran, the strategies chosen and the rules that held. */
class StrategyExecuteResult(
    val code: Int,
    val message: String? = null,
    val isFinalSubmit: Boolean = false,
    val performance: Performance = Performance(),
    val params: Map<String, Any?> = emptyMap(),
    val bizTags: List<String> = emptyList(),
    val ruleResults: MutableList<RuleExecuteResult> = ArrayList()
) {
    val strategyNames: List<String>
        get() = bizTags
}
