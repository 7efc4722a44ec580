/*
 * Looks up identifier and returns true only when the collection does not contain its value. A null
 * lookup throws ExprException code 111 rather than yielding true.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.models.ExprException

class OutQuickExecutor(private val identifier: String, val collection: Collection<Any?>) : IQuickExecutor {
    override fun execute(env: IEnv): Any {
        val valueByIdentifier = env.getValue(identifier)
        if (valueByIdentifier == null) {
            throw ExprException(111, "identifier = $identifier not found in params")
        } else {
            return !collection.contains(valueByIdentifier)
        }
    }
}
