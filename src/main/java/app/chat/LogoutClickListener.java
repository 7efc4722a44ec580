/*
 * Stateless click handler that logs out of IM through the IM core service, shared through the
 * single INSTANCE because it keeps no per-view data.
 */
package app.chat;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.im.service.IImCoreService;

/**
 * 注销
 */
public final class LogoutClickListener implements View.OnClickListener {

    public static final LogoutClickListener INSTANCE = new LogoutClickListener();

    @Override
    public final void onClick(View view) {
        ServiceManager.getService(IImCoreService.class).imLogout();
    }
}
