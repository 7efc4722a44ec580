/*
 * Lets the user pick up to two videos, numbering them 1 and 2 in pick order, and refreshes the
 * list after each accepted click. The operate text is enabled only when exactly two videos are
 * selected.
 */
package app.connect.video;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.base.bean.VideoBean;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

public class VideoSelectItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final VideoSelectActivity activity;

    public VideoSelectItemClickListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoBean bean = activity.videos.get(position);
        if (bean.isSelected()) {
            // Clearing number 1 hands that number to the last video in the list whose isSelected
            // is still true, so the remaining pick takes the first slot.
            if (bean.getNumber() == 1) {
                bean.setNumber(0);
                int index = -1;
                for (int i = 0; i < activity.videos.size(); i++) {
                    if (activity.videos.get(i).isSelected()) {
                        index = i;
                    }
                }
                if (index != -1) {
                    activity.videos.get(index).setNumber(1);
                }
            } else {
                // Clearing number 2 leaves number 1 as it is.
                bean.setNumber(0);
            }
        } else {
            // A count of 0 gives number 1 and a count of 1 gives number 2; a third pick returns
            // before the refresh, so the click changes nothing.
            int count = activity.countSelected();
            if (count == 0) {
                bean.setNumber(1);
            } else if (count == 1) {
                bean.setNumber(2);
            } else {
                return;
            }
        }
        activity.videoAdapter.notifyDataSetChanged();
        activity.operateText.setEnabled(activity.countSelected() == 2);
    }
}
