package app.core.main.ui.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Opens the signed-in user's home page from the My page. */
public class OpenPersonalPageAction implements Function1<FragmentActivity, Unit> {
    public final Fragment fragment;

    public OpenPersonalPageAction(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(FragmentActivity activity) {
        ServiceManager.getService(IUriService.class).handleSchema(activity, "//assistant/user_homepage?enter_from=mine_tab");
        return Unit.INSTANCE;
    }
}
