/*
 * Click handler for an event detail page that needs a network connection. With a network it
 * records a close event with the page's stay time, then opens the web link stored in the clicked
 * view's tag.
 */
package app.event.home;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.event.EventDetailActivity;

import app.network.util.NetworkUtils2;

public class EventDetailClickListener implements View.OnClickListener {

    public final EventDetailActivity activity;

    public EventDetailClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network only an error toast is shown; no tracking and no navigation happen.
        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.net_work_error), null, null);
            return;
        }
        if (activity.trackData != null) {
            activity.trackData.extras.putString("position", "go_detail_page");
            // Stay time is the current time minus pageStartTime, so opening at 1000 ms and
            // clicking at 4000 ms gives 3000.
            activity.trackData.setStayTime(System.currentTimeMillis() - activity.pageStartTime);
            activity.trackEvent("close_activity_detail", activity.trackData.toBundle());
        }

        // The view's tag must be a String or null, or the cast fails.
        String sourceUrl = (String) v.getTag();
        activity.openWebLink(sourceUrl);
    }
}
