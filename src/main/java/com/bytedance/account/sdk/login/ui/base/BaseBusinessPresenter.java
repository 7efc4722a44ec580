/*
 * Base presenter for login pages that sets up a main-thread Handler, the init params and a default
 * error message in onCreate. Image loading and web-page opening are delegated to the external
 * dependency. When that dependency is missing, these calls are only logged and nothing else
 * happens. All of these members depend on onCreate having run first.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.quasavex.assistantphone.R;

import java.util.Map;

/**
 * 业务相关的公用Presenter
 */

public class BaseBusinessPresenter<V extends BaseBusinessContract.View> extends BasePresenter<V>
        implements BaseBusinessContract.Presenter<V> {
    private static final String TAG = "BaseBusinessPresenter";

    /**
     * 主线程的Handler
     */
    public Handler mHandler;

    /**
     * Set in onCreate. loadImage and openWebPage read it, so they require onCreate first.
     */
    public InitParams mCurrentInitParams;


    /**
     * Localized default error text, resolved from resources in onCreate.
     */
    public String mDefaultErrorSting;

    public BaseBusinessPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadImage(String url, final ImageView imageView) {

        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            externalDepend.loadImage(url, imageView);
        } else {
            LogWrapper.error(TAG, "loadImage, externalDepend == null, url=" + url);
        }
    }

    /**
     * Prepares the Handler bound to the main looper so posted work runs on the UI thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler(Looper.getMainLooper());
        mCurrentInitParams = InitParams.getCurrentParams();

        mDefaultErrorSting = getContext().getString(R.string.account_x_default_error_msg);
    }

    @Override
    public void openWebPage(String url, Map<String, ?> extraCommonParams) {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            externalDepend.openSchema(url, extraCommonParams);
        } else {
            LogWrapper.error(TAG, "openWebPage, externalDepend == null");
        }
    }

    /**
     * True when the configured SMS code length is exactly 6, read from the global custom UI
     * config's common config.
     */
    public boolean use6Digits() {
        return InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig().getAuthCodeLength().getSmsCodeLength() == 6;
    }
}
