/*
 * Shows the MRC entry message as a global toast through GlobalUIManager. The context passed to the
 * constructor is stored but not used for the toast.
 */
package app.core2;

import android.content.Context;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.mrc.business.utils.MrcEntryToaster;

public final class MrcToastListener implements MrcEntryToaster {
    public final Context context;

    public MrcToastListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void showMrcEntryToast(String str) {
        GlobalUIManager.showToast(str);
    }
}
