/*
 * Handles the storage permission result for the record screen: when granted, it starts
 * VideoSelectActivity; when denied, it shows a toast saying storage permission is required for
 * this feature.
 */
package app.connect.video;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

import app.anim.CashierUtils;
import app.media.util.PermissionUtils;

public class StoragePermissionListener implements PermissionUtils.PermissionCallback {

    public final VideoRecordActivity activity;

    public StoragePermissionListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        CashierUtils.startActivityByClass(VideoSelectActivity.class);
    }

    @Override
    public void onDenied() {
        activity.getApplicationContext();
        GlobalUIManager.showToast("必须同意存储权限才能使用此功能", null, null);
    }
}
