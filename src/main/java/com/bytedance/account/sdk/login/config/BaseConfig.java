/*
 * Holds the settings shared by the flow configs that extend it: entry source, flow listener, error
 * interceptor, extra tracking parameters, a bundle, immersive mode and a page type. Values are set
 * on a self-typed builder, and the constructor copies them into final fields, reading the current
 * InitParams for the UI config and the interceptor. Getters return the stored references as they
 * are, so a tracking map or bundle that the caller changes after building is seen here.
 */
package com.bytedance.account.sdk.login.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.listener.RequestInterceptor;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;

import java.util.Map;

public class BaseConfig {

    private final boolean immersive;
    private final FlowListener mFlowListener;
    private final Map<String, String> extraTrackParams;
    /**
     * Exposed as a public field with no getter; it is null when setBundle was not called.
     */
    public final Bundle bundle;
    private final RequestInterceptor.ErrorInterceptor mErrorInterceptor;
    private final String mEnterFrom;
    /**
     * Boxed so that an unset page type stays null instead of taking a default code.
     */
    public final Integer pageType;

    public <T extends Builder<T>> BaseConfig(T builder) {
        this.mEnterFrom = builder.enterFrom;
        this.mFlowListener = builder.flowListener;
        // A custom UI config goes to the current InitParams, not into this object, so building
        // changes state outside this config; with none set, InitParams is left as it was.
        if (builder.uiConfigEntity != null){
            InitParams.getCurrentParams().setCustomUiConfig(builder.uiConfigEntity);
        }
        // The fallback is read once, here, so a later change to the InitParams interceptor does
        // not reach a config that is already built.
        if (builder.errorInterceptor == null) {
            this.mErrorInterceptor = InitParams.getCurrentParams().getErrorInterceptor();
        } else {
            this.mErrorInterceptor = builder.errorInterceptor;
        }
        this.immersive = builder.immersive;
        this.extraTrackParams = builder.extraTrackParams;
        this.bundle = builder.bundle;
        this.pageType = builder.pageType;
    }

    public String getEnterFrom() {
        return mEnterFrom;
    }

    public RequestInterceptor.ErrorInterceptor getErrorInterceptor() {
        return this.mErrorInterceptor;
    }

    public Map<String, String> getExtraTrackParams() {
        return extraTrackParams;
    }

    public FlowListener getFlowListener() {
        return this.mFlowListener;
    }

    public boolean isImmersive() {
        return immersive;
    }

    /**
     * T is the concrete subclass builder and the setters return it, so a chain such as new
     * ChangeMobileFlowConfig.Builder().setEnterFrom(s).setBindConflictListener(l) keeps the
     * subclass methods reachable.
     */
    public static class Builder<T extends Builder<T>> {
        public String enterFrom;
        public FlowListener flowListener;
        public boolean immersive;
        public Map<String, String> extraTrackParams;
        public Bundle bundle;
        public RequestInterceptor.ErrorInterceptor errorInterceptor;
        public UiConfigEntity uiConfigEntity;

        public Integer pageType;
        public Builder() {

        }

        public T setBundle(Bundle bundle) {
            this.bundle = bundle;
            // Unchecked cast; it holds because each subclass builder shown declares itself as T.
            return (T) this;
        }

        public T setCustomUiConfig(UiConfigEntity builder){
            this.uiConfigEntity = builder;
            return (T) this;
        }

        public T setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return (T) this;
        }

        public T setErrorInterceptor(RequestInterceptor.ErrorInterceptor errorInterceptor) {
            this.errorInterceptor = errorInterceptor;
            return (T) this;
        }

        public T setExtraTrackParams(Map<String, String> extraTrackParams) {
            this.extraTrackParams = extraTrackParams;
            return (T) this;
        }

        public T setFlowListener(FlowListener flowListener) {
            this.flowListener = flowListener;
            return (T) this;
        }

        public T setImmersive(boolean immersive) {
            this.immersive = immersive;
            return (T) this;
        }

        public T setPageType(Integer pageType) {
            this.pageType = pageType;
            return (T) this;
        }
    }

    /**
     * Factory for the protocol dialog, given a context and a check listener; LoginFlowConfig
     * carries one from its builder.
     */
    public interface IProtocolDialog{
        Dialog getDialog(Context context, ProtocolView.ProtocolCheckListener protocolCheckListener);
    }
}
