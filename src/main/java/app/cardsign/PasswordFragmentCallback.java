/*
 * Event interceptor for the face-verify flow: when triggered it stops the password fragment's
 * loading state and dismisses that fragment's dialog if it is showing, and consume returns true on
 * every call.
 */
package app.cardsign;

import android.app.Dialog;

public class PasswordFragmentCallback implements FaceVerifyVM.EventInterceptor{
    public final PasswordVerifyPresenter.PasswordFragmentOwner owner;

    public PasswordFragmentCallback(PasswordVerifyPresenter.PasswordFragmentOwner owner) {
        this.owner = owner;
    }


    @Override
    public void onIntercepted() {
        owner.presenter.passwordFragment.stopLoadingState();
        Dialog passwordDialog = owner.presenter.passwordFragment.dialog;
        if (passwordDialog != null && passwordDialog.isShowing()){
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    }

    public void checkFragment() {
    }


    @Override
    public boolean consume() {
        return true;
    }
}
