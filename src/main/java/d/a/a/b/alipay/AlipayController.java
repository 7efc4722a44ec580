/*
 * Keeps one lazily created scheduler for Alipay tasks. It clears the current task when that same
 * task reports that it has finished.
 */
package d.a.a.b.alipay;

import app.pay2.PayProcess;
import app.pay2.PayTaskScheduler;

/**
 * 支付宝的任务调度
 *
 */
public final class AlipayController extends PayTaskScheduler {

    public static AlipayController instance;

    public static AlipayController getInstance() {
        if (instance == null) {
            instance = new AlipayController();
        }
        return instance;
    }

    @Override
    public void onTaskFinished(PayProcess runningTask) {
        // A finish reported by a task that has since been replaced leaves the newer current task
        // in place.
        if (runningTask == currentTask) {
            currentTask = null;
        }
    }
}
