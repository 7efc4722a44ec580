/*
 * Shared TTCJPayMonitor that ignores every event name and every JSON argument passed to
 * monitorEvent.
 */
package app.pay3;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayMonitor;

import org.json.JSONObject;

/**
 * 支付事件监控（空实现）
 */
public final class PayEventMonitor implements TTCJPayMonitor {

    public static final PayEventMonitor INSTANCE = new PayEventMonitor();

    @Override
    public final void monitorEvent(String event, JSONObject params, JSONObject metric, JSONObject category) {
    }
}
