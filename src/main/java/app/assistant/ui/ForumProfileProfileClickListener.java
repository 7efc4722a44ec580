/*
 * Click handler on the forum profile screen that runs the send-message action of the profile
 * page's view model inside a coroutine.
 */
package app.assistant.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import app.profile.viewmodel.SendMessageAction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ForumProfileProfileClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    public ForumProfileProfileClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity;
        forumProfileActivity = this.activity;
        int i = ForumProfileActivity.defaultTab;
        PersonProfilePageViewModel viewModel = forumProfileActivity.getViewModel();
        // Launched in viewModelScope with an empty context and default start, so it begins at once
        // and is cancelled when the view model is cleared, not when the activity goes away. Each
        // click launches a new coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SendMessageAction(viewModel).invoke(continuation));
    }
}
