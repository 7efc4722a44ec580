/*
 * Adapts the update-card fragment to the agreement holder's check callback; the agreement
 * listeners cast this back to reach the fragment.
 */
package app.sign.callbacks;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

import app.sign.ui.AgreementViewHolder;

public class FragmentCallbackHolder implements AgreementViewHolder.CheckHolder {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public FragmentCallbackHolder(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }
}
