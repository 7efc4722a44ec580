package com.quasavex.assistantphone.share.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.File;

/**
 * Offers the produced video for sharing; leaving through WeChat sets wechatShareFlag so the
 * dismiss listener keeps the editor for that flow.
 */
public class ShareVideoDialog extends DialogFragment {
    public Context context;
    public Activity activity;
    public String videoPath;
    public long videoTime;
    public boolean wechatShareFlag;
    public DialogInterface.OnDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setMessage(videoPath)
                .setPositiveButton("分享", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    activity.startActivity(Intent.createChooser(intent, null));
                })
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
