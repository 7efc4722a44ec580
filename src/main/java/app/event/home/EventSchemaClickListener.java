/*
 * Click handler that opens a page for the package name in the event detail activity's
 * homePageData.
 */
package app.event.home;

import android.view.View;

import com.quasavex.assistantphone.event.EventDetailActivity;

public class EventSchemaClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;

    public EventSchemaClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // homePageData must be set before the click.
        activity.openLxPage(activity.homePageData.getPackageName());
    }

}
