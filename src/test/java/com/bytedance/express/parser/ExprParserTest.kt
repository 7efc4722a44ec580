package com.bytedance.express.parser

import com.bytedance.express.ExprRunner
import com.bytedance.express.func.FunctionManager
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExprParserTest {
    private val runner = ExprRunner(10, FunctionManager()).apply {
        addFunction(object : Func("count") {
            override fun execute(params: List<Any?>): Any? = params.size
        })
    }

    private val env = object : IEnv {
        private val values = mapOf("api_id" to 100014, "is_agreed_privacy" to false)

        override fun getValue(key: String): Any? = values[key]

        override fun getFunc(key: String): Func? = null
    }

    private fun eval(expr: String) = runner.execute(expr, env)

    @Test
    fun operatorsBindByPriorityAndBracketsGroup() {
        assertEquals(14, eval("2 + 3 * 4"))
        assertEquals(20, eval("(2 + 3) * 4"))
        assertEquals(true, eval("api_id in [100014, 100015] && !is_agreed_privacy || api_id == 1"))
    }

    @Test
    fun aFunctionGetsEveryArgumentBetweenItsBrackets() {
        assertEquals(3, eval("count(1, count(2, 3), 4)"))
        assertEquals(0, eval("count()"))
    }
}
