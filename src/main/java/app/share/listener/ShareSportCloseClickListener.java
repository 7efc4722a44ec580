package app.share.listener;

import android.view.View;

import com.quasavex.assistantphone.share.dialog.ShareSportDialog;

/**
 * The title-bar close button of the sport share dialog: closes it without reporting a result.
 */
public class ShareSportCloseClickListener implements View.OnClickListener {
    public final ShareSportDialog dialog;

    public ShareSportCloseClickListener(ShareSportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
