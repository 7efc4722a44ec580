/*
 * Applies a choice from the board's sort popup. It stores the chosen sort type for the current tab
 * and posts an EventBus event for that tab. It then records a switch_rank tracking event with the
 * tab, category and area names and finally calls d(true) on the popup.
 */
package app.forum.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.listeners.callback.ItemActionListener;
import app.event.model.CountHolder;
import app.event.model.FlagHolder;

import org.greenrobot.eventbus.EventBus;

public final class BoardSortSelectListener implements ItemActionListener {

    public final ForumBoardDetailActivity activity;
    public final BoardDetailsSortPopup sortPopup;

    public BoardSortSelectListener(ForumBoardDetailActivity activity, BoardDetailsSortPopup sortPopup) {
        this.activity = activity;
        this.sortPopup = sortPopup;
    }

    @Override
    public final void onItemAction(int sortType, String sortName) {
        // sortTypeMap must already hold an entry for currentPosition, since the old value is
        // unboxed here before the new one is written below.
        Logger.d("ForumBoardDetailActivity",
                "SortPopup,sortType: " + activity.sortTypeMap.get(activity.currentPosition).intValue()
                                + "clickType:"+ sortType);
        TrackData trackInfoBean = new TrackData();
        trackInfoBean.setTabName(activity.module);
        trackInfoBean.setCategoryName(activity.entityType);
        trackInfoBean.setSubcategoryName(activity.areaName);
        activity.sortTypeMap.put(activity.currentPosition, sortType);
        // Tab 0 gets a FlagHolder with index set to the sort type and enabled true; every other
        // tab gets a CountHolder carrying the sort type, so subscribers tell the tabs apart by
        // event class.
        if(activity.currentPosition==0){
            // The rank_before and rank_after labels are fixed per tab and do not depend on the
            // chosen sortType.
            trackInfoBean.extras.putString("rank_after","newest_post");
            trackInfoBean.extras.putString("rank_before","last_reply");
            FlagHolder holder = new FlagHolder();
            holder.index=sortType;
            holder.enabled=true;
            EventBus.getDefault().post(holder);
        }else {
            trackInfoBean.extras.putString("rank_after","last_reply");
            trackInfoBean.extras.putString("rank_before","newest_post");
            CountHolder countHolder = new CountHolder();
            countHolder.count=sortType;
            EventBus.getDefault().post(countHolder);
        }
        activity.trackEvent("switch_rank",trackInfoBean.toBundle());
        sortPopup.d(true);
    }
}
