/*
 * Shows a dialog whose save button stores the image named by imageUrl under the DCIM directory
 * type, then closes the dialog. If imageUrl is an existing local path, the file is copied to the
 * target path, a toast is shown, and MediaSaver.scanFile is called on the result. Otherwise a GET
 * download is started that writes to the target path, and a SaveImageCallback gets the dialog and
 * the path. saveButton is filled by findViewsById and used by initViews, so it must be assigned
 * first. onResume later copies a path from the callback field into imageUrl.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

import app.http.client.DownloadClient;
import app.http.client.task.FileDownloadRequest;
import app.media.util.MediaSaver;
import app.assistant.ui.ScanImageSaveCallback;
import app.assistant.ui.web.IgnoreUriHandler;
import app.utils.AppUtilsKt;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class SaveImageDialog extends BaseDialog {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initViews() {
        // The listener reads imageUrl when the button is clicked, not when the dialog is built, so
        // a value set later by onResume is the one used.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveImageDialog dialog = SaveImageDialog.this;
                // A null or empty imageUrl skips all saving, but the dialog is still dismissed
                // below.
                if (!TextUtils.isEmpty(dialog.imageUrl)) {
                    // The name comes from the current time in milliseconds: a clock value of 1234
                    // gives IMG_1234.jpg, which subPath turns into /IMG_1234.jpg.
                    String picName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    Context context = dialog.getContext();
                    String type = Environment.DIRECTORY_DCIM;
                    String subPath = File.separator + picName;
                    String targetPath;
                    // On API 28 and below the target is the shared public DCIM directory plus the
                    // file name. On newer releases it is this app's own external files directory
                    // for DCIM plus the file name.
                    if (Build.VERSION.SDK_INT <= 28) {
                        targetPath = Environment.getExternalStoragePublicDirectory(
                                type + (subPath == null ? "" : subPath)).getPath();
                    } else {
                        // If the dialog has no context, the context of the AppCommonContext
                        // service found through ServiceManager is used instead.
                        if (context == null) {
                            context = ServiceManager.getService(AppCommonContext.class).getContext();
                        }
                        targetPath = new StringBuilder().append(context == null ? null : context.getExternalFilesDir(type))
                                .append(subPath == null ? "" : subPath).toString();
                    }
                    // A path that already exists on disk means a local copy, and anything else is
                    // treated as something to download.
                    if (FileUtils.isFileExists(dialog.imageUrl)) {
                        // local file: copy it straight into the target location
                        File source = FileUtils.getFileByPath(dialog.imageUrl);
                        File target = FileUtils.getFileByPath(targetPath);
                        if (source != null) {
                            if (source.isDirectory()) {
                                FileUtils.copy(source, target);
                            } else {
                                FileUtils.copy(source, target);
                            }
                        }
                        dialog.getContext();
                        GlobalUIManager.showToast("\u56fe\u7247\u4e0b\u8f7d\u5b8c\u6210", null, null);
                        MediaSaver.INSTANCE.scanFile(LaunchApplication.getContext(), targetPath, IgnoreUriHandler.INSTANCE);
                    } else {
                        // The download runs on its own after the dialog closes, and the
                        // SaveImageCallback is given the same targetPath that was computed above.
                        DownloadClient.download(AppUtilsKt.buildGetRequest(dialog.imageUrl),
                                new FileDownloadRequest(targetPath, new app.assistant.ui.web.SaveImageCallback(dialog, targetPath)));
                    }
                }
                // Dismissal happens on every click, whether a copy ran, a download started, or
                // nothing was done.
                SaveImageDialog.this.dismiss();
            }
        });
    }

    @Override
    public void findViewsById() {
        // This must run before initViews, because the click listener is attached to this field.
        saveButton = (Button) findViewById(R.id.bt_save_image);
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_save_image;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Handler built with no arguments posts to the current thread's Looper, so the runnable
        // runs on the thread that called onResume, about 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the runnable runs, not when it is posted. It is cast
                // to ScanImageSaveCallback, so any other implementation throws ClassCastException.
                SaveImageCallback callback = SaveImageDialog.this.callback;
                if (callback != null) {
                    ScanImageSaveCallback provider = (ScanImageSaveCallback) callback;
                    // The path is written into the imageUrl of the dialog held by the provider,
                    // which the save button then reads.
                    provider.dialog.imageUrl = provider.path;
                }
            }
        }, 50L);

    }

    /**
     * This marker interface has no methods. It only types the callback field, which onResume
     * narrows to ScanImageSaveCallback.
     */
    public interface SaveImageCallback {
    }

    public SaveImageCallback callback;

    public Button saveButton;

    /**
     * This holds either a local file path or a URL to download, and which one is decided at click
     * time by checking whether the file exists.
     */
    public String imageUrl;
}
