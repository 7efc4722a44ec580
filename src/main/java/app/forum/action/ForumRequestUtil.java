/*
 * Fetches one forum item's detail asynchronously and reports it to a callback as an ArticleInfo
 * built from the response. The fetch from fetchForumDetail is passed to subscribeAsync together
 * with an anonymous observer. In that observer, onNext copies a successful payload into the info
 * field by field. A failed payload or a stream error becomes a Bundle that carries a code and a
 * message instead. Both failure paths call the callback with success false and a null info.
 */
package app.forum.action;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.gson.Gson;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;

import java.util.List;

import app.utils.AppUtilsKt;

import io.reactivex.observers.DisposableObserver;

public class ForumRequestUtil {
    public static void loadArticleInfo(String itemId, ArticleInfoCallback callback) {
        AppUtilsKt.subscribeAsync(AppUtilsKt.fetchForumDetail(itemId), new DisposableObserver() {
            @Override
            public void onNext(@NonNull Object o) {
                BaseBean bean = (BaseBean) o;
                // A success flag and non-null data are both required; otherwise the whole bean is
                // serialized to JSON and stored under "body" in the error bundle.
                if (bean.isSuccess() && bean.getData() != null) {
                    BeanContentItem item = (BeanContentItem) bean.getData();
                    // On success the bundle passed to the callback stays empty, and all the data
                    // travels in info.
                    Bundle bundle = new Bundle();

                    // The item must carry content, which supplies the id, type, app id, title and
                    // summary; the topic name and id come from the item itself.
                    BeanContentItem.Content content = item.getContent();
                    ArticleInfo info = new ArticleInfo();
                    info.itemId = content.getItemId();
                    info.itemType = content.getItemType();
                    info.appId = content.getAppId();
                    info.title = content.getName();
                    info.summary = content.getAbs();

                    info.topicName = item.getTopicName();
                    info.topicId = item.getTopicId();

                    // Only the first category's id is kept; a null or empty list leaves categoryId
                    // at its default.
                    List<Category> categories = item.getCategories();
                    if (categories != null && !categories.isEmpty()) {
                        info.categoryId = categories.get(0).getCategoryId();
                    }

                    // callback to caller
                    callback.onArticleInfoReceived(true, bundle, info);
                } else {
                    Bundle bundle = new Bundle();
                    // Code -2 marks a payload that arrived but was unsuccessful or had no data,
                    // distinct from -1, which onError uses for stream errors.
                    bundle.putInt("code", -2);
                    bundle.putString("msg", "error in JsonUtil.fromJson");
                    bundle.putString("body", new Gson().toJson(bean));

                    callback.onArticleInfoReceived(false, bundle, null);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e("ForumReqUtil", e.getMessage());
                // Non-HTTP errors report code -1 with an empty message; an HttpResponseException
                // replaces both with its own values, so a 404 response yields code 404.
                int code = -1;
                String msg = "";
                if (e instanceof HttpResponseException) {
                    HttpResponseException hre = (HttpResponseException)e;
                    code = hre.getStatusCode();
                    msg = hre.getMessage();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("code", code);
                bundle.putString("msg", msg);
                callback.onArticleInfoReceived(false, bundle, null);
            }

            @Override
            public void onComplete() {
                // Disposing on completion ends the subscription once the stream has finished.
                dispose();
            }
        });
    }

    /**
     * Receives success, an extra bundle and the info: the bundle is empty on success and holds
     * code and msg (plus body for a bad payload) on failure, and info is null on failure.
     */
    public interface ArticleInfoCallback {
        void onArticleInfoReceived(boolean success, Bundle extra, ArticleInfo info);
    }
}
