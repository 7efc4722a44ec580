package app.core.main.ui;

import android.content.Intent;

import com.quasavex.assistantphone.ui.WebForMapActivity;

import app.media.util.PermissionUtils;

/** The map page's share button once storage is allowed: shares the page's title and address through the system share sheet. */
public class SharePermissionCallback implements PermissionUtils.PermissionCallback {
    public final WebForMapActivity activity;

    public SharePermissionCallback(WebForMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.tvTitle.getText() + " " + activity.mapWebView.webView.getUrl());
        activity.startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onDenied() {
    }
}
