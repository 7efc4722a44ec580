/*
 * Binds 13 views from a SearchActivity layout into the activity's fields, and clears them again on
 * unbind. The one-argument constructor passes the window's decor view to the two-argument
 * constructor, which looks up each id under that root. Each lookup uses Butter Knife's
 * findRequiredViewAsType, which throws if the view is missing or has the wrong type. unbind may
 * run once; it drops the stored activity and nulls the same 13 fields.
 */
package com.quasavex.assistantphone.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is the root of the whole window, so the activity's content view must
        // already be set before this binding is created, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the error thrown when the id is missing or the
        // view is not the expected class.
        target.rl_search_result = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rl_search_result'", RelativeLayout.class);
        target.tv_title_empty_search = Utils.findRequiredViewAsType(source, R.id.tv_title_empty_search, "field 'tv_title_empty_search'", TextView.class);
        target.iv_empty_search = Utils.findRequiredViewAsType(source, R.id.iv_empty_search, "field 'iv_empty_search'", ImageView.class);
        target.tv_search_history = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tv_search_history'", TextView.class);
        target.iv_delete_search_post = Utils.findRequiredViewAsType(source, R.id.iv_delete_search_post, "field 'iv_delete_search_post'", ImageView.class);
        // Here the id sv_search and the field searchView have different names, unlike the other
        // bindings, so a rename must change both sides.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'searchView'", SearchView.class);
        target.iv_back_search_post = Utils.findRequiredViewAsType(source, R.id.iv_back_search_post, "field 'iv_back_search_post'", ImageView.class);
        target.tv_search_post_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_post_cancel, "field 'tv_search_post_cancel'", TextView.class);
        target.rc_search_post = Utils.findRequiredViewAsType(source, R.id.rc_search_post, "field 'rc_search_post'", RecyclerView.class);
        target.rc_search_post_normal = Utils.findRequiredViewAsType(source, R.id.rc_search_post_normal, "field 'rc_search_post_normal'", RecyclerView.class);
        target.ll_indicate_pages_button_search_history = Utils.findRequiredViewAsType(source, R.id.ll_indicate_pages_button_search_history, "field 'll_indicate_pages_button_search_history'", LinearLayout.class);
        target.tv_current_page_search_history = Utils.findRequiredViewAsType(source, R.id.tv_current_page_search_history, "field 'tv_current_page_search_history'", TextView.class);
        target.tv_total_pages_search_history = Utils.findRequiredViewAsType(source, R.id.tv_total_pages_search_history, "field 'tv_total_pages_search_history'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws instead of doing nothing, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means any later call fails the null check above.
        this.target = null;

        // These assignments match the constructor's bindings one for one; a view added there must
        // also be nulled here.
        target.rl_search_result = null;
        target.tv_title_empty_search = null;
        target.iv_empty_search = null;
        target.tv_search_history = null;
        target.iv_delete_search_post = null;
        target.searchView = null;
        target.iv_back_search_post = null;
        target.tv_search_post_cancel = null;
        target.rc_search_post = null;
        target.rc_search_post_normal = null;
        target.ll_indicate_pages_button_search_history = null;
        target.tv_current_page_search_history = null;
        target.tv_total_pages_search_history = null;
    }
}
