/*
 * Cancels the current user's sign-up for the event shown on an EventDetailActivity and starts the
 * button's loading state. A logged-out user is asked through the view to log in. Otherwise an
 * unregister request is sent, and its result goes to a CancelSignUpCallback.
 */
package app.event.home;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.event.EventDetailActivity;

import app.event.home.presenter.CancelSignUpCallback;
import app.event.home.presenter.EventDetailPresenter;
import kotlin.jvm.functions.Function0;
import app.event.net.EventNetClient;
import app.core2.UserSession;

public final class EventSignUpAction implements Function0<Object> {
    public final EventDetailActivity.SignUpClickListener holder;

    @Override
    public final Object invoke() {
        EventDetailActivity activity = holder.activity;
        // Nothing happens, not even the loading state, when the activity has no event data.
        if (activity.homePageData != null) {
            activity.signUpButton.startLoading();
            EventDetailActivity activity1 = holder.activity;
            EventDetailPresenter presenter = activity1.presenter2;
            int id = activity1.homePageData.getId();

            // A logged-out user gets a no_login dialog carrying the event id as a string. This
            // happens only while the presenter's view is still attached; otherwise a warning is
            // logged.
            if (!UserSession.isUserLogin()) {
                if (presenter.isViewAttached()) {
                    presenter.viewRef.get().showDialog("no_login", String.valueOf(id));
                } else {
                    Logger.w(EventDetailPresenter.TAG, "The event home page is gone!");
                }
            } else {
                String token = presenter.getToken();
                EventNetClient request = presenter.request;
                String eventId = String.valueOf(id);
                CancelSignUpCallback callback = new CancelSignUpCallback(presenter);
                // The request carries the presenter's token and the event id as a string.
                request.unregisterEvent(token, eventId, callback);
            }
        }
        return null;
    }

    public EventSignUpAction(EventDetailActivity.SignUpClickListener holder) {
        this.holder = holder;
    }
}
