/*
 * Orders basic-mode services so higher priority values come first, casting each element to
 * ITMBasicModeLifecycleService.
 */
package com.bytedance.timonkit

import com.bytedance.timonbase.ITMBasicModeLifecycleService

/**
 * 基础模式下的服务排序
 */
class TimonInitBasicInlinedSortedByDescendingClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as ITMBasicModeLifecycleService).priority().value, (o1 as ITMBasicModeLifecycleService).priority().value)
}
