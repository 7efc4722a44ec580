/*
 * Handles the result of a cancel-sign-up request for EventDetailPresenter. On failure it hides
 * loading and shows a notice. An activity error becomes an alert whose text is looked up from the
 * error code. On success it shows a tip and clears the subscribed flag stored for the returned
 * activity id. View calls are made only while the presenter's view is attached.
 */
package app.event.home.presenter;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.alog.report.CommonUtils2;
import app.event.net.handler.ActivityResponseCallback;

public class CancelSignUpCallback extends ActivityResponseCallback<BaseResponse> {
    public final EventDetailPresenter presenter;

    public CancelSignUpCallback(EventDetailPresenter presenter) {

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
            presenter.viewRef.get().showTip(data.getActivity_id());
        } else {
            Logger.w(EventDetailPresenter.TAG, "The event home page is gone!");
        }
        String activityId = data.getActivity_id();
        // The stored flag is updated whether or not the view is still attached; TextUtils.isEmpty
        // skips both null and empty ids.
        if (!TextUtils.isEmpty(activityId)) {
            CapabilityStore.setSubscribed(activityId, false);
        }

    }

    @Override
    public void onActivityError(int errorCode, String errorMsg, String errorMsgDetail) {
        if (presenter.isViewAttached()) {
            // getErrorMessage maps the numeric code to display text, and the server's detail text
            // becomes the alert's second argument.
            String string = CommonUtils2.getErrorMessage(errorCode);


            presenter.viewRef.get().showAlert(string, errorMsgDetail);
        } else {
            Logger.w(EventDetailPresenter.TAG, errorMsg);
        }
    }

}
