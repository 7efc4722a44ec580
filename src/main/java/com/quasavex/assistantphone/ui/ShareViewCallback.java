package com.quasavex.assistantphone.ui;

import com.quasavex.assistantphone.ui.view.ExclusiveShareViewDialog;

/**
 * The share card's listener on the exclusive activity page: once the card is drawn, the page takes
 * its screenshot (ShareScreenshotTask).
 */
public class ShareViewCallback implements ExclusiveShareViewDialog.ShareViewListener {
    public final ExclusiveActivityDetail detail;

    public ShareViewCallback(ExclusiveActivityDetail detail) {
        this.detail = detail;
    }
}
