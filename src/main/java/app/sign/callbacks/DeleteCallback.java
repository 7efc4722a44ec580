/*
 * Handles a delete key press on the mobile field: when the mobile input controller holds a saved
 * number, one delete drops that number and clears all the text.
 */
package app.sign.callbacks;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

import pay.ui.GaltaNorViewUtils;

public class DeleteCallback implements GaltaNorViewUtils.DeleteListener {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public DeleteCallback(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete() {
        String savedMobile = this.fragment.mobileInputController.savedMobile;
        if (savedMobile != null && !TextUtils.isEmpty(savedMobile)) {
            // savedMobile is nulled before clear() so that text watchers fired by the clear see no
            // saved number and treat the now empty field normally.
            this.fragment.mobileInputController.savedMobile = null;
            this.fragment.mobileInputController.editText.getText().clear();
        }

    }
}
