/*
 * Final step of the two-QR chain; it reaches the dialog through the first callback's binder and
 * puts the second QR code into its slot.
 */
package com.quasavex.assistantphone.ui.view;

import android.graphics.Bitmap;

import app.common.constant.BitmapCallback;

public class Qr2LoadCallback implements BitmapCallback {

    public final Qr1LoadCallback qr1Callback;

    public Qr2LoadCallback(Qr1LoadCallback qr1Callback) {
        this.qr1Callback = qr1Callback;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        qr1Callback.binder.dialog.qrCode2Image.setImageBitmap(bitmap);
    }
}
