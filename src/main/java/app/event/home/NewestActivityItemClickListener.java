/*
 * Handles taps on rows of the newest-activity list. Sign-up button taps branch on the button's
 * status. Status 2 sends a sign-up request through the presenter's network client, or shows a
 * login dialog when there is no session, and tracks "subscribe". Status 1 asks for confirmation,
 * then cancels through the presenter and tracks "cancel_subscribe". Other taps hand the row's
 * button link to the URI service when the row has one fixed label; otherwise they track
 * "click_activity_detail" and open the detail screen. Every tracking record carries the fragment's
 * keyword as its subcategory and a 1-based cell order.
 */
package app.event.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.EventDetailActivity;
import com.quasavex.assistantphone.event.NewestActivityFragment;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistat.tracker.TrackData;

import app.event.home.presenter.EventListPresenter;
import app.event.home.presenter.SubscribeCallback;
import app.core2.UserSession;

public class NewestActivityItemClickListener implements EventHomePageListAdapter.ItemActionListener {
    public final NewestActivityFragment fragment;

    public NewestActivityItemClickListener(NewestActivityFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemAction(int position, View view) {
        if (view instanceof SignUpButton) {
                final SignUpButton signUpButton = (SignUpButton) view;
                // The row data is captured before the status switch, so every tracking record
                // built later, including inside the dialog callback, describes the tapped row.
                final EventHomePageData data = fragment.events.get(position);
                final FragmentActivity ctx = fragment.getActivity();
                // A missing or finishing activity cannot host a dialog, so the tap is dropped
                // before the button changes state.
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                final int currentStatus = signUpButton.getCurrentStatus();
                switch (currentStatus) {
                    case 2: // not signed up yet: sign up
                        // Loading starts before the login check, so the button also shows loading
                        // while the no-login dialog is up.
                        signUpButton.startLoading();
                        EventListPresenter presenter = fragment.presenter;
                        int eventId = fragment.events.get(position).getId();
                        // Without a session no request is sent; the attached view is asked to show
                        // a "no_login" dialog carrying the event id as text.
                        if (!UserSession.isUserLogin()) {
                            if (presenter.isViewAttached()) {
                                presenter.viewRef.get().showDialog("no_login", String.valueOf(eventId));
                            } else {
                                Logger.w(EventListPresenter.TAG, "The event home page is gone!");
                            }
                        } else {
                            // SubscribeCallback sets the stored subscribed flag on success and
                            // passes error codes through EventListPresenter.handleAuthError first.
                            presenter.request.registerEvent(presenter.getToken(), String.valueOf(eventId),
                                    new SubscribeCallback(presenter));
                        }
                        // Tracking runs whether or not the request was sent, so "subscribe" is
                        // logged even when the user gets the login dialog instead.
                        TrackData trackData = new TrackData();
                        trackData.extras.putString("category_name", "newest_activity");
                        trackData.setSubcategoryName(fragment.keyword);
                        trackData.extras.putString("tab_name", "activity");
                        trackData.setCellOrder(position+1);
                        trackData.setGroupRank(1);
                        trackData.setGroupTypeActivity();
                        trackData.setGroupId("" + data.getId());
                        trackData.setGroupTitle(data.getTitle());
                        // Only the sign-up record calls setPositionList; the cancel and detail
                        // records do not.
                        trackData.setPositionList();

                        trackData.setParticipants(data.getMember_count());

                        trackData.setAppIdRelated(data.getApp_id() + "");
                        trackData.setAppNameRelated(data.getApp_name());
                        fragment.sendEvent("subscribe", trackData.toBundle());
                        break;
                    case 1: { // signed up: ask before cancelling
                        DialogHelper.INSTANCE.showSimpleConfirmDialog(ctx, fragment.getString(R.string.dialog_sign_out_title), "",
                                fragment.getString(R.string.dialog_abandon), DialogTheme.Light,
                                fragment.getString(R.string.dialog_sign_out), DialogTheme.Primary,
                                () -> null,
                                () -> null,
                                () -> {
                                    signUpButton.startLoading();
                                    // subscribe2 either sends the cancel request or shows its own
                                    // no-login alert; the "cancel_subscribe" tracking below runs
                                    // in both cases.
                                    fragment.presenter.subscribe2(fragment.events.get(position).getId());
                                    final TrackData cancelTrackData = new TrackData();
                                    cancelTrackData.extras.putString("category_name", "newest_activity");
                                    cancelTrackData.setSubcategoryName(fragment.keyword);
                                    cancelTrackData.extras.putString("tab_name", "activity");
                                    cancelTrackData.setCellOrder(position+1);
                                    cancelTrackData.setGroupRank(1);

                                    cancelTrackData.setGroupTypeActivity();
                                    cancelTrackData.setGroupId("" + data.getId());
                                    cancelTrackData.setGroupTitle(data.getTitle());
                                    fragment.sendEvent("cancel_subscribe", cancelTrackData.toBundle());
                                    return null;
                                });
                        break;
                    }
                }
        } else {
            final EventHomePageData data = fragment.events.get(position);

            String label = data.getLabel();
            // Rows with this exact label skip tracking and the detail screen, and their button
            // link is opened as a schema through IUriService. A null label falls through to the
            // normal path.
            if (label != null && label.equals("卡塔尔世界杯")) {
                String url =data.getButton_link();
                ServiceManager.getService(IUriService.class)
                        .handleSchema(fragment.requireContext().getApplicationContext(), url);
                return;
            }


            TrackData trackData = new TrackData();
            trackData.extras.putString("category_name", "newest_activity");
            trackData.setSubcategoryName(fragment.keyword);
            trackData.extras.putString("tab_name", "activity");
            trackData.setCellOrder(position+1);
            trackData.setGroupRank(1);
            trackData.setGroupTypeActivity();
            trackData.setGroupId("" + data.getId());
            trackData.setGroupTitle(data.getTitle());
            trackData.setParticipants(data.getMember_count());

            trackData.setAppIdRelated(data.getApp_id() + "");
            trackData.setAppNameRelated(data.getApp_name());

            fragment.sendEvent("click_activity_detail", trackData.toBundle());
            // The detail screen gets the same tracking record that was just sent, along with the
            // literal 2 and "newest_activity".
            EventDetailActivity.launch(fragment.getActivity(), data.getId(),
                    2, "newest_activity",
                    trackData);


        }
    }
}
