/*
 * A frame layout showing a network error page with a refresh action. The constructor picks the
 * content. The bundled layout, with its refresh button, is used when no ViewProvider is registered
 * or the context is not a CJPayBaseActivity. Otherwise the provider builds a light view
 * (createHeaderView) or a dark view (createFooterView), and the bundled layout is used if the
 * provider returns null. While the window has focus, a CancelEvent on the EventBus triggers the
 * same refresh listener as the button.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import app.anim.ClickDebouncer;
import app.eventbus.Event2;
import app.eventbus.EventBus;
import app.eventbus.EventListener2;
import app.pay.event.CancelEvent;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.theme.ThemeManager;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity;
import com.quasavex.assistantphone.R;
import d.a.a.b.contract.ViewProvider;

public class GaltaNorNetworkErrorView extends FrameLayout {
    public TextView refreshButton;
    public OnRefreshClickListener refreshListener;
    /**
     * The listener is subscribed only to CancelEvent, and any delivered event calls onRefresh.
     */
    public EventListener2 eventListener = new EventListener2() {
        @Override
        public Class<Event2>[] listEvents() {
            return new Class[]{CancelEvent.class};
        }

        @Override
        public void onEvent(Event2 event) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    };
    /**
     * This is read once in the constructor. addLightView and addDarkView dereference it, which is
     * only reached after the null check.
     */
    public ViewProvider viewFactory;

    public GaltaNorNetworkErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        viewFactory = GaltaNorCallBackCenter.getInstance().viewProvider;
        if(viewFactory == null){
            addDefaultView(context);
            return;
        }
        if(!(context instanceof CJPayBaseActivity)){
            addDefaultView(context);
            return;
        }
        // Activities without multiple-theme support always get the light view.
        if(!((CJPayBaseActivity)context).isSupportMultipleTheme()){
            addLightView(context);
            return;
        }

        // The theme is decided in this order: explicit themeMode first; then system night mode if
        // followSystemNight is set; then the theme config's nightMode.
        String themeMode = HostInfo.themeMode;
        if (!TextUtils.isEmpty(themeMode)) {
            if ("light".equals(themeMode)) {
                // 亮色
                addLightView(context);
            } else if ("dark".equals(themeMode)) {
                // 暗色
                addDarkView(context);
            }else {
                addLightView(context);
            }
        } else if (HostInfo.followSystemNight) {
            // Only MODE_NIGHT_YES selects dark; MODE_NIGHT_NO and any other value select light.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                addDarkView(context);
            } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                addLightView(context);
            }else {
                addLightView(context);
            }
        } else {
            // A missing theme config falls back to the light view.
            ThemeManager.ThemeConfig themeConfig = ThemeManager.getInstance().getThemeConfig();
            if (themeConfig != null) {
                if ("dark".equals(themeConfig.nightMode)) {
                    addDarkView(context);
                } else {
                    addLightView(context);
                }
            }else {
                addLightView(context);
            }
        }
    }

    public final void addDefaultView(Context context){
        // The layout is inflated without a parent, so addView gives it the frame's default layout
        // params instead of those on the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_network_error_layout, null);
        addView(view);
        // refreshButton is assigned only on this path; with provider-built views it stays null.
        refreshButton = view.findViewById(R.id.cj_pay_network_error_refresh_button);
        refreshButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public final void addLightView(Context context){
        View view = viewFactory.createHeaderView(context);
        if (view != null) {
            addView(view);
        } else {
            addDefaultView(context);
        }
    }

    public final void addDarkView(Context context){
        View view = viewFactory.createFooterView(context);
        if (view != null) {
            addView(view);
        } else {
            addDefaultView(context);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach ensures the listener does not stay on the bus after the view
        // leaves its window.
        EventBus.INSTANCE.unregister(eventListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Registration follows window focus, so a CancelEvent sent while the window lacks focus
        // does not trigger a refresh.
        if (hasWindowFocus) {
            EventBus.INSTANCE.register(eventListener);
        } else {
            EventBus.INSTANCE.unregister(eventListener);
        }
    }

    /**
     * The one listener serves both the bundled refresh button and CancelEvent delivery.
     */
    public void setOnRefreshBenClickListener(OnRefreshClickListener listener) {
        refreshListener = listener;
    }

    public interface OnRefreshClickListener {
        void onRefresh();
    }
}
