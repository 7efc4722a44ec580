/*
 * Click handler that starts the IM core by passing the Application of the fragment's host activity
 * to the IM core service's initIM.
 */
package app.chat;

import android.app.Application;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.FriendTestFragment;
import com.quasavex.assistant.im.service.IImCoreService;

/**
 * 初始化IM
 */
public final class InitImClickListener implements View.OnClickListener {

    public final FriendTestFragment fragment;

    public InitImClickListener(FriendTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FriendTestFragment fragment = this.fragment;
        IImCoreService iImCoreService = ServiceManager.getService(IImCoreService.class);
        // The Application comes from the fragment's activity, so this click depends on the
        // fragment having one.
        Application application = fragment.requireActivity().getApplication();
        iImCoreService.initIM(application);
    }
}
