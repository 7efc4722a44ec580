package com.android.ttcjpaysdk.bindcard.base.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.bindcard.flow.IndependentBindMainView;

/**
 * The one-key bank list shown on the card-bin page above the card number row.
 */
public class BankCardListFragment extends Fragment {

    /** The page the list belongs to; it is told which bank was picked. */
    public IndependentBindMainView U;

    /** The list's state; 3 keeps it hidden when the card field is left empty. */
    public int d0;

    /** The page's side of the list. */
    public interface BankCardListListener {
    }

    /** Collapses the list while the card number is typed or scanned. */
    public void P() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }
}
