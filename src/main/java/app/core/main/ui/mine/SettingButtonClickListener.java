package app.core.main.ui.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.mpaas.router.RoutPath;
import com.bytedance.router.SmartRouter;

/** The My page's settings button opens the settings page. */
public class SettingButtonClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public SettingButtonClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SmartRouter.buildRoute(fragment.requireContext(), RoutPath.ROUTE_SETTINGS_ACTIVITY).open();
    }
}
