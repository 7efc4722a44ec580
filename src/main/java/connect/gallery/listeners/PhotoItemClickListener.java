/*
 * Handles taps inside photo grid tiles. A tap on the image opens PhotoDownloadActivity at that
 * position, with the device serial and the whole file list. A tap on the check box toggles the
 * photo's selection, up to a cap of five. Each toggle recounts the selected photos, puts the count
 * in the action bar title and enables the download text only while at least one photo is selected.
 * The adapter's dimmed flag stays on exactly while five are selected.
 */
package connect.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.app.fundation.services.IUIComponentService;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.quasavex.assistantphone.connect.widget.CheckableFrameLayout;

import java.util.Objects;

import app.core2.AnalyticsLogger;
import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTracker;

public final class PhotoItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final PhotoActivity activity;

    public PhotoItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoActivity act = this.activity;
        Objects.requireNonNull(act);
        boolean isMax2;
        if (view.getId() == R.id.iv_photo) {
            FileBean photo = act.fileList.get(position);
            GalleryTracker.INSTANCE.trackPreview(GalleryTrackItem.fromFileBean(photo), GalleryTracker.EnterMethod.Click);
            Intent intent2 = new Intent(act, PhotoDownloadActivity.class);
            intent2.putExtra("hmd_device_sn", act.deviceSn);
            intent2.putExtra("current_position", position);
            intent2.putParcelableArrayListExtra("files", act.fileList);
            act.startActivity(intent2);
            act.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (view.getId() == R.id.connect_check) {
            CheckableFrameLayout rl = (CheckableFrameLayout) view;
            // The checked state comes from the tapped view, not from the bean, and decides whether
            // this tap deselects or selects.
            boolean itemChecked = rl.checkableImageView.checked;
            // Only allow 5 photos selected.
            int maxSelect = 5;
            // Counted before the change, so sel holds the number selected before this tap.
            int sel = 0;
            for (SelectableFileBean photo : act.fileList) {
                if (photo.isSelected()) {
                    ++sel;
                }
            }
            if (itemChecked) {
                act.fileList.get(position).setSelected(false);
                act.photoAdapter.dimmed = false;
                isMax2 = false;
                // Leaving the full state clears dimming on every tile, so all of them are rebound;
                // otherwise only this tile changes. With 5 selected, one tap redraws every tile
                // and the title shows 4.
                if (sel == maxSelect) {
                    act.photoAdapter.notifyItemRangeChanged(0, act.fileList.size());
                } else {
                    act.photoAdapter.notifyItemChanged(position);
                }
                --sel;
                act.actionbar.setTitle(act.formatPageProgress(sel, maxSelect));
                isMax2 = sel != 0;
                act.actionbar.getRightTextView().setEnabled(isMax2);
                act.actionbar.setRightTextColor(isMax2 ? R.color.color_brand_pico_primary_6 : R.color.pico_primary_6_alpha_30pp);
            } else if (sel <= maxSelect - 1) {
                act.fileList.get(position).setSelected(true);
                ++sel;
                isMax2 = sel == maxSelect;
                act.photoAdapter.dimmed = isMax2;
                act.actionbar.setTitle(act.formatPageProgress(sel, maxSelect));
                isMax2 = sel != 0;
                act.actionbar.getRightTextView().setEnabled(isMax2);
                act.actionbar.setRightTextColor(isMax2 ? R.color.color_brand_pico_primary_6 : R.color.pico_primary_6_alpha_30pp);
                if (sel == 5) {
                    act.photoAdapter.notifyItemRangeChanged(0, act.fileList.size());
                } else {
                    act.photoAdapter.notifyItemChanged(position);
                }
            } else {
                // A sixth pick is refused with a toast naming the limit and an analytics event;
                // the list does not change.
                String str = act.getString(R.string.connect_photo_activity_maximum_selection_hint, 5);
                ServiceManager.getService(IUIComponentService.class).getToaster().toast(str);
                AnalyticsLogger.logEvent("show_screen_shot_download_limit", null);
            }
        }
    }
}
