/*
 * Click handler that leaves the article detail page. It sends back likes, sets result code 3 when
 * the article's source is "sign", and finishes the activity. It then logs a stay_page event with
 * the icon position.
 */
package app.forum.callbacks;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistat.tracker.TrackData;

public final class StayPageClickListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    public StayPageClickListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailActivity activity = this.activity;
        activity.sendBackLikes();
        if ("sign".equals(activity.articleInfo2.source)) {
            activity.setResult(3);
        }

        // The event is still logged after finish, because finish only schedules the activity's
        // close.
        activity.finish();
        TrackData trackData = activity.getTrackData();
        if (trackData != null) {
            Bundle bundle = trackData.toBundle();
            bundle.putString("position", "icon");
            // Stay time is the number of milliseconds since pageStartTime, so it is 5000 when the
            // page opened five seconds earlier.
            bundle.putLong("stay_time", System.currentTimeMillis() - activity
                    .pageStartTime);
            activity.trackEvent("stay_page", bundle);
        }

    }
}
