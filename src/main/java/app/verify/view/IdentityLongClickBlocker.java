/*
 * Consumes every long press on the views it is attached to by returning true, so their default
 * long-press handling does not run.
 */
package app.verify.view;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityLongClickBlocker implements View.OnLongClickListener {
    public IdentityLongClickBlocker(VerifyIdentityFragment fragment) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
