package app.event.net;

import com.quasavex.assistantphone.net.EventApiService;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.core2.TestModeManager;
import app.media.util.ServiceFactory;

import u.a.l_2;

import app.event.net.callback.ResponseCallback2;

public class EventNetClient {
    public final EventApiService eventApi ;

    public EventNetClient(){
        // Online or pre-release mode picks the first base URL; any other mode uses the test host.
        boolean useSSL = (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag());
        String url = useSSL ? "https://api.example/" : "https://api-test.example/" ;
        eventApi = ServiceFactory.createService(url, EventApiService.class) ;
    }

    /**
     * Does the request and unsubscribe work off the main thread and delivers results on the
     * main-thread scheduler, so callbacks may touch views.
     */
    public l_2 applySchedulers(l_2 observable) {
        return observable.subscribeOn(u.a.f0.a.b)
            .unsubscribeOn(u.a.f0.a.b)
            .observeOn(u.a.x.a.a.a());
    }

    public void unregisterEvent(String eventId, String remindSource, final ResponseCallback2<BaseResponse> callback) {
        // The cached cid is read fresh on every call, so a value stored later is picked up without
        // rebuilding the client.
        String cid = d.h.a.b.l_2.b("sp_cache")
            .f("cid");
        applySchedulers(eventApi.unRegisterEvent(eventId, remindSource, cid))
            .subscribe(callback);
    }

    public void registerEvent(String eventId, String remindSource, final ResponseCallback2<BaseResponse> callback) {
        String cid = d.h.a.b.l_2.b("sp_cache")
            .f("cid");
        applySchedulers(eventApi.registerEvent(eventId, remindSource, cid))
            .subscribe(callback);
    }

}
