/*
 * Handles a dialog button press by enabling the hybrid developer tool, then shows a short toast in
 * the stored view's context saying the debugger takes effect after a restart.
 */
package app.devtools;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ies.stark.framework.HybridDevTool;

public final class EnableDevToolListener implements DialogInterface.OnClickListener {
    public final View view;

    public EnableDevToolListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HybridDevTool.setEnabled(true);
        Toast.makeText(view.getContext(), "XDebugger已启动，重启后生效", Toast.LENGTH_SHORT).show();
    }
}
