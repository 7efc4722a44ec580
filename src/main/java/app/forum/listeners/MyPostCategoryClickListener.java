/*
 * Opens the first category of a post from the user's own post list. Without network, it shows the
 * no-network toast through the adapter's context and stops. With network and at least one
 * category, it passes that first category's id to handleSchemaUri with the adapter's context. A
 * null or empty category list makes the tap do nothing.
 */
package app.forum.listeners;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

import java.util.Collection;
import java.util.List;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostCategoryClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean item;

    public MyPostCategoryClickListener(MyPostAdapter myPostAdapter, MyPostResult.DataBean dataBean) {
        this.adapter = myPostAdapter;
        this.item = dataBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        MyPostResult.DataBean dataBean = this.item;
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "this$0");
        Intrinsics.checkNotNullParameter(dataBean, "$item");
        if (!NetworkUtils2.isNetworkAvailable()) {
            GlobalUIManager.showToast(baseQuickAdapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        Collection categories = dataBean.getCategories();
        // Only the first category is used: with categories [A, B], only A's id is passed on.
        if (!(categories == null || categories.isEmpty())) {
            List<MyPostResult.DataBean.CategoriesBean> categories2 = dataBean.getCategories();
            Intrinsics.checkNotNullExpressionValue(categories2, "item.categories");
            MyPostResult.DataBean.CategoriesBean categoriesBean = categories2.get(0);
            categoriesBean.getName();
            String categoryId = categories2.get(0).getCategoryId();
            // checkNotNullExpressionValue above throws if getCategories returns null on this
            // second read.
            AppUtilsKt.handleSchemaUri(baseQuickAdapter.mContext, categoryId);
        }
    }
}
