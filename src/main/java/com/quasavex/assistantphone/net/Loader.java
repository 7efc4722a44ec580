/*
 * Wraps the event service's Retrofit interface so callers can fetch event lists and details and
 * sign up or withdraw, with results delivered to a BaseObserver. Each method gets an rx Observable
 * from NetServer, passes it through the inherited observe, and subscribes the caller's observer
 * straight away. Sign-up and withdrawal also send the push client id from
 * PushDealIntentService.getCid.
 */
package com.quasavex.assistantphone.net;

import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseLoader;
import com.quasavex.assistantphone.net.base.BaseObserver;
import com.quasavex.assistantphone.net.base.BaseResponse;
import com.quasavex.assistantphone.net.push.PushDealIntentService;

import java.util.List;

import rx.Observable;

public class Loader extends BaseLoader {

    private final NetServer mEventNetInterface;

    public Loader() {
        // Each Loader creates its NetServer proxy once, through the RetrofitServerManager
        // singleton.
        mEventNetInterface = RetrofitServerManager.getInstance().create(NetServer.class);
    }

    public void getEventHomePageList(String user_token, String page, String limit, BaseObserver<BaseResponse<List<EventHomePageData>>> baseObserver) {
        // page and limit are strings and go out unchanged as form fields.
        Observable<BaseResponse<List<EventHomePageData>>> observable = mEventNetInterface.getEventHomePageList(user_token, page, limit);
        observe(observable).subscribe(baseObserver);
    }

    public void getMyEventList(String user_token, String page, String limit, BaseObserver<BaseResponse<List<EventHomePageData>>> baseObserver) {
        Observable<BaseResponse<List<EventHomePageData>>> observable = mEventNetInterface.getEventMyList(user_token, page, limit);
        observe(observable).subscribe(baseObserver);
    }

    public void signUpActivity(String user_token, String activity_id, BaseObserver<BaseResponse> baseObserver) {
        // The client id is read on every call rather than stored, so the latest value is sent.
        String cid = PushDealIntentService.getCid();
        Observable<BaseResponse> observable = mEventNetInterface.registerEvent(user_token, activity_id, cid);
        observe(observable).subscribe(baseObserver);
    }

    public void signOutActivity(String user_token, String activity_id, BaseObserver<BaseResponse> baseObserver) {
        // Sends the same three fields as sign-up, so the server can match this withdrawal to the
        // same token, event and client id.
        String cid = PushDealIntentService.getCid();
        Observable<BaseResponse> observable = mEventNetInterface.unRegisterEvent(user_token, activity_id, cid);
        observe(observable).subscribe(baseObserver);
    }

    public void getEventDetail(String user_token, String activity_id, String user_open_id, BaseObserver<BaseResponse<EventHomePageData>> baseObserver) {
        // Unlike the other calls, this one also sends user_open_id but no cid.
        Observable<BaseResponse<EventHomePageData>> observable = mEventNetInterface.getEventDetail(user_token, activity_id, user_open_id);
        observe(observable).subscribe(baseObserver);
    }
}
