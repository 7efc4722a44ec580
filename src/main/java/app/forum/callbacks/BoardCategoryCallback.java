/*
 * Handles the response to the board category request for ForumBoardDetailActivity. It clears the
 * activity's requesting flag and parses the body as BaseBean<BeanCategory>. On success it fills
 * both the expanded header and the collapsed bar with the board name, icon and formatted post
 * counts, then gives every page fragment the board id, name and counts as arguments. Loading ends
 * at once on failure or an unusable body, otherwise 100 ms later through DelayedCategoryRefresh
 * when a ViewPager exists.
 */
package app.forum.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategory;

import app.http.client.task.BaseCallback;
import app.utils.AppUtilsKt;

public class BoardCategoryCallback extends BaseCallback {
    public final ForumBoardDetailActivity activity;
    /**
     * Appears only in log messages, to show which request failed.
     */
    public final String requestName;

    public BoardCategoryCallback(ForumBoardDetailActivity activity, String requestName) {
        this.activity = activity;
        this.requestName = requestName;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // Cleared on every response and failure, so BoardRefreshListener can start the next load.
        activity.requesting = false;
        String body = response.body();
        BaseBean categoryBean =
                (BaseBean) AppUtilsKt.parseJson(body,
                        new TypeToken<BaseBean<BeanCategory>>(){}.getType());
        // If the body cannot be parsed or isSuccess() is false, loading ends and the header keeps
        // its previous values.
        if (categoryBean == null || !categoryBean.isSuccess()) {
            Logger.d("ForumBoardDetailActivity",
                    "requestCategory: null, " + requestName + " -> " + body);
            activity.setLoadingState(false);
            return;
        }
        BeanCategory data = (BeanCategory) categoryBean.getData();
        // When data is null the views are left alone, but the loading state still ends below.
        if (data != null) {
            String name = data.getCategory().getName();
            String coverUrl = data.getCategory().getCoverUrl();
            // Formatted once and stored on the activity, so the header, the bar and the fragment
            // bundles below all show the same text.
            activity.totalPostCount = AppUtilsKt.formatCountWan(data.getCount().getDocCount());
            activity.todayPostCount = AppUtilsKt.formatCountWan(data.getCount().getTodayDocCount());
            activity.topCategoryName.setText(name);
            AppUtilsKt.loadImageGlide(activity, activity.topCategoryIcon, coverUrl);
            activity.topCategoryCount.setText(activity.totalPostCount);
            activity.topCategoryCountNew.setText(activity.todayPostCount);
            activity.barCategoryName.setText(name);
            AppUtilsKt.loadImageGlide(activity, activity.barCategoryIcon, coverUrl);
            activity.barCategoryCount.setText(activity.totalPostCount);
            activity.barCategoryCountNew.setText(activity.todayPostCount);
            try {
                for (Fragment fragment : activity.fragments) {
                    // A new Bundle for each fragment, so no two fragments share one argument
                    // object.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", activity.areaId);
                    bundle.putString("subcategory_name", activity.areaName);
                    bundle.putString("total_post", activity.totalPostCount);
                    bundle.putString("total_today_post", activity.todayPostCount);
                    try {
                        // setArguments throws IllegalStateException once a fragment's state has
                        // been saved; the catch logs it and the loop goes on to the next fragment.
                        fragment.setArguments(bundle);
                    } catch (IllegalStateException e) {
                        Logger.e("ForumBoardDetailActivity",
                                "requestCategory: setArguments failed, " + e.getMessage());
                    }
                }
            } catch (Exception e) {
            }
        }
        if (activity.mViewPager != null) {
            // When a pager exists, loading ends after a 100 ms delay posted on it rather than at
            // once.
            activity.mViewPager.postDelayed(new DelayedCategoryRefresh(this), 100);
        } else {
            activity.setLoadingState(false);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        super.onFailure(call, e);
        activity.requesting = false;
        // A failed request also clears requesting, so a later pull can retry.
        activity.setLoadingState(false);
        Logger.e("ForumBoardDetailActivity",
                "requestCategory: failed, " + requestName + " -> " + e.getMessage());
    }
}
