/*
 * Click handler with two roles, chosen by the activity's loadingMore flag. The first tap enters
 * selection mode. A tap while that mode is on asks for storage permission, and
 * PermissionGrantedCallback then downloads the selected photos.
 */
package connect.gallery.listeners;

import android.view.View;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.core2.AnalyticsLogger;
import app.media.util.PermissionUtils;

public final class SelectAllClickListener implements View.OnClickListener {
    public final PhotoActivity activity;
    public final CommonActionbar actionBar;

    public SelectAllClickListener(PhotoActivity act, CommonActionbar ab) {
        this.activity = act;
        this.actionBar = ab;
    }

    @Override
    public final void onClick(View view) {
        PhotoActivity act = this.activity;
        CommonActionbar ab = actionBar;
        // Entering selection mode sets loadingMore and the adapter's selectionMode;
        // PermissionGrantedCallback.onGranted clears both.
        if (!act.loadingMore) {
            act.loadingMore = true;
            act.photoAdapter.selectionMode = true;
            int maxSelected = 5;

            AnalyticsLogger.logEvent("click_screen_shot_choose", null);
            CommonActionbar actionbar = act.actionbar;
            if (actionbar != null) {
                actionbar.setLeftText(R.string.connect_photo_activity_cancel);
                actionbar.setLeftTextColor(R.color.color_pico_text_2);
                actionbar.setRightText(R.string.connect_photo_activity_download);
                // Download stays disabled and greyed until PhotoItemClickListener counts at least
                // one selected photo.
                actionbar.getRightTextView().setEnabled(false);
                actionbar.setRightTextColor(R.color.pico_primary_6_alpha_30pp);
            }

            SmartRefreshLayout swipeRefreshLayout = act.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                // Pull-to-refresh is turned off, so a reload cannot replace the list while photos
                // are being picked.
                swipeRefreshLayout.setEnableRefresh(false);
            }

            ArrayList<SelectableFileBean> fileList = act.fileList;
            if (fileList != null && !fileList.isEmpty()) {
                // Every tile is rebound so it reflects selectionMode; nothing is notified when the
                // list is null or empty.
                act.photoAdapter.notifyItemRangeChanged(0, act.fileList.size());
            }
            // The title shows 0 against the cap of five, the same cap PhotoItemClickListener
            // enforces. It is set on the action bar passed in, not on act.actionbar.
            ab.setTitle(act.formatPageProgress(0, maxSelected));
        } else {
            PermissionUtils.requestLegacyStoragePermissions(act, new PermissionGrantedCallback(act));
        }
    }
}
