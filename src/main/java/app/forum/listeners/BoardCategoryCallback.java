/*
 * Handles the reply to the board-category request and writes the result straight into the board
 * fragment's fields. Both success and failure reset the fragment's allTabsRequested flag. A
 * successful, non-empty reply rebuilds categoryTreeCache with an empty list per category id plus a
 * "hot_category" key. It then prepends the fragment's hotCategory and hands that list to the title
 * adapter.
 */
package app.forum.listeners;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategoriesByParent;
import com.quasavex.assistantphone.bean.forum.Category;

import app.http.client.task.BaseCallback;
import app.utils.AppUtilsKt;

import java.util.ArrayList;

public class BoardCategoryCallback extends BaseCallback {
    private final ForumTabBoardFragment fragment;

    public BoardCategoryCallback(ForumTabBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("ForumTabBoardFragment", "requestAllCategoryTabs: failed, " + t.getMessage());
        // On failure the cache, the category list and the adapter keep their previous contents.
        fragment.allTabsRequested = false;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // The flag is reset before parsing, so it is cleared even when the reply is rejected
        // below.
        fragment.allTabsRequested = false;
        BaseBean<BeanCategoriesByParent> bean = (BaseBean<BeanCategoriesByParent>) AppUtilsKt.fromJson(response.body(),
                new TypeToken<BaseBean<BeanCategoriesByParent>>() {
                }.getType());
        if (bean == null || !bean.isSuccess()) {
            return;
        }
        ArrayList<Category> categories = bean.getData();
        // A missing or empty list returns early and keeps the previous cache and tabs.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        // Lists cached for the previous category set are dropped, and every key then maps to a
        // fresh empty list; for example, ids A and B give the keys hot_category, A and B.
        if (!fragment.categoryTreeCache.isEmpty()) {
            fragment.categoryTreeCache.clear();
        }
        fragment.categoryTreeCache.put("hot_category", new ArrayList<>());
        for (Category category : categories) {
            fragment.categoryTreeCache.put(category.getCategoryId(), new ArrayList<>());
        }

        // The hot category tab always comes first
        ArrayList<Category> categoriesCopy = new ArrayList<>(categories);
        // Inserting into the copy leaves the parsed list unchanged; afterwards index 0 is the hot
        // tab and index i + 1 holds categories[i].
        categoriesCopy.add(0, fragment.hotCategory);

        fragment.categories = categoriesCopy;
        fragment.titleAdapter.setNewData(categoriesCopy);
    }
}
