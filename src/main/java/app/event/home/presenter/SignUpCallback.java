/*
 * Handles the result of a sign-up request for EventDetailPresenter. On success it shows a message
 * carrying the returned activity id and marks that id as subscribed in CapabilityStore. On failure
 * it hides loading and shows a notice. An activity error opens a dialog whose first argument is
 * the text CommonUtils2.getErrorMessage gives for the code. Only the view calls depend on the view
 * being attached.
 */
package app.event.home.presenter;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.alog.report.CommonUtils2;
import app.event.net.handler.ActivityResponseCallback;

public class SignUpCallback extends ActivityResponseCallback<BaseResponse> {
    public final EventDetailPresenter presenter;

    public SignUpCallback(EventDetailPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onFail(String message) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().showNotice(message);

        }
    }

    @Override
    public void onSuccess(BaseResponse data) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().showMessage(data.getActivity_id());
        } else {
            Logger.w(EventDetailPresenter.TAG, "The event home page is gone!");
        }
        String activityId = data.getActivity_id();
        // The stored flag is set whether or not the view is still attached; null and empty ids are
        // skipped.
        if (!TextUtils.isEmpty(activityId)) {
            CapabilityStore.setSubscribed(activityId, true);
        }

    }

    @Override
    public void onActivityError(int errorCode, String errorMsg, String errorMsgDetail) {
        if (presenter.isViewAttached()) {
            String string = CommonUtils2.getErrorMessage(errorCode);

            presenter.viewRef.get().showDialog(string, errorMsgDetail);
        } else {
            Logger.w(EventDetailPresenter.TAG, errorMsg);
        }
    }

}
