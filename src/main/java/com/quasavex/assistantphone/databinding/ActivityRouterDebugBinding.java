package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_router_debug.xml.
 */
public final class ActivityRouterDebugBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView routeActivity;
    @NonNull
    public final TextView routeForum;
    @NonNull
    public final TextView routeLynxAppDetail;
    @NonNull
    public final TextView routeLynxPopup;
    @NonNull
    public final TextView routeMine;
    @NonNull
    public final TextView routeStore;
    @NonNull
    public final Button startRouter;
    @NonNull
    public final EditText testUrl;

    public ActivityRouterDebugBinding(@NonNull ScrollView rootView, @NonNull TextView routeActivity, @NonNull TextView routeForum,
            @NonNull TextView routeLynxAppDetail, @NonNull TextView routeLynxPopup, @NonNull TextView routeMine,
            @NonNull TextView routeStore, @NonNull Button startRouter, @NonNull EditText testUrl) {
        this.rootView = rootView;
        this.routeActivity = routeActivity;
        this.routeForum = routeForum;
        this.routeLynxAppDetail = routeLynxAppDetail;
        this.routeLynxPopup = routeLynxPopup;
        this.routeMine = routeMine;
        this.routeStore = routeStore;
        this.startRouter = startRouter;
        this.testUrl = testUrl;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
