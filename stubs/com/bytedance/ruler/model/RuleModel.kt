// Stand-in for the rule engine's parsed rule: a rule with its compiled commands and fast path.
package com.bytedance.ruler.model

import com.bytedance.express.command.Command
import com.bytedance.express.quick.IQuickExecutor
import com.google.gson.JsonElement

class RuleModel(key: String? = null, cel: String = "", conf: JsonElement? = null) :
    com.bytedance.ruler.base.models.RuleModel(key, cel, conf) {
    /** The condition in postfix commands, once parsed. */
    @Transient
    var cl: List<Command>? = null

    @Transient
    var quickExecutor: IQuickExecutor? = null
}
