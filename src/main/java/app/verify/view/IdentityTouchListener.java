/*
 * On any touch of its view, it focuses the code field, refreshes the clear button and shows the
 * fragment's keyboard for that field.
 */
package app.verify.view;

import android.view.MotionEvent;
import android.view.View;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityTouchListener implements View.OnTouchListener {
    public final VerifyIdentityFragment fragment;
    public IdentityTouchListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.codeEditText.requestFocus();
        VerifyIdentityFragment.updateClearButton(fragment);
        fragment.keyboardHelper.showKeyboard(fragment.getContext(), fragment.codeEditText);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
