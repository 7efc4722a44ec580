/*
 * Performs the same collection-page jump as the logged-in branch of ForumLoginClickListener. The
 * user id is read when run, not when constructed, and the page opens in the activity of the
 * fragment held by the given result listener.
 */
package app.forum.listeners;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.router.IUriService;

import app.url.BbsUrls;

/** 处理登录后的页面跳转 */
public final class LoginSchemaRunnable implements Runnable {
    private final ForumLoginResultListener fragment;
    private final IServiceLogin loginService;

    public LoginSchemaRunnable(ForumLoginResultListener fragment, IServiceLogin loginService) {
        this.fragment = fragment;
        this.loginService = loginService;
    }

    @Override
    public void run() {
        IUriService uriService = ServiceManager.getService(IUriService.class);
        String url = BbsUrls.buildCollectionUrl(loginService.getUserId());
        uriService.handleSchema(fragment.fragment.getActivity(), url);
    }
}
