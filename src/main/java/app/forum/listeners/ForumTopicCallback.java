/*
 * Loads the topic items for the forum home screen. A failed request, or a null or unsuccessful
 * bean, is only logged. A successful bean with a null or empty list is also only logged, leaving
 * topicItems as they were. Otherwise the list becomes topicItems' data and applyFeedData is called
 * on the fragment.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;

import java.util.List;

import app.http.client.task.BaseCallback;
import app.utils.AppUtilsKt;

public class ForumTopicCallback extends BaseCallback {
    public final ForumTabHomeFragment fragment;

    public ForumTopicCallback(ForumTabHomeFragment forumTabHomeFragment) {
        this.fragment = forumTabHomeFragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("ForumHomeFragment", "requestTopicData: failed, " + t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        List list;
        BaseBean baseBean = (BaseBean) AppUtilsKt.fromJson(response.body(), new TypeToken<BaseBean<List<BeanTopicItem>>>() {
        }.getType());
        if (baseBean == null || !baseBean.isSuccess()) {
            Logger.d("ForumHomeFragment", "requestTopicData: null bean or failed");
        } else if (baseBean == null || (list = (List) baseBean.getData()) == null || list.isEmpty()) {
            Logger.d("ForumHomeFragment", "requestTopicData: data null or empty");
        } else {
            this.fragment.topicItems.setData(list);
            ForumTabHomeFragment.applyFeedData(this.fragment, false, true, null);
        }
    }
}
