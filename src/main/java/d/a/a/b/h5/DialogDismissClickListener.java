/*
 * Click handler for the deny button of the video-capture permission dialog: it dismisses the
 * client's tracked permissionDialog if it is showing, and makes no grant or deny call on the
 * request.
 */
package d.a.a.b.h5;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final JsBridgeWebChromeClient chromeClient;

    public DialogDismissClickListener(JsBridgeWebChromeClient jsBridgeWebChromeClient) {
        this.chromeClient = jsBridgeWebChromeClient;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JsBridgeWebChromeClient chromeClient = this.chromeClient;
        Dialog dialog = chromeClient.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            chromeClient.permissionDialog.dismiss();
        }
    }
}
