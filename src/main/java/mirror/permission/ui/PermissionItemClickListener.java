/*
 * Forwards a click on one row of the permission check list to the adapter's item callback. It
 * passes the clicked view and the row position that was fixed when the listener was created.
 */
package mirror.permission.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.features.telnoto.adapter.PermissionCheckAdapter;

import kotlin.jvm.functions.Function2;

public final class PermissionItemClickListener implements View.OnClickListener {
    public final PermissionCheckAdapter adapter;
    public final int position;

    public PermissionItemClickListener(PermissionCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so a callback set after this listener was created
        // still applies; a null callback makes the click do nothing.
        Function2 onItemClick = this.adapter.onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(it, this.position);
        }
    }
}
