package com.android.ttcjpaysdk.bindcard.base.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The one-key bank list shown on the card-bin page above the card number row.
 */
public class BankCardListFragment extends Fragment {

    /** Collapses the list while the card number is typed or scanned. */
    public void P() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }
}
