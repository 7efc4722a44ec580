/*
 * Failure callback for sending a link to the device. It hides the loading indicator and reports
 * the failed submit with the link id. It also reports the failed send with the device serial and
 * the API error code, then shows a hint toast about being on the same Wi-Fi.
 */
package app.connect;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;
import app.alog.report.CommonUtils2;
import app.network.error.ApiException;
import app.phone.gallery.cache.PhotoAlbumStats;
import app.utils.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class SendUrlFailFunction implements Function1 {
    public final SendUrlActivity activity;

    public SendUrlFailFunction(SendUrlActivity sendUrlActivity) {
        this.activity = sendUrlActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        SendUrlActivity sendUrlActivity = this.activity;
        // The argument must be an ApiException; any other type throws ClassCastException.
        ApiException apiException = (ApiException) obj;
        Objects.requireNonNull(sendUrlActivity);
        int errorCode = apiException.getErrorCode();
        GlobalUIManager.hideLoading();
        CommonUtils2.reportSendLinkSubmitResult(sendUrlActivity.linkId, "fail", "");
        PhotoAlbumStats.INSTANCE.reportSendResult(sendUrlActivity.sn, "fail", errorCode);
        AppUtilsKt.showToastByResId(sendUrlActivity.getApplicationContext(), R.string.connect_sendlink_hint_same_wifi);
        return Unit.INSTANCE;
    }
}
