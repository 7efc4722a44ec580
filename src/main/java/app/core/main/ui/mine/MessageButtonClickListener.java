package app.core.main.ui.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;

import app.url.config.UrlConfigUtil;

/** The My page's message button opens the message center. */
public class MessageButtonClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public MessageButtonClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ServiceManager.getService(IUriService.class).handleSchema(fragment.requireContext(),
                UrlConfigUtil.INSTANCE.getAppUrl("my_message"));
    }
}
