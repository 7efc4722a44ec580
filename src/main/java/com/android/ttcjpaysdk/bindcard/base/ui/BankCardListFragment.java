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

    /** The list's pop-up (its close button dismisses it). */
    public android.app.Dialog dialog;

    /** Told when a union-pay sign order or a bind service answers, so the list can reload. */
    public ResultHandler resultHandler;

    /** Told when the list's bottom button is tapped. */
    public ClickCallback clickCallback;

    public interface ResultHandler {
        void handleResult();
    }

    public interface ClickCallback {
        void onButtonClicked();
    }
}
