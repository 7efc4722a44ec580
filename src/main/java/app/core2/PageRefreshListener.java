/*
 * Sends the refresh layout's pull-to-refresh gesture to the fragment's refreshData. The
 * RefreshLayout argument is ignored, so this class never finishes the layout's refreshing state
 * itself.
 */
package app.core2;

import com.quasavex.assistantphone.base.BasePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class PageRefreshListener implements OnRefreshListener {
    public final BasePageFragment fragment;

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        BasePageFragment basePageFragment = this.fragment;
        basePageFragment.refreshData();
    }

    public PageRefreshListener(BasePageFragment basePageFragment) {
        this.fragment = basePageFragment;
    }
}
