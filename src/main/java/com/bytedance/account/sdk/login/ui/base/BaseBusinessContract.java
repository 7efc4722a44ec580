/*
 * Defines the view and presenter contracts that login pages share, on top of the base contract.
 * Views expose host access, toasts, loading state, protocol checks and colour config. Presenters
 * load images and open web pages.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.widget.ImageView;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;

import java.util.Map;

public interface BaseBusinessContract {

    /**
     * Views add user feedback (toast, error, loading dialog), protocol-agreement checking and
     * colour configuration to the empty base view.
     */
    interface View extends BaseContract.View {
        XAccountHost getAccountHost();
         void showErrorMsg(String s);
         void showToast(String text);
         void showLoadingDialog();
         void showLoadingDialog(String text);
         void dismissLoadingDialog();
         boolean isShowingLoading();
        String getProtocolPrivacyText();
         void checkProtocol(ProtocolView.ProtocolCheckListener checkListener);
         ColorPalette getColorPaletteConfig();
    }

    /**
     * Presenters are typed to a business view and add image loading and web-page opening for it.
     */
    interface Presenter<V extends View> extends BaseContract.Presenter<V> {
        void loadImage(String url, final ImageView imageView);
        void openWebPage(String url, Map<String, ?> extraCommonParams);
    }
}
