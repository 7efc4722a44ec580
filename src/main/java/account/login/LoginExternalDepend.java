/*
 * Provides the account SDK's UI dependencies. Loading is shown and hidden through
 * GlobalUIManager's toast-style indicator, and schema links go to the app's IUriService. Image
 * loading, toasts and the loading-state query are left unhandled, returning nothing or false.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.sdk.account.utils.ToastUtils;

import java.util.Map;

public class LoginExternalDepend implements ExternalDepend {
    public final Context context;

    public LoginExternalDepend(LoginFlowFinisher loginFlowFinisher, Context context) {
        this.context = context;
    }

    @Override
    public void dismissLoadingView() {
        GlobalUIManager.hideLoading();
    }

    @Override
    public boolean isShowingLoading() {
        // Always false, since no loading state is tracked here.
        return false;
    }

    @Override
    public void loadImage(String str, ImageView imageView) {
    }

    @Override
    public void openSchema(String str, Map<String, ?> map) {
        Logger.d("XAccountInit", "openWebPage: " + str);
        ServiceManager.getService(IUriService.class).handleSchema(this.context, str);
        // After the router has run, this one URI gets extra handling: a toast is shown and, when a
        // flow controller is active, the current flow steps back.
        if(TextUtils.equals(str, "custom://com.bd.uri?action=mobileUnavailable")) {
            ToastUtils.showToast(LaunchApplication.sApplication, "自定义实现跳转处理手机不可用");
            AccountFlowController currentFlowController = XAccountImpl.getInstance().getCurrentFlowController();
            if(currentFlowController != null) {
                currentFlowController.flowBack();
            }
        }
    }

    @Override
    public boolean showLoadingView(Activity activity, String str) {
        // The activity and text are ignored, and true reports that a loading view was shown.
        GlobalUIManager.showLoading(Loading.Style.Toast);
        return true;
    }

    @Override
    public boolean showToast(String str) {
        return false;
    }
}
