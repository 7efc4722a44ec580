/*
 * Sends the refresh layout's load-more gesture to the fragment's loadMoreData. The RefreshLayout
 * argument is ignored, so this class never finishes the layout's load-more state itself.
 */
package app.core2;

import com.quasavex.assistantphone.base.BasePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class PageLoadMoreListener implements OnLoadMoreListener {
    public final BasePageFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        BasePageFragment basePageFragment = this.fragment;
        basePageFragment.loadMoreData();
    }

    public PageLoadMoreListener(BasePageFragment basePageFragment) {
        this.fragment = basePageFragment;
    }
}
