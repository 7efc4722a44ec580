package app.share.listener;

import android.view.View;

import com.quasavex.assistantphone.share.dialog.ShareLinkDialog;

/**
 * The title-bar close button of the link share dialog: closes it without reporting a result.
 */
public class ShareLinkCloseClickListener implements View.OnClickListener {
    public final ShareLinkDialog dialog;

    public ShareLinkCloseClickListener(ShareLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
