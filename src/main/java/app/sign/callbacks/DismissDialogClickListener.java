/*
 * Click handler that dismisses the SMS verify fragment's current dialog, if one is set, and does
 * nothing else.
 */
package app.sign.callbacks;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment;

public class DismissDialogClickListener implements View.OnClickListener {
    public final GaltaNorSSSmsVerifyFragment fragment;

    public DismissDialogClickListener(GaltaNorSSSmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is read at click time, so whichever dialog the fragment holds then is the one
        // dismissed.
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
