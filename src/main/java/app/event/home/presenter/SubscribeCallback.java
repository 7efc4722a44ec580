/*
 * Handles the result of a sign-up request started from the newest-activity list, for an
 * EventListPresenter. Like SignUpCallback, it shows the returned activity id on success and sets
 * that id's subscribed flag to true. Error codes, however, first go through
 * EventListPresenter.handleAuthError, and only the codes it does not handle reach the error
 * dialog. When the view has detached, success and activity errors log a warning and plain failures
 * are dropped.
 */
package app.event.home.presenter;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.alog.report.CommonUtils2;
import app.event.net.handler.ActivityResponseCallback;

public class SubscribeCallback extends ActivityResponseCallback<BaseResponse> {
    public final EventListPresenter presenter;

    public SubscribeCallback(EventListPresenter presenter) {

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
            Logger.w(EventListPresenter.TAG, "The event home page is gone!");
        }
        String activityId = data.getActivity_id();
        // The flag is set even if the view is gone; TextUtils.isEmpty skips null and empty ids.
        if (!TextUtils.isEmpty(activityId)) {
            CapabilityStore.setSubscribed(activityId, true);
        }


    }

    @Override
    public void onActivityError(int errorCode, String errorMsg, String errorMsgDetail) {
        if (presenter.isViewAttached()) {
            // The attachment check above has to come first, because handleAuthError uses the view
            // without checking it.
            if (EventListPresenter.handleAuthError(presenter, errorCode, errorMsgDetail))
                return;
            String string = CommonUtils2.getErrorMessage(errorCode);

            presenter.viewRef.get().showDialog(string, errorMsgDetail);
        } else {
            Logger.w(EventListPresenter.TAG, errorMsg);
        }
    }

}
