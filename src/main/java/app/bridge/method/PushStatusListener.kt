/*
 * Callback contract for push status events. Open, close, change and error each receive a
 * RuleRegistry, while onDelay takes only a delay value and may throw JSONException.
 */
package app.bridge.method

import org.json.JSONException

interface PushStatusListener {
    /**
     * 开启
     */
    fun onOpen(entity: RuleRegistry)

    /**
     * 关闭
     */
    fun onClose(entity: RuleRegistry)

    /**
     * 延时
     */
    @Throws(JSONException::class)
    fun onDelay(delay: Long)

    /**
     * 存在数据变更
     */
    fun onStatusChanged(entity: RuleRegistry)

    /**
     * 出现异常
     */
    fun onError(error: Exception, entity: RuleRegistry)
}
