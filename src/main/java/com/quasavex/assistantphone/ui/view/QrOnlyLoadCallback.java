/*
 * Used when only one QR code is given; places it in the dialog's second QR slot, leaving the first
 * slot as laid out.
 */
package com.quasavex.assistantphone.ui.view;

import android.graphics.Bitmap;

import app.common.constant.BitmapCallback;

public class QrOnlyLoadCallback implements BitmapCallback {

    public final ShareCardBinder binder;

    public QrOnlyLoadCallback(ShareCardBinder shareCardBinder) {
        binder = shareCardBinder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        binder.dialog.qrCode2Image.setImageBitmap(bitmap);
    }
}
