/*
 * Returns its argument unchanged; being a var, callers may swap it out.
 */
package com.bytedance.timonbase.report

var selectRateKeyAndItemRateByPriorityAllCondition1: (it: String) -> String = {
    it
}
