/*
 * Measures named scenes as a chain of timed spans and reports each step and the total as analytics
 * events. startScene must come first; it replaces any earlier list for that scene with a start
 * marker. Each recordSpan reports the time since the previous span and appends a new one. endScene
 * removes the scene and reports the sum. Methods touching the map are synchronized on the single
 * lazily created instance, and all their exceptions are swallowed.
 */
package app.tracking

import app.anim.CashierUtils

internal class TimeTracker private constructor() {

    companion object TrackerHolder {
        @JvmStatic
        val SINGLE_INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TimeTracker()
        }
    }

    /**
     * Each constant pairs an enum name with a readable label in value.
     */
    enum class CounterType(val value: String) {

        START_INTEGRATED_COUNTER("聚合支付收银台启动耗时"),
        START_FRONT_COUNTER("前置收银台启动耗时"),
        START_RECHARGE_COUNTER("充值收银启动耗时"),
        START_WITHDRAW_COUNTER("提现收银启动耗时"),
        START_MY_CARD("我的银行卡启动耗时"),
        START_CARD_BIN("绑卡首页启动耗时");

    }

    // 记录所有耗时的key
    private val scenes: HashMap<String, ArrayList<Span>> = hashMapOf()

    @Synchronized
    fun startScene(scene: String) {
        try {
            scenes.remove(scene)
            val spanList = ArrayList<Span>()
            // This marker is always the first entry in the list, so recordSpan always finds a
            // previous span and endScene can leave the marker out of the total.
            spanList.add(Span(label = "TIME_TRACK_START_SECTION", timestamp = System.currentTimeMillis()))
            scenes[scene] = spanList
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun recordSpan(scene: String, section: String, type: String = "") {
        try {
            // Calls for a scene that was never started, or has already ended, are ignored.
            if (scenes.containsKey(scene)) {
                val spanList = scenes[scene]
                if (spanList != null) {
                    val curtimestamp = System.currentTimeMillis()
                    val lastSection = spanList.lastOrNull()
                    // Example: a start at 1000 and spans at 1300 and 1700 give 300 and then 400,
                    // and endScene sums them to 700.
                    val elapsed = curtimestamp - lastSection!!.timestamp

                    reportTime(scene, section, type, elapsed)

                    spanList.add(Span(
                        label = scene,
                        timestamp = curtimestamp,
                        elapsed = elapsed
                    ))
                }
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun endScene(scene: String, type: String) {
        try {
            if (scenes.containsKey(scene)) {
                val spanList = scenes.remove(scene)
                var elapsed = 0L
                spanList?.forEach {
                    if (it.label != "TIME_TRACK_START_SECTION") {
                        elapsed += it.elapsed
                    }
                }
                // A scene with no recorded spans, or only zero-length ones, reports no total.
                if (elapsed > 0) {
                    reportTime(scene, "总和", type, elapsed)
                }
            }
        } catch (e: Exception) {

        }
    }

    fun reportTime(scenesName: String, subSection: String, type: String, time: Long) {
        try {
            val values = CashierUtils.buildCommonParams("", "").apply {
                put("scenes_name", scenesName)
                put("sub_section", subSection)
                put("type", type)
                put("time", time)
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_custom_scenes_time", values)
        } catch (e: java.lang.Exception) {

        }
    }

    class Span(var label: String, var timestamp: Long, var elapsed: Long = 0)
}
