/*
 * Turns a click on the forum profile screen into showing the user's own share code. It takes the
 * activity's view model at click time and launches ShowMyShareCodeAction on that model's coroutine
 * scope. onClick returns before the action runs, and the work stops if the model is cleared.
 */
package app.assistant.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import app.profile.viewmodel.ShowMyShareCodeAction;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Objects;

public final class ShareFriendCodeClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    public ShareFriendCodeClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int i = ForumProfileActivity.defaultTab;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        PersonProfilePageViewModel model = forumProfileActivity.getViewModel();
        // A null view model throws here, before anything is launched.
        Objects.requireNonNull(model);
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ShowMyShareCodeAction(model).invoke(continuation));
    }
}
