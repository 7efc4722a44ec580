/*
 * Handles a failed load on the page's handler thread. It logs the throwable under the page tag,
 * calls d(true) on the progress dialog and resets its progress to 0. It then posts a RollbackEvent
 * to the default EventBus, built from the tag and ".onPlayerError" through
 * TextHelper.concatTwoStrings.
 */
package d.b.d.m.status;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.widget.PageDetail;

import app.rtc.rollback.RollbackEvent;
import app.util.text.TextHelper;

import java.util.Objects;

public final class PlayerErrorRunnable implements Runnable {
    public final PageDetail pageDetail;
    public final Throwable error;

    @Override
    public final void run() {
        PageDetail pageDetail = this.pageDetail;
        Throwable th = this.error;
        Objects.requireNonNull(pageDetail);
        String tag = PageDetail.TAG;
        Logger.d(tag, "setUrl: ", th);
        pageDetail.progressDialog.d(true);
        pageDetail.progressDialog.setProgress(0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RollbackEvent(TextHelper.concatTwoStrings(tag, ".onPlayerError")));
    }


    public PlayerErrorRunnable(PageDetail pageDetail, Throwable th) {
        this.pageDetail = pageDetail;
        this.error = th;
    }
}
