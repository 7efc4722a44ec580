package com.quasavex.assistantphone.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistantphone.R;

/**
 * The forum web page's file picker for one image or video type: take it with the camera or pick it from the gallery;
 * closing the dialog answers the page with no file.
 */
public class FileChooserDialog extends DialogFragment {
    private PicoWebView picoWebview;
    private String acceptTypes;

    public void setPicoWebview(PicoWebView picoWebview) {
        this.picoWebview = picoWebview;
    }

    public void setAcceptTypes(String acceptTypes) {
        this.acceptTypes = acceptTypes;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "FileChooserDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = {getString(R.string.file_chooser_camera), getString(R.string.file_chooser_album)};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            picoWebview.openCamera(acceptTypes.startsWith("image/"));
                        } else {
                            picoWebview.openGallery(acceptTypes);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        picoWebview.filePathCallback.onReceiveValue(null);
    }
}
