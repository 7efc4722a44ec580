package app.core.main.ui.mine;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.quasavex.toplayer.main.tabs.my.data.PersonItemsManager;
import com.quasavex.assistantphone.ui.fragment.MineFragment;

import app.core.main.state.ItemStateObservable;

/** New settings bring the My page new menu items and a new update badge. */
public class MineSettingsUpdateListener implements SettingsUpdateListener {
    public final MineFragment fragment;

    public MineSettingsUpdateListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingsUpdate(SettingsData data) {
        ItemStateObservable.Holder.instance.update(PersonItemsManager.INSTANCE.getNewItem());
        if (fragment.getView() != null) {
            fragment.refreshBadge();
        }
    }
}
