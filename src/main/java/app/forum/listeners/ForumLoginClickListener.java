/*
 * Opens the current user's collection page from the forum screen. When the login service reports a
 * logged-in user, it builds the collection URL from the user id and hands it to the URI service
 * with the fragment's activity. Otherwise it starts login with a ForumLoginResultListener holding
 * the same fragment and service.
 */
package app.forum.listeners;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

import app.url.BbsUrls;

/** 点击监听器：已登录时直接跳转，未登录时先发起登录。 */
public final class ForumLoginClickListener implements View.OnClickListener {
  private final ForumFragment fragment;

  public ForumLoginClickListener(ForumFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
    if (loginService.isUserLogin()) {
      IUriService uriService = ServiceManager.getService(IUriService.class);
      String url = BbsUrls.buildCollectionUrl(loginService.getUserId());
      uriService.handleSchema(fragment.getActivity(), url);
    } else {
      loginService.startLogin(new ForumLoginResultListener(fragment, loginService));
    }
  }
}
