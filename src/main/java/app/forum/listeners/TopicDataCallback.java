/*
 * Handles the topic-list response for the trend tab. After the base callback runs, the body is
 * parsed as a BaseBean holding a list of BeanTopicItem. Only a successful result with a non-empty
 * list reaches the fragment's topic header, followed by a list update; failures, null results and
 * empty data are only logged.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;

import app.http.client.task.BaseCallback;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.lang.reflect.Type;
import java.util.List;

/** 话题数据请求回调，处理话题列表的加载结果。 */
public class TopicDataCallback extends BaseCallback {
  private final ForumTabTrendFragment fragment;

  public TopicDataCallback(ForumTabTrendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Call<String> call, Throwable throwable) {
    super.onFailure(call, throwable);
    Logger.e(
        "ForumTabTrendFragment",
        TextHelper.newBuilderWithString("requestTopicData: failed, ").append(throwable.getMessage()).toString());
  }

  @Override
  public void onResponse(Call<String> call, SsResponse<String> response) {
    super.onResponse(call, response);
    // A TypeToken subclass keeps the generic list element type at run time, which a class literal
    // would erase, so Gson can build BeanTopicItem objects.
    Type responseType = new TypeToken<BaseBean<List<BeanTopicItem>>>() {}.getType();
    BaseBean<List<BeanTopicItem>> result =
        (BaseBean<List<BeanTopicItem>>) AppUtilsKt.fromJson(response.body(), responseType);

    if (result == null || !result.isSuccess()) {
      Logger.d("ForumTabTrendFragment", "requestTopicData: null bean or failed");
      return;
    }

    List<BeanTopicItem> dataList = result.getData();
    if (dataList == null || dataList.isEmpty()) {
      Logger.d("ForumTabTrendFragment", "requestTopicData: data null or empty");
      return;
    }

    fragment.topicHeader.setData(dataList);
    // Runs only after the header has received data; the false and true flags are passed as fixed
    // values.
    ForumTabTrendFragment.updateList(fragment, false, true, null);
  }
}
