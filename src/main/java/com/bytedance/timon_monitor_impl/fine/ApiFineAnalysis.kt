package com.bytedance.timon_monitor_impl.fine

import android.content.Context

interface ApiFineAnalysis {

    /**
     * 检测维度的标识，用于判断该分析是否开启
     */
    fun tag(): String

    /**
     * 这条插桩所感兴趣的 api ids。
     */
    fun interestedApiIds(): List<Int>

    /**
     * 解构原始Api调用参数，转换为多个字典。
     *
     * @param params 原始Api调用参数，为 Object[] 类型对象
     * @return 扩展插桩字典，set泛型为 扩展字段字典
     */
    fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>>

    /**
     * 使用扩展字段判断对应的行为是否是需要防控的场景。使用方应该复写然后给出精准的判定策略。
     *
     * @param context 判定所用的上下文信息
     * @param covers 采样到的扩展字段
     * @return true=跳过该事件，false=不跳过
     */
    fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        // By default every event is kept; implementations narrow this down.
        return false
    }

    /**
     * 根据拒绝参数对调用做降级处理。
     */
    fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        // By default the arguments are left untouched and false is returned.
        return false
    }
}
