/*
 * Drives the event list screen and the user's own event list. Each list has a refresh that fetches
 * the first page and a load-more that fetches a later page, and both lists feed the same
 * EventViewImpl through refreshData and loadMore. Requests go through one Loader with the token
 * read from UserManager, and each callback checks isViewAttached before it touches the view.
 * Load-more picks its page from the size of the list passed in, so the caller must pass the items
 * currently shown. Sign-up and sign-out work as on the detail screen: anonymous users get
 * "no_login" with no request sent, and server failure codes are mapped to a type by
 * Interceptor.dispatchCode.
 */
package com.quasavex.assistantphone.event.present;

import com.quasavex.assistantphone.base.presenter.BasePresenter;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.view.EventViewImpl;
import com.quasavex.assistantphone.net.Loader;
import com.quasavex.assistantphone.net.base.BaseObserver;
import com.quasavex.assistantphone.net.base.BaseResponse;
import com.quasavex.assistantphone.net.event.EventSignObserver;
import com.quasavex.assistantphone.net.event.Interceptor;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.UIUtils;

import java.util.List;

/**
 * 活动列表数据的获取，包含我的活动列表以及报名与退出
 */
public class EventPresenterImpl extends BasePresenter<EventViewImpl> {

    private static final String TAG = EventPresenterImpl.class.getSimpleName();

    /**
     * The page size is sent with every list request, and load-more also uses it to work out which
     * page comes next.
     */
    public static final int PAGE_LIMIT = 10;

    /**
     * This field is static, so all instances share it. Both refresh methods set it to 1 and
     * nothing here advances it, so it only ever requests the first page.
     */
    private static int PAGE_INDEX = 1;

    /**
     * One Loader serves both lists and both sign requests.
     */
    private final Loader mLoader = new Loader();


    /**
     * get EventHomePage data
     */
    public void getEventHomePageData() {
        // The index is reset before the request, so a refresh always starts from page 1.
        PAGE_INDEX = 1;
        mLoader.getEventHomePageList(getUserToken(), String.valueOf(PAGE_INDEX), String.valueOf(PAGE_LIMIT),
                new BaseObserver<BaseResponse<List<EventHomePageData>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<EventHomePageData>> EventHomePageData) {
                        if (isViewAttached()) {
                            mWeakView.get().hideLoading();
                            // First-page results go to refreshData, while the load-more callbacks
                            // hand theirs to loadMore.
                            mWeakView.get().refreshData(EventHomePageData.getData());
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
     * get more EventHomePage data
     */
    public void addEventHomePageData(List dataList) {
        // A null list is logged as size 0, so this log line cannot throw.
        Logs.i(TAG, "addEventHomePageData# size" + (dataList == null ? 0 : dataList.size()));
        // A null or empty list sends no request. Page 1 is fetched only by getEventHomePageData.
        if (dataList != null && dataList.size() > 0) {
            // The next page comes from the number of items already held and PAGE_LIMIT, not from
            // PAGE_INDEX.
            int pageIndex = UIUtils.calculatePageIndex(dataList.size(), PAGE_LIMIT);
            Logs.i(TAG, "addEventHomePageData# " + pageIndex);
            // Same endpoint and page size as the refresh, differing only in the page index sent.
            mLoader.getEventHomePageList(getUserToken(), String.valueOf(pageIndex), String.valueOf(PAGE_LIMIT),
                    new BaseObserver<BaseResponse<List<EventHomePageData>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<EventHomePageData>> EventHomePageData) {
                            if (isViewAttached()) {
                                mWeakView.get().hideLoading();
                                mWeakView.get().loadMore(EventHomePageData.getData());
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
        } else {
            return;
        }
    }

    /**
     * Sign up for activity
     */
    public void signUp(int activity_id) {
        // An anonymous user gets the fixed "no_login" type through signUpFail with the id as a
        // string, and no request is made.
        if (!UserManager.getInstance().isUserLogin()) {
            if (isViewAttached()) {
                mWeakView.get().signUpFail("no_login", String.valueOf(activity_id));
            } else {
                Logs.w(TAG, "The event home page is gone!");
            }
            return;
        }
        // EventSignObserver's failure callback carries an activity id back with the code, so the
        // failure can be tied to its event.
        mLoader.signUpActivity(getUserToken(), String.valueOf(activity_id), new EventSignObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (isViewAttached()) {
                    // The id reported as signed up comes from the response, not from the method
                    // argument.
                    mWeakView.get().signUpSuccess(baseResponse.getActivity_id());
                } else {
                    Logs.w(TAG, "The event home page is gone!");
                }
            }

            @Override
            public void onFail(int code, String msg, String activityId) {
                if (isViewAttached()) {
                    // The server code is mapped to a type string, so signUpFail receives the same
                    // kind of value as in the "no_login" case above.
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
     * Sign Out for activity
     */
    public void signOut(int activity_id) {
        // The same login guard as signUp, reported through signOutFail.
        if (!UserManager.getInstance().isUserLogin()) {
            if (isViewAttached()) {
                mWeakView.get().signOutFail("no_login", String.valueOf(activity_id));
            } else {
                Logs.w(TAG, "The event home page is gone!");
            }
            return;
        }
        // Mirrors signUp against the sign-out request, with the same id and type handling.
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
     * get MyEventsList data
     */
    public void getMyEventsList() {
        // Resets the shared static index, so this refresh also affects any other instance that
        // reads it.
        PAGE_INDEX = 1;
        // Same paging scheme as getEventHomePageData, but against the user's own event list.
        mLoader.getMyEventList(getUserToken(), String.valueOf(PAGE_INDEX), String.valueOf(PAGE_LIMIT),
                new BaseObserver<BaseResponse<List<EventHomePageData>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<EventHomePageData>> EventHomePageData) {
                        if (isViewAttached()) {
                            mWeakView.get().refreshData(EventHomePageData.getData());
                            mWeakView.get().hideLoading();
                        } else {
                            Logs.w(TAG, "The event home page is gone!");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isViewAttached()) {
                            mWeakView.get().hideLoading();
                            // Only code 40003 is shown to the user on this list; any other failure
                            // code just hides the loading indicator with no message.
                            if (code == 40003) {
                                mWeakView.get().showError(code, msg);
                            }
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
     * loadMore MyEvents data
     */
    public void addMyEventList(List dataList) {
        // A null or empty list sends no request, as in addEventHomePageData.
        if (dataList != null && dataList.size() > 0) {
            // The page is derived from the list size and PAGE_LIMIT, as for the home list.
            int pageIndex = UIUtils.calculatePageIndex(dataList.size(), PAGE_LIMIT);
            Logs.i(TAG, "addMyEventList# " + pageIndex);
            mLoader.getMyEventList(getUserToken(), String.valueOf(pageIndex), String.valueOf(PAGE_LIMIT),
                    new BaseObserver<BaseResponse<List<EventHomePageData>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<EventHomePageData>> EventHomePageData) {
                            if (isViewAttached()) {
                                // Later pages of the user's own events go to loadMore, the same
                                // view method the home list uses.
                                mWeakView.get().loadMore(EventHomePageData.getData());
                                mWeakView.get().hideLoading();
                            } else {
                                Logs.w(TAG, "The event home page is gone!");
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            if (isViewAttached()) {
                                mWeakView.get().hideLoading();
                                // Unlike the refresh above, load-more shows every failure code.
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
        } else {
            return;
        }

    }

    /**
     * get the current user's token
     */
    public String getUserToken() {
        // The token is read on every call and not cached, so each request uses the token held at
        // that moment.
        return UserManager.getInstance().getToken();
    }
}
