package app.ui.loading;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quasavex.assistantphone.R;

/**
 * Maps the load-more states to view ids inside the custom layout; each id must exist in that
 * layout.
 */
public class CustomLoadMoreView extends LoadMoreView {
    /** Callers name a footer style (1 forum lists, 2 store and event lists); both show the layout below. */
    public CustomLoadMoreView(int style) {
    }

    public CustomLoadMoreView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
