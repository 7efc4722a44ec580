/*
 * Handles a sign-up click in the newest-activity list. It shows the button's loading state and
 * asks the presenter to subscribe to the event at the given position. It then sends an unsubscribe
 * tracking event built from the passed event data.
 */
package app.event.home;

import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.NewestActivityFragment;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistat.tracker.TrackData;

import kotlin.jvm.functions.Function0;

public final class NewestSignUpAction implements Function0<Object> {
    public final NewestActivityFragment fragment;
    public final SignUpButton signUpButton;
    public final int position;
    public final EventHomePageData eventData;

    @Override
    public final Object invoke() {
        NewestActivityFragment fragment = this.fragment;
        SignUpButton signUpButton = this.signUpButton;
        int position = this.position;
        EventHomePageData eventData = this.eventData;
        signUpButton.startLoading();
        // The subscribe call takes its id from fragment.events at position, while the tracking
        // fields come from eventData, so both should describe the same event.
        fragment.presenter.subscribe2(fragment.events.get(position).getId());

        TrackData trackData = new TrackData();
        trackData.extras.putString("category_name", "newest_activity");
        // Category and tab names are fixed strings; the subcategory is the fragment's current
        // keyword.
        trackData.setSubcategoryName(fragment.keyword);
        trackData.extras.putString("tab_name", "activity");
        // Cell order is one-based, so position 0 is reported as cell 1; group rank is fixed at 1.
        trackData.setCellOrder(position + 1);
        trackData.setGroupRank(1);
        trackData.setGroupTypeActivity();
        trackData.setGroupId(String.valueOf(eventData.getId()));
        trackData.setPositionList();
        trackData.setGroupTitle(eventData.getTitle());
        trackData.setParticipants(eventData.getMember_count());
        trackData.setAppIdRelated(String.valueOf(eventData.getApp_id()));
        trackData.setAppNameRelated(eventData.getApp_name());
        fragment.sendEvent("unsubscribe", trackData.toBundle());
        return null;
    }

    public NewestSignUpAction(NewestActivityFragment fragment, SignUpButton signUpButton, int position, EventHomePageData eventData) {
        this.fragment = fragment;
        this.signUpButton = signUpButton;
        this.position = position;
        this.eventData = eventData;
    }
}
