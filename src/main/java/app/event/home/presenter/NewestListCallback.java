/*
 * Handles the response to a newest-activity list request for an EventListPresenter. Unlike
 * MyListCallback, both failure paths switch the attached view to its empty state after hiding
 * loading and before showing the notice or coded error. On success it hides loading first and then
 * passes the list to showEventList. If the view has detached, success only logs a warning and
 * errors are dropped without logging.
 */
package app.event.home.presenter;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.event.net.callback.ResponseCallback2;

import java.util.List;

public class NewestListCallback extends ResponseCallback2<BaseResponse<List<EventHomePageData>>> {
    public final EventListPresenter presenter;

    public NewestListCallback(EventListPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onFail(String message) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().showEmpty();
            presenter.viewRef.get().showNotice(message);
        }
    }

    @Override
    public void onServerError(int code, String message) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().showEmpty();
            presenter.viewRef.get().showError(code, message);
        }
    }

    @Override
    public void onSuccess(BaseResponse<List<EventHomePageData>> data) {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().showEventList(data.getData());
        } else {
            Logger.w(EventListPresenter.TAG, "The event home page is gone!");
        }
    }

}
