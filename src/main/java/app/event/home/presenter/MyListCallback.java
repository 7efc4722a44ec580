/*
 * Handles the response to a my-activity list request for an EventListPresenter. When the view is
 * still attached, a failure hides loading and shows a notice, and a server error hides loading and
 * shows the coded error. On success it passes the list to showEventList before hiding loading. If
 * the view has detached, success only logs a warning and failures are dropped silently.
 */
package app.event.home.presenter;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.event.net.callback.ResponseCallback2;

import java.util.List;

public class MyListCallback extends ResponseCallback2<BaseResponse<List<EventHomePageData>>> {
    public final EventListPresenter presenter;

    public MyListCallback(EventListPresenter presenter) {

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
    public void onServerError(int code, String message) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().showError(code, message);
        }
    }

    @Override
    public void onSuccess(BaseResponse<List<EventHomePageData>> data) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().showEventList(data.getData());
            presenter.viewRef.get().hideLoading();
        } else {
            Logger.w(EventListPresenter.TAG, "The event home page is gone!");
        }
    }

}
