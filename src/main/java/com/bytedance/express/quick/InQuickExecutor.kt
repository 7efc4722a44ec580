/*
 * Looks up identifier in the environment and returns whether the collection contains its value. A
 * missing (null) value throws ExprException code 111 instead of returning false.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.models.ExprException

class InQuickExecutor(private val identifier: String, val collection: Collection<Any?>) : IQuickExecutor {
    override fun execute(env: IEnv): Any {
        val valueByIdentifier = env.getValue(identifier)
        if (valueByIdentifier == null) {
            throw ExprException(111, "identifier = $identifier not found in params")
        } else {
            return collection.contains(valueByIdentifier)
        }
    }
}
