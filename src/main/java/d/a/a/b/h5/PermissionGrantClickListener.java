/*
 * Click handler for the allow button of the video-capture dialog. It dismisses the client's
 * permissionDialog if it is showing, then grants the stored request. Dismissing comes first, so
 * the dialog closes even when the grant is intercepted.
 */
package d.a.a.b.h5;

import android.app.Dialog;
import android.view.View;
import android.webkit.PermissionRequest;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;

public class PermissionGrantClickListener implements View.OnClickListener {
    public final JsBridgeWebChromeClient chromeClient;
    public final PermissionRequest permissionRequest;

    public PermissionGrantClickListener(JsBridgeWebChromeClient jsBridgeWebChromeClient, PermissionRequest permissionRequest) {
        this.chromeClient = jsBridgeWebChromeClient;
        this.permissionRequest = permissionRequest;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JsBridgeWebChromeClient chromeClient = this.chromeClient;
        Dialog dialog = chromeClient.permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            chromeClient.permissionDialog.dismiss();
        }
        PermissionRequest permissionRequest = this.permissionRequest;
        // Only VIDEO_CAPTURE is granted, whatever else the request listed.
        String[] strArr = {"android.webkit.resource.VIDEO_CAPTURE"};
        // If Helios reports an intercept, grant is skipped and the page gets no answer from this
        // click.
        if (!new HeliosApiHook().preInvoke(102605, "android/webkit/PermissionRequest", "grant", permissionRequest, new Object[]{strArr}, "void", new ExtraInfo(false, "([Ljava/lang/String;)V")).isIntercept()) {
            permissionRequest.grant(strArr);
        }
    }
}
