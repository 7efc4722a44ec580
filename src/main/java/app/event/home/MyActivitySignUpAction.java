/*
 * Sign-up action for a row in MyActivityFragment's event list. It puts the row's button into its
 * loading state and asks the fragment's presenter to subscribe to the event at the stored
 * position.
 */
package app.event.home;

import com.quasavex.assistantphone.event.MyActivityFragment;
import com.quasavex.assistantphone.widget.SignUpButton;

import kotlin.jvm.functions.Function0;

public final class MyActivitySignUpAction implements Function0<Object> {
    public final MyActivityFragment fragment;
    public final SignUpButton signUpButton;
    public final int position;

    @Override
    public final Object invoke() {
        MyActivityFragment fragment = this.fragment;
        SignUpButton signUpButton = this.signUpButton;
        int position = this.position;
        signUpButton.startLoading();
        // position indexes fragment.events, so it must still be a valid index when invoked.
        fragment.presenter.subscribe2(fragment.events.get(position).getId());
        return null;
    }

    public MyActivitySignUpAction(MyActivityFragment fragment, SignUpButton signUpButton, int position) {
        this.fragment = fragment;
        this.signUpButton = signUpButton;
        this.position = position;
    }
}
