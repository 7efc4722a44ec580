/*
 * Retries loading the essence tab on click. Offline, the loading state is cleared and the
 * no-network tip is toasted before returning. Online, the empty state is updated first and a
 * refresh follows only when no load is running.
 */
package app.forum.listeners;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;
import com.quasavex.assistantphone.R;

import app.network.util.NetworkUtils2;

/**
 * 精华帖刷新按钮点击监听器，点击时触发数据重新加载。
 * <p>
 * 处理流程：
 * 1. 检查网络连接状态
 * 2. 若无网络，显示错误提示
 * 3. 若有网络，更新空状态并在未加载时触发刷新
 */
public final class EssenceRefreshClickListener implements View.OnClickListener {
    private final BoardTabEssenceFragment fragment;

    public EssenceRefreshClickListener(BoardTabEssenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            fragment.setLoadingState(false);
            fragment.getActivity();
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }

        // 更新空状态显示
        fragment.updateEmptyState(true);

        // The loading flag keeps a tap during an in-flight load from starting a second request.
        if (!fragment.loading) {
            fragment.refresh(false);
        }
    }
}
