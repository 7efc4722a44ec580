/*
 * Presenter for the newest-activity and my-activity lists and for cancelling a sign-up from
 * either. Both list loads reset the shared page counter to 1, request PAGE_SIZE items with the
 * session token, and push the result to the attached view. The my-list load first returns with a
 * "not login" notice when the login service reports no user. subscribe2 sends the unregister
 * request and passes errors through handleAuthError before falling back to an alert.
 * handleAuthError is static, so SubscribeCallback can reuse it with its own presenter.
 */
package app.event.home.presenter;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.alog.report.CommonUtils2;
import app.event.home2.EventHomeListView;
import app.core2.UserSession;
import app.main.core.mvp.base.BasePresenter;
import app.event.net.EventNetClient;
import app.event.net.callback.ResponseCallback2;
import app.event.net.handler.ActivityResponseCallback;

import java.util.List;

public class EventListPresenter extends BasePresenter<EventHomeListView> {
    /**
     * Items per request, sent to the server as the string "10".
     */
    private static final int PAGE_SIZE = 10;

    public static final String TAG = "e";
    public final EventNetClient request = new EventNetClient();

    /**
     * Static, so every presenter instance shares one page counter; both loads here reset it to 1
     * before reading it, so they always request the first page.
     */
    public static int page = 1;
    /**
     * Looked up once in the constructor. If it is null, loadMyEventList skips its login check and
     * sends the request anyway.
     */
    public IServiceLogin loginService;
    public boolean isMyList = false;

    public EventListPresenter(boolean isMyList) {
        loginService = ServiceManager.getService(IServiceLogin.class);
        this.isMyList = isMyList;
    }

    public String getToken() {
        return UserSession.getToken();
    }

    /**
     * 获取最新活动数据
     */
    public void loadEventHomePageList() {
        page = 1;
        request.applySchedulers(request.eventApi.getEventHomePageList(getToken(), String.valueOf(page), String.valueOf(PAGE_SIZE))).subscribe(
         new ResponseCallback2<BaseResponse<List<EventHomePageData>>>() {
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
                    public void onSuccess(BaseResponse<List<EventHomePageData>> data) {
                        if (isViewAttached()) {
                            viewRef.get().hideLoading();
                            viewRef.get().showEvents(data.getData());
                        } else {
                            Logger.w(TAG, "The event home page is gone!");
                        }
                    }
                });
    }

    /**
     * 获取我的活动数据
     */
    public void loadMyEventList() {
        // The early return happens only when a login service exists and reports that no user is
        // logged in.
        if(loginService != null && !loginService.isUserLogin()){
            // This path checks viewRef directly instead of calling isViewAttached, but it still
            // guards against a missing view.
            if(viewRef != null && viewRef.get() != null){
                viewRef.get().hideLoading();
                viewRef.get().showNotice("not login");
            }
            return;
        }
        page = 1;
        request.applySchedulers(request.eventApi.getEventMyList(getToken(), String.valueOf(page), String.valueOf(PAGE_SIZE))).subscribe(
                new ResponseCallback2<BaseResponse<List<EventHomePageData>>>() {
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
                                // In the my-list load only code 40003 reaches showError; any other
                                // server error code just hides loading.
                                if(code == 40003) {
                                    viewRef.get().showError(code, message);
                                }

                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<EventHomePageData>> data) {
                        if (isViewAttached()) {
                            // Here the events are shown before loading is hidden, the reverse of
                            // the newest-list order.
                            viewRef.get().showEvents(data.getData());
                            viewRef.get().hideLoading();
                        } else {
                            Logger.w(TAG, "The event home page is gone!");
                        }
                    }
                });
    }

    /**
     * Cancels the sign-up for an event.
     * @param id event id
     */
    public void subscribe2(int id) {
        // Without a session no request is sent, and the attached view gets a "no_login" alert with
        // the id as text.
        if (!UserSession.isUserLogin()) {
            if (isViewAttached()) {
                viewRef.get().showAlert("no_login", String.valueOf(id));
            } else {
                Logger.w(TAG, "The event home page is gone!");
            }

            return;
        }
        request.unregisterEvent(getToken(), String.valueOf(id), new ActivityResponseCallback<BaseResponse>() {


            @Override
            public void onFail(String message) {
                if (isViewAttached()) {
                    viewRef.get().hideLoading();
                    viewRef.get().showNotice(message);

                }
            }

            @Override
            public void onSuccess(BaseResponse data) {
                if (isViewAttached()) {
                    viewRef.get().showTip(data.getActivity_id());
                } else {
                    Logger.w(TAG, "The event home page is gone!");
                }
                // When the returned activity id is non-empty, its stored subscribed flag is set to
                // false even if the view is gone.
                String activityId = data.getActivity_id();
                if (!TextUtils.isEmpty(activityId)) {
                    CapabilityStore.setSubscribed(activityId, false);
                }


            }

            @Override
            public void onActivityError(int errorCode, String errorMsg, String errorMsgDetail) {
                if (isViewAttached()) {
                    // Codes that handleAuthError handles stop here; any other code becomes an
                    // alert with text from CommonUtils2.getErrorMessage.
                    if (handleAuthError(EventListPresenter.this, errorCode, errorMsgDetail)) return;
                    String string = CommonUtils2.getErrorMessage(errorCode);

                    viewRef.get().showAlert(string, errorMsgDetail);
                } else {
                    Logger.w(TAG, errorMsg);
                }
            }
        });
    }
    /**
     * For code 40004 it shows errorMsgDetail through showMessage, and for 40006 through showTip,
     * returning true in both cases. Any other code returns false and shows nothing. Callers must
     * check isViewAttached first, because the view is used without a null check.
     */
    public static boolean handleAuthError(EventListPresenter presenter, int errorCode, String errorMsgDetail) {
        if(errorCode == 40004){
            presenter.viewRef.get().showMessage(errorMsgDetail);
            return true;
        }else if(errorCode == 40006){
            presenter.viewRef.get().showTip(errorMsgDetail);
            return true;
        }
        return false;
    }
}
