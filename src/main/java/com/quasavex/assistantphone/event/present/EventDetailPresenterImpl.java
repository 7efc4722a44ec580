/*
 * Runs one event's detail screen: it fetches the event through Loader and lets the current user
 * sign up for it or sign out of it, passing each outcome to the attached EventDetailViewImpl. Each
 * request reads the token from UserManager at call time. Each callback checks isViewAttached
 * first, so a closed screen receives no calls. Sign-up and sign-out send nothing when no user is
 * logged in and report a "no_login" type to the view instead. Server failure codes are turned into
 * a type string by Interceptor.dispatchCode before they reach the view.
 */
package com.quasavex.assistantphone.event.present;

import com.quasavex.assistantphone.base.presenter.BasePresenter;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.view.EventDetailViewImpl;
import com.quasavex.assistantphone.net.Loader;
import com.quasavex.assistantphone.net.base.BaseObserver;
import com.quasavex.assistantphone.net.base.BaseResponse;
import com.quasavex.assistantphone.net.event.EventSignObserver;
import com.quasavex.assistantphone.net.event.Interceptor;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.Logs;

/**
 * mWeakView and isViewAttached are not declared here; they come from BasePresenter, and each
 * callback below uses isViewAttached to guard its view calls.
 */
public class EventDetailPresenterImpl extends BasePresenter<EventDetailViewImpl> {

    private static final String TAG = EventDetailPresenterImpl.class.getSimpleName();
    private String userToken;

    private String USER_TOKEN = "YOUR_USER_TOKEN";

    /**
     * One Loader per presenter, shared by the detail request and both sign requests.
     */
    private final Loader mLoader = new Loader();

    /**
     * get event detail data
     */
    public void loadActivityDetail(int activity_id) {
        // The loading indicator is shown before the request without the attach check that the
        // callbacks use, so a view must be attached when this method is called.
        mWeakView.get().showLoading();
        // The id goes out as a decimal string together with the user's open id from UserManager,
        // and the response data reaches the view as a single EventHomePageData.
        mLoader.getEventDetail(getUserToken(), String.valueOf(activity_id), UserManager.getInstance().getOpenId(),new BaseObserver<BaseResponse<EventHomePageData>>() {
            @Override
            public void onSuccess(BaseResponse<EventHomePageData> eventHomePageDataBaseResponse) {
                if (isViewAttached()) {
                    mWeakView.get().hideLoading();
                    mWeakView.get().load(eventHomePageDataBaseResponse.getData());
                } else {
                    Logs.w(TAG, "The event home page is gone!");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isViewAttached()) {
                    mWeakView.get().hideLoading();
                    mWeakView.get().showError(code, msg);
                }
            }

            @Override
            public void onException(String error) {
                if (isViewAttached()) {
                    mWeakView.get().hideLoading();
                    mWeakView.get().showException(error);
                }
            }
        });
    }

    /**
     * Sign up for activity
     */
    public void signUp(int activity_id) {
        // No request is sent for an anonymous user. The view gets the fixed type "no_login" and
        // the id as a string through the same signUpFail callback that server failures use, so the
        // view tells the two cases apart only by the type.
        if (!UserManager.getInstance().isUserLogin()) {
            if (isViewAttached()) {
                mWeakView.get().signUpFail("no_login", String.valueOf(activity_id));
            } else {
                Logs.w(TAG, "The event home page is gone!");
            }
            return;
        }
        // EventSignObserver's failure callback carries an activity id back, so the view can match
        // a failure to the event it concerns.
        mLoader.signUpActivity(getUserToken(), String.valueOf(activity_id), new EventSignObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (isViewAttached()) {
                    // The id reported as signed up is the one in the response, not the method
                    // argument.
                    mWeakView.get().signUpSuccess(baseResponse.getActivity_id());
                } else {
                    Logs.w(TAG, "The event home page is gone!");
                }
            }

            @Override
            public void onFail(int code, String msg, String activityId) {
                if (isViewAttached()) {
                    // The numeric server code becomes a type string, so the view branches on the
                    // same kind of value as in the "no_login" case.
                    String type = Interceptor.dispatchCode(code);
                    mWeakView.get().signUpFail(type, activityId);
                } else {
                    Logs.w(TAG, msg);
                }
            }

            @Override
            public void onException(String error) {
                if (isViewAttached()) {
                    mWeakView.get().hideLoading();
                    mWeakView.get().showException(error);
                }
            }
        });
    }


    /**
     * Sign out for activity
     */
    public void signOut(int activity_id) {
        // The same login guard as signUp, reported through signOutFail instead.
        if (!UserManager.getInstance().isUserLogin()) {
            if (isViewAttached()) {
                mWeakView.get().signOutFail("no_login", String.valueOf(activity_id));
            } else {
                Logs.w(TAG, "The event home page is gone!");
            }
            return;
        }
        mLoader.signOutActivity(getUserToken(), String.valueOf(activity_id), new EventSignObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (isViewAttached()) {
                    mWeakView.get().signOutSuccess(baseResponse.getActivity_id());
                } else {
                    Logs.w(TAG, "The event home page is gone!");
                }
            }

            @Override
            public void onFail(int code, String msg, String activityId) {
                if (isViewAttached()) {
                    String type = Interceptor.dispatchCode(code);
                    mWeakView.get().signOutFail(type, activityId);
                } else {
                    Logs.w(TAG, msg);
                }
            }

            @Override
            public void onException(String error) {
                if (isViewAttached()) {
                    mWeakView.get().hideLoading();
                    mWeakView.get().showException(error);
                }
            }
        });
    }

    /**
     * get the current user's token
     */
    public String getUserToken() {
        // The token is read on every call and not cached, so a login or logout between requests
        // shows up in the next request.
        return UserManager.getInstance().getToken();
    }
}
