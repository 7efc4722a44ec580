/*
 * Runnable that clears the padding and fitsSystemWindows on the activity's M view. It then sets
 * the top padding of its Y view to the status bar height measured from the activity.
 */
package d.a.a.b.h5;

import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity;

import app.util.CJPayViewUtils;

public class StatusBarPadder implements Runnable {
    public final GaltaNorH5Activity activity;
    public StatusBarPadder(GaltaNorH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.M.setPadding(0, 0, 0, 0);
        activity.M.setFitsSystemWindows(false);
        activity.Y.setPadding(0, CJPayViewUtils.getStatusBarHeight(activity), 0, 0);
    }
}
