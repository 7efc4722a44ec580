package com.bytedance.timonbase.report

import kotlin.jvm.internal.Ref

// 记录选中的 rateKey、itemRate 及其优先级
var selectRateKeyAndItemRateByPriority1: (
    rateKey: Ref.ObjectRef<String>,
    itemRate: Ref.IntRef,
    curPriority: Ref.IntRef,
    key: String,
    rate: Int,
    priority: Int
) -> Unit =
    { rateKey, itemRate, curPriority, key, rate, priority ->
        rateKey.element = key
        itemRate.element = rate
        curPriority.element = priority
    }
