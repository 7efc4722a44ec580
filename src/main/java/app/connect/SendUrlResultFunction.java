/*
 * Result callback for sending a link, taking a success flag and a message. It hides the loading
 * indicator. On success it reports the send and clears the URL field; on failure it logs the
 * message. Either way it shows a success or failure toast and reports the submit result together
 * with the message.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;
import app.alog.report.CommonUtils2;
import app.phone.gallery.cache.PhotoAlbumStats;
import app.utils.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

public final class SendUrlResultFunction implements Function2 {
    public final SendUrlActivity activity;

    public SendUrlResultFunction(SendUrlActivity sendUrlActivity) {
        this.activity = sendUrlActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendUrlActivity sendUrlActivity = this.activity;
        // The first argument is unboxed, so a null value would throw.
        boolean success = ((Boolean) obj).booleanValue();
        String message = (String) obj2;
        Objects.requireNonNull(sendUrlActivity);
        GlobalUIManager.hideLoading();
        if (success) {
            PhotoAlbumStats.INSTANCE.reportSendResult(sendUrlActivity.sn, "success", 0);
            // Only a successful send clears the field, so the URL from a failed send stays in
            // place.
            sendUrlActivity.et_url.getText().clear();
        } else {
            Logger.e(SendUrlActivity.TAG, "send.onFailure(): " + message);
        }
        AppUtilsKt.showToastByResId(sendUrlActivity.getApplicationContext(), success ? R.string.connect_sendlink_send_success : R.string.connect_sendlink_send_failed);
        CommonUtils2.reportSendLinkSubmitResult(sendUrlActivity.linkId, success ? "success" : "fail", message);
        return Unit.INSTANCE;
    }
}
