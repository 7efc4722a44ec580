package app.core.main.ui.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.settings.bean.MineItem;

import app.core2.TestModeManager;

/** A tap on a My page menu item opens the item's link for the current environment. */
public class PersonItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final Fragment fragment;

    public PersonItemClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineItem item = (MineItem) adapter.getItem(position);
        ServiceManager.getService(IUriService.class).handleSchema(fragment.requireContext(),
                item.getUrl(TestModeManager.INSTANCE.getTestMode()));
    }
}
