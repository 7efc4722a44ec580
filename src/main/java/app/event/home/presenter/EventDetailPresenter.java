/*
 * Loads one event's detail for the attached view. loadEventDetail shows loading, then requests the
 * detail using the session token, the id as text and the user's open id, with the client's
 * schedulers applied. When the view is still attached, each outcome hides loading and then shows a
 * notice on failure, the coded error on a server error, or the event payload on success. The token
 * is read from UserSession on each call.
 */
package app.event.home.presenter;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.event.home2.EventHomeView;
import app.core2.UserSession;
import app.main.core.mvp.base.BasePresenter;
import app.event.net.EventNetClient;
import app.event.net.callback.ResponseCallback2;

public class EventDetailPresenter extends BasePresenter<EventHomeView> {
    public static final String TAG = "a";
    /**
     * Each presenter owns one network client, which both builds the API call and applies the
     * schedulers.
     */
    public final EventNetClient request = new EventNetClient();

    public String getToken() {
        return UserSession.getToken();
    }

    /**
     * 获取详情数据
     */
    public void loadEventDetail(int id) {
        // Call this only while a view is attached: viewRef.get() is used here without the
        // isViewAttached check the callbacks make.
        viewRef.get().showLoading();
        // applySchedulers wraps the API observable before subscribing, so the callback runs on
        // whatever threads the client sets up.
        request.applySchedulers(request.eventApi.getEventDetail(getToken(), String.valueOf(id),
                UserSession.getOpenId())).subscribe(
                new ResponseCallback2<BaseResponse<EventHomePageData>>() {
                    @Override
                    public void onFail(String message) {
                        if (isViewAttached()) {
                            viewRef.get().hideLoading();
                            viewRef.get().showNotice(message);

                        }

                    }

                    @Override
                    public void onServerError(int code, String message) {
                        if (isViewAttached()) {
                            viewRef.get().hideLoading();
                            viewRef.get().showError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<EventHomePageData> data) {
                        // The response can arrive after the view has detached, and then only a
                        // warning is logged.
                        if (isViewAttached()) {
                            viewRef.get().hideLoading();
                            viewRef.get().showEvent(data.getData());
                        } else {
                            Logger.w(TAG, "The event home page is gone!");
                        }
                    }
                });
    }
}
