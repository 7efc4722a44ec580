/*
 * Registers and unregisters the current client for an event through EventApiService. The
 * constructor builds the service once and picks its base URL from the test-mode flags. Each call
 * reads the cached cid from the sp_cache preferences and sends it with the event id and remind
 * source. The request runs on the io scheduler, and its result is delivered on the main thread to
 * the given ResponseCallback2.
 */
package app.event.net;

import com.quasavex.assistantphone.net.EventApiService;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.core2.TestModeManager;
import app.media.util.ServiceFactory;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.event.net.callback.ResponseCallback2;

public class EventNetClient {
    public final EventApiService eventApi ;

    public EventNetClient(){
        // If either flag is set, the first base URL is used; only when both are unset is the
        // second one used.
        boolean useSSL = (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag());
        String url = useSSL ? "https://api.example/" : "https://api-test.example/" ;
        eventApi = ServiceFactory.createService(url, EventApiService.class) ;
    }

    /**
     * Subscription and disposal happen on io, while callbacks are observed on the Android main
     * thread, so callbacks may touch views.
     */
    public Observable applySchedulers(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    public void unregisterEvent(String eventId, String remindSource, final ResponseCallback2<BaseResponse> callback) {
        String cid = SPUtils.getInstance("sp_cache")
            .getString("cid");
        applySchedulers(eventApi.unRegisterEvent(eventId, remindSource, cid))
            .subscribe(callback);
    }

    public void registerEvent(String eventId, String remindSource, final ResponseCallback2<BaseResponse> callback) {
        String cid = SPUtils.getInstance("sp_cache")
            .getString("cid");
        applySchedulers(eventApi.registerEvent(eventId, remindSource, cid))
            .subscribe(callback);
    }

}
