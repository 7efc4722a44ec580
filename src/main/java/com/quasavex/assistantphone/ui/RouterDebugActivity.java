/*
 * Debug screen that lets a tester fire router URIs by hand. onCreate inflates a layout, looks up
 * its eight child views one at a time, wraps them in the generated binding and wires their click
 * handlers. The start button sends whatever URI is typed in the text field, and each of the six
 * route TextViews sends its own displayed text. Every handler goes through the shared
 * uriService.handleSchema with this activity as context. If any required view is absent, onCreate
 * ends by throwing rather than showing a partly built screen.
 */
package com.quasavex.assistantphone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.databinding.ActivityRouterDebugBinding;

/**
 * The route annotation maps the listed URI to this activity, so the router can open this screen by
 * that address.
 */
@RouteUri({"sslocal://assistant_local/test/router"})
public class RouterDebugActivity extends AppCompatActivity {
    // Looked up once when the instance is constructed; every click handler below goes through this
    // one instance.
    public IUriService uriService = ServiceManager.getService(IUriService.class);
    // Assigned only after all eight views have been found; the listeners read the views through it
    // rather than through the local variables.
    public ActivityRouterDebugBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, so no container layout params are
        // applied; the root is attached later by setContentView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_router_debug, null, false);
        // Views are bound by hand; id tracks the current lookup so a missing view can be reported.
        int id = R.id.route_activity;
        TextView routeActivity = (TextView) rootView.findViewById(R.id.route_activity);
        if (routeActivity != null) {
            id = R.id.route_forum;
            TextView routeForum = (TextView) rootView.findViewById(R.id.route_forum);
            if (routeForum != null) {
                id = R.id.route_lynx_app_detail;
                TextView routeLynxAppDetail = (TextView) rootView.findViewById(R.id.route_lynx_app_detail);
                if (routeLynxAppDetail != null) {
                    id = R.id.route_lynx_popup;
                    TextView routeLynxPopup = (TextView) rootView.findViewById(R.id.route_lynx_popup);
                    if (routeLynxPopup != null) {
                        id = R.id.route_mine;
                        TextView routeMine = (TextView) rootView.findViewById(R.id.route_mine);
                        if (routeMine != null) {
                            id = R.id.route_store;
                            TextView routeStore = (TextView) rootView.findViewById(R.id.route_store);
                            if (routeStore != null) {
                                id = R.id.start_router;
                                Button startRouter = (Button) rootView.findViewById(R.id.start_router);
                                if (startRouter != null) {
                                    id = R.id.test_url;
                                    EditText testUrl = (EditText) rootView.findViewById(R.id.test_url);
                                    if (testUrl != null) {
                                        // The layout root must be a ScrollView, because this cast
                                        // throws ClassCastException otherwise.
                                        ScrollView scrollView = (ScrollView) rootView;
                                        // Reached only when every lookup above returned non-null,
                                        // so the binding never holds a null view.
                                        this.binding = new ActivityRouterDebugBinding(scrollView, routeActivity, routeForum, routeLynxAppDetail, routeLynxPopup, routeMine, routeStore, startRouter, testUrl);
                                        setContentView(scrollView);
                                        this.binding.startRouter.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The field is read at click time, so edits made
                                                // after onCreate are used; an empty field makes the
                                                // click do nothing.
                                                String url = RouterDebugActivity.this.binding.testUrl.getText().toString();
                                                if (!TextUtils.isEmpty(url)) {
                                                    RouterDebugActivity.this.uriService.handleSchema(RouterDebugActivity.this, url);
                                                }
                                            }
                                        });
                                        // Each route TextView acts as its own preset: the text it
                                        // shows is passed unchanged as the URI, so changing the
                                        // label in the layout changes the target.
                                        this.binding.routeStore.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeStore.getText().toString());
                                            }
                                        });
                                        this.binding.routeActivity.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeActivity.getText().toString());
                                            }
                                        });
                                        this.binding.routeForum.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeForum.getText().toString());
                                            }
                                        });
                                        this.binding.routeMine.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeMine.getText().toString());
                                            }
                                        });
                                        this.binding.routeLynxAppDetail.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeLynxAppDetail.getText().toString());
                                            }
                                        });
                                        this.binding.routeLynxPopup.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouterDebugActivity routerDebugActivity = RouterDebugActivity.this;
                                                routerDebugActivity.uriService.handleSchema(routerDebugActivity, routerDebugActivity.binding.routeLynxPopup.getText().toString());
                                            }
                                        });
                                        // Returning here skips the throw below, which is reached
                                        // only when one of the nested null checks fails.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last view looked up, so if for example routeForum is missing, the message
        // carries the resource name of route_forum from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
