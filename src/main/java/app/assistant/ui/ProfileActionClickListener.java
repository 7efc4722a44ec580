/*
 * Handles the action button on a forum profile page. On the user's own profile it opens the
 * own-profile page through the URI service and logs a click_my_profile event when a tracker is
 * set. On someone else's profile it launches one of two view model actions on the model's
 * coroutine scope. A logged-in viewer of an existing friend, with isBoeOrg false, gets the friend
 * management page; every other case gets the report dialog.
 */
package app.assistant.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.apilayer.user.data.FriendType;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.RelationInfo;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import app.profile.viewmodel.ManageFriendPageAction;
import app.profile.viewmodel.ShowReportDialogAction;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.core2.UserSession;

import java.util.Objects;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    public ProfileActionClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int i = ForumProfileActivity.defaultTab;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // The ui state is read at click time, so the branch follows the profile currently shown.
        if (forumProfileActivity.getViewModel().getUiState().isMyself()) {
            forumProfileActivity.uriService.handleSchema(forumProfileActivity, "//assistant/me_profile_page");
            ITracker iTracker = forumProfileActivity.tracker;
            if (iTracker != null) {
                // The event carries no extra parameters. With a null tracker the page still opens,
                // but nothing is logged.
                iTracker.track("click_my_profile", (Bundle) null);
            }
        } else {
            PersonProfilePageViewModel.UiState uiState = forumProfileActivity.getViewModel().getUiState();
            boolean isMyself = uiState.isMyself();
            // 1 when a logged-in user looks at a friend's profile
            int openFriendPage = 1;
            if (!isMyself) {
                String tag = UserSession.TAG;
                // A viewer who is not logged in, or a profile where isBoeOrg is true, goes
                // straight to the report dialog.
                if (UserSession.isUserLogin() && !uiState.isBoeOrg()) {
                    PicoProfile picoProfile = uiState.getUserProfile();
                    RelationInfo relationInfo;
                    FriendType friendType;
                    int hasFriendRelation;
                    // Any link of the profile, relation info and friend type chain may be null. A
                    // null anywhere counts as no friendship, the same as hasFriendRelationShip
                    // returning false.
                    if (picoProfile != null && (relationInfo = picoProfile.getRelationInfo()) != null
                            && (friendType = relationInfo.getFriendType()) != null
                            && friendType.getHasFriendRelationShip()) {
                        hasFriendRelation = 1;
                    } else {
                        hasFriendRelation = 0;
                    }
                    if (hasFriendRelation == 0) {
                        openFriendPage = 0;
                    }
                } else {
                    openFriendPage = 0;
                }
            } else {
                openFriendPage = 0;
            }
            // Example: a logged-in viewer on a friend's profile reaches ManageFriendPageAction,
            // and the same viewer on a stranger's profile reaches ShowReportDialogAction.
            if (openFriendPage != 0) {
                PersonProfilePageViewModel model = forumProfileActivity.getViewModel();
                Objects.requireNonNull(model);
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ManageFriendPageAction(model).invoke(continuation));
            } else {
                PersonProfilePageViewModel model = forumProfileActivity.getViewModel();
                Objects.requireNonNull(model);
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ShowReportDialogAction(model).invoke(continuation));
            }
        }
    }
}
