package com.bytedance.ruler.validate

import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.models.AbsValidator
import com.bytedance.ruler.base.models.RuleHardCodeModel
import com.bytedance.ruler.base.models.RuleModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HardCodeValidatorTest {
    private val ran = mutableListOf<String>()

    private fun rule(key: String, block: () -> Any?) = RuleHardCodeModel({ ran.add(key); block() }, RuleModel(key))

    private fun validator(breakOnHit: Boolean) = HardCodeValidator(object : AbsValidator() {
        override val ruleExecBreak = breakOnHit
        override val strategies = mapOf(
            "bluetooth" to listOf(rule("broken") { throw IllegalStateException("no param") }, rule("hit1") { true }, rule("truthy") { 1 }, rule("hit2") { true })
        )

        override fun selectStrategy(params: Map<String, Any?>, shortCircuit: Boolean, extraFunctions: Map<String, Func>) =
            if (params["api_id"] == 100014) listOf("bluetooth") else emptyList()
    })

    @Test
    fun noSelectedStrategyIsCode309AndRunsNoRule() {
        val result = validator(false).validate(mapOf("api_id" to 101000))
        assertEquals(309, result.code)
        assertEquals(emptyList<String>(), ran)
    }

    @Test
    fun onlyTrueHitsAndAFailingRuleDoesNotStopTheOthers() {
        val result = validator(false).validate(mapOf("api_id" to 100014))
        assertEquals(0, result.code)
        assertEquals(listOf("hit1", "hit2"), result.ruleResults.map { it.ruleModel?.key })
        assertEquals(listOf("bluetooth"), result.strategyNames)
    }

    @Test
    fun withRuleExecBreakTheFirstHitEndsTheRun() {
        val result = validator(true).validate(mapOf("api_id" to 100014))
        assertEquals(listOf("hit1"), result.ruleResults.map { it.ruleModel?.key })
        assertEquals(listOf("broken", "hit1"), ran)
    }
}
