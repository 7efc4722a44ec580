/*
 * Gates an action on camera, microphone and external-storage read/write permissions.
 * checkPermissions calls the subclass's next() at once if all four are held; otherwise it requests
 * them through PermissionUtils and calls next() once they are granted. If some are denied
 * permanently, a PermissionDialog names them and can open the app's system settings page. A plain
 * denial does nothing further, and next() is not called.
 */
package com.quasavex.assistantphone.connect.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.quasavex.assistantphone.connect.dialog.PermissionDialog;

import java.util.List;

public abstract class CheckVideoEditPermission {
    /**
     * Request code for the settings screen, so the host activity's onActivityResult can recognize
     * the return.
     */
    public static final int CODE_APPLICATION_DETAILS_SETTINGS = 777;

    private FragmentActivity activity;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,//麦克风权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE};//外部存储读权限

    public CheckVideoEditPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public void checkPermissions() {
        boolean granted = PermissionUtils.isGranted(PERMISSIONS);
        if (!granted) {

            PermissionUtils.
                    permission(PERMISSIONS).
                    callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            next();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Only permanent denials get the dialog, since the system prompt can
                            // no longer be shown for them; plain denials end silently.
                            if (permissionsDeniedForever.size() != 0) {
                                showPermissionDialog(getTipString(permissionsDeniedForever));
                            }
                        }
                    }).request();
        } else {
            next();
        }
    }

    /**
     * Builds the denied-permission labels, each followed by the separator; storage is added once
     * even when both read and write are denied, via canBreak. For [CAMERA, WRITE, READ] it yields
     * the camera and storage labels. The last character, the trailing separator, is cut, so the
     * list must hold at least one of the four permissions.
     */
    private String getTipString(List<String> permissionsDeniedForever) {
        boolean canBreak = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissionsDeniedForever.size(); i++) {
            if (permissionsDeniedForever.get(i).equals(Manifest.permission.CAMERA)) {
                sb.append("相机权限、");
            }
            if (permissionsDeniedForever.get(i).equals(Manifest.permission.RECORD_AUDIO)) {
                sb.append("麦克风权限、");
            }
            if ((permissionsDeniedForever.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionsDeniedForever.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) && canBreak) {
                sb.append("存储权限、");
                canBreak = false;
            }
        }
        String substring = sb.substring(0, sb.length() - 1);
        return substring;
    }

    private void showPermissionDialog(final String tip) {
        final PermissionDialog dialog = (PermissionDialog) new PermissionDialog().setSize(280, 0).show(activity);
        dialog.setOnDialogClickListener(new PermissionDialog.OnDialogClickListener() {
            @Override
            public void onResume() {
                dialog.setTip(tip);
            }

            @Override
            public void goSetting() {
                go2Settings();
            }
        });
    }

    private void go2Settings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, CODE_APPLICATION_DETAILS_SETTINGS);
    }

    protected abstract void next();
}
