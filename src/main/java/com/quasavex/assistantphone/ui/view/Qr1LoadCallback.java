/*
 * Shows the first of two QR codes, then starts the load of the second.
 */
package com.quasavex.assistantphone.ui.view;

import android.graphics.Bitmap;

import app.common.constant.BitmapCallback;
import app.alog.report.CommonUtils2;

public class Qr1LoadCallback implements BitmapCallback {

    public final ShareCardBinder binder;

    public Qr1LoadCallback(ShareCardBinder shareCardBinder) {
        binder = shareCardBinder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        binder.dialog.qrCode1Image.setImageBitmap(bitmap);
        // Index 1 exists because this callback is only created when the list has more than one
        // entry.
        CommonUtils2.loadBitmap(binder.dialog.context, (String) binder.qrImages.get(1), new Qr2LoadCallback(this));
    }
}
