/*
 * Comparator over WifiBean entries by signal level, provided as one shared instance. Both
 * arguments must be WifiBean, or the casts throw.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.bean.WifiBean;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {
    public static final WifiSignalComparator SIGNAL_COMPARATOR = new WifiSignalComparator();

    // Strongest signal first.
    @Override
    public final int compare(Object obj, Object obj2) {
        WifiBean wifiBean = (WifiBean) obj;
        WifiBean wifiBean2 = (WifiBean) obj2;
        int i = BindStepFiveActivity.DEFAULT_VALUE;
        // The subtraction gives descending order. For levels -40 and -70 with -40 passed first,
        // the result is -70 - (-40) = -30, which keeps -40 ahead.
        return wifiBean2.getLevel() - wifiBean.getLevel();
    }
}
