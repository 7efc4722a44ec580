package galtanor.sdk.core.pay.verify.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

/**
 * Keeps the identity field's copy and paste menu from opening, as its long press is blocked too.
 */
public class IdentityActionModeCallback implements ActionMode.Callback {
    public final VerifyIdentityFragment fragment;

    public IdentityActionModeCallback(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
