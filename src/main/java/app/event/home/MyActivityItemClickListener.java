/*
 * Handles taps on rows of the "my activity" list. A tap on a sign-up button in status 1 opens a
 * confirm dialog. Confirming it puts the button into loading and asks the fragment's presenter to
 * cancel the sign-up for that row's event id; other button statuses do nothing here. Any other tap
 * builds a TrackData record for the row, sends it as a "click_activity_detail" event, and opens
 * the detail screen with the same record.
 */
package app.event.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.EventDetailActivity;
import com.quasavex.assistantphone.event.MyActivityFragment;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistat.tracker.TrackData;

public class MyActivityItemClickListener implements EventHomePageListAdapter.ItemActionListener {
    public final MyActivityFragment fragment;

    public MyActivityItemClickListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, View view) {
        if (view instanceof SignUpButton) {
            final SignUpButton signUpButton = (SignUpButton) view;
            final int status = signUpButton.getCurrentStatus();
            // status 1: already signed up, ask before cancelling
            if (status == 1) {
                FragmentActivity activity = fragment.getActivity();
                // The dialog needs a host activity, so when the fragment is detached the tap is
                // dropped and no request is sent.
                if (activity != null) {
                    DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, fragment.getString(R.string.dialog_sign_out_title), "",
                            fragment.getString(R.string.dialog_abandon), DialogTheme.Light,
                            fragment.getString(R.string.dialog_sign_out), DialogTheme.Primary,
                            () -> null,
                            () -> null,
                            () -> {
                                signUpButton.startLoading();
                                // The event id is read from the list when the user confirms, not
                                // when the dialog opened, so position must still point at the same
                                // row by then. subscribe2 handles the not-logged-in case itself.
                                fragment.presenter.subscribe2(fragment.events.get(position).getId());
                                return null;
                            });
                }
            }
        } else {
            EventHomePageData homePageData = fragment.events.get(position);
            TrackData trackData = new TrackData();
            trackData.extras.putString("category_name", "my_activity");
            trackData.extras.putString("tab_name", "activity");
            // Cell order is 1-based: the row at position 0 is reported as 1.
            trackData.setCellOrder(position + 1);
            trackData.setGroupRank(1);

            trackData.setGroupTypeActivity();
            // Concatenating with "" turns the int id into its decimal string, so 42 becomes "42".
            trackData.setGroupId("" + homePageData.getId());
            trackData.setGroupTitle(homePageData.getTitle());
            trackData.setParticipants(homePageData.getMember_count());

            trackData.setAppIdRelated(homePageData.getApp_id() + "");
            trackData.setAppNameRelated(homePageData.getApp_name());


            fragment.sendEvent("click_activity_detail", trackData.toBundle());
            // The literal 2 and "my_activity" are passed through to EventDetailActivity as given,
            // along with the record just sent.
            EventDetailActivity.launch(fragment.getActivity(), homePageData.getId(),
                    2, "my_activity",
                    trackData);

        }
    }
}
