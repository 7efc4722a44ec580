/*
 * Turns a route string into a RouteBuilder and later resolves it to a registered Activity or
 * Fragment. parse stores the module and path on the shared singleton and returns a builder that
 * holds only the query parameters. dispatch then reads those stored fields, so a builder opens
 * whatever route was parsed most recently, which may not be its own. dispatch loads a per-module
 * route table by reflection and looks up the path. It then either starts an Activity or returns a
 * new Fragment with the extras as arguments.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Router {
    public static Router instance;

    /**
     * 模块名,被约定的路由格式中的数据1
     * 例：/bankcard/GaltaNorBankCardActivity 中的bankcard
     */
    public String module;

    /**
     * 路由名,被约定的路由格式中的数据2
     * 例：/bankcard/GaltaNorBankCardActivity 中的/bankcard/GaltaNorBankCardActivity
     */
    public String path;

    /**
     * Lazy creation checked twice, with the second check inside the lock, so concurrent first
     * callers still share one instance.
     */
    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public RouteBuilder parse(String schema) {

        //协议格式 sslocal://galtanor/bankcard/GaltaNorCardBinActivity?key=value 或 /bankcard/GaltaNorCardBinActivity?key=value
        if (TextUtils.isEmpty(schema)) {
            throw new IllegalArgumentException("路由schema不能为空");
        }

        String path = "";
        if (schema.startsWith("sslocal://galtanor")) {
            path = schema.substring("sslocal://galtanor".length());//去掉sslocal://galtanor,path是/bankcard/GaltaNorCardBinActivity
            module = extractModule(path);

            int queryIndex = schema.indexOf("?");
            if (queryIndex > -1) {
                this.path = schema.substring("sslocal://galtanor".length(), queryIndex);
            } else {
                this.path = schema.substring("sslocal://galtanor".length());
            }
            return parseQuery(schema);
        } else if (!TextUtils.isEmpty(schema) && schema.startsWith("/")) {
            path = schema;//path是/bankcard/GaltaNorCardBinActivity
            module = extractModule(path);

            int queryIndex = schema.indexOf("?");
            if (queryIndex > -1) {
                this.path = schema.substring(0, queryIndex);
            } else {
                this.path = schema;
            }

            // The prefix is added so Uri.parse sees a full URI and getQuery can find the
            // parameters.
            return parseQuery("sslocal://galtanor" + schema);
        } else {
            throw new IllegalArgumentException("路由schema需要以/开头，如cardbin页面：/bankcard/GaltaNorCardBinActivity");
        }

    }

    /**
     * Each query pair from the decoded query goes into the extras as an int if it parses as one,
     * else as a long, else as a string; e.g. a=12&b=3000000000&c=x gives int 12, long 3000000000
     * and string x. A later duplicate key replaces the earlier one in the Bundle.
     */
    public final RouteBuilder parseQuery(String schema) {
        RouteBuilder builder = new RouteBuilder();
        Uri uri = Uri.parse(schema);

        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] params = query.split("&");
            for (int i = 0; i < params.length; i++) {
                // A pair with no "=" leaves item with one element and is stored with an empty
                // value.
                String[] item = params[i].split("=", 2);
                // Splitting into at most two parts keeps any further = inside the value, so k=a=b
                // stores a=b.
                String key = item[0];
                String value = item.length > 1 ? item[1] : "";
                try {
                    builder.extras.putInt(key, Integer.parseInt(value));
                } catch (Exception e) {
                    try {
                        builder.extras.putLong(key, Long.parseLong(value));
                    } catch (Exception exception) {
                        try {
                            builder.extras.putString(key, value);
                        } catch (Exception exception1) {
                        }

                    }
                }
            }
        }
        return builder;
    }

    /** Same as parse. */
    public RouteBuilder build(String schema) {
        return parse(schema);
    }

    /**
     * /bankcard/GaltaNorCardBinActivity => bankcard
     */
    public final String extractModule(String path) {
        // A path with only its leading slash, such as /bankcard, has no second segment and is
        // rejected.
        if (path.lastIndexOf("/") == 0) {
            throw new IllegalArgumentException("路由schema需要以/开头，如cardbin页面：/bankcard/GaltaNorCardBinActivity");
        }
        // "/bankcard/GaltaNorCardBinActivity" gives "bankcard"; the text between the first and second
        // slash.
        String module = path.substring(1, path.indexOf("/", 1));
        // This is empty for paths starting with two slashes; e.g. //x/y gives substring(1, 1).
        if (TextUtils.isEmpty(module)) {
            throw new IllegalArgumentException("路由schema需要以/开头，如cardbin页面：/bankcard/GaltaNorCardBinActivity");
        }

        return module;
    }

    /**
     * 跳转Activity时返回null，Fragment时返回其实例
     */
    public Object dispatch(@NonNull Context context, RouteBuilder builder, int requestCode) {
        // The route table class name is the fixed prefix plus the module from the last parse, e.g.
        // GaltaNorRouter$$bankcard for module bankcard.
        String className = "com.android.ttcjpaysdk.base.service.GaltaNorRouter$$" + module;
        Object value = null;
        try {
            Class<?> module = Class.forName(className);
            Method method = module.getDeclaredMethod("getRouterMap");
            // getRouterMap is found and invoked by reflection; the map it returns is looked up by
            // the full stored path, such as /bankcard/GaltaNorCardBinActivity.
            HashMap<String, CJRouterBean> map = (HashMap<String, CJRouterBean>) method.invoke(module);
            if (!map.isEmpty()) {
                CJRouterBean bean = map.get(path);
                if (bean == null) {
                    // This exception, like any failure in the try block, is caught below and only
                    // printed, so the caller just gets null.
                    throw new RuntimeException(path + "未被注册，请检查代码中是否注册了此路由");
                }

                if (bean.type == CJRouterBean.Type.ACTIVITY) {
                    Intent intent = new Intent(context, bean.targetClz);
                    intent.putExtras(builder.extras);
                    if (requestCode > 0) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                    // Animations are applied after the start call, and only when the context is an
                    // Activity and at least one id is set.
                    if ((builder.exitAnim != 0 || builder.enterAnim != 0) &&
                            context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(builder.enterAnim, builder.exitAnim);
                    }
                } else if (bean.type == CJRouterBean.Type.FRAGMENT) {
                    // The Fragment is created through its no-argument constructor and returned
                    // without being shown; for Activities value stays null.
                    Fragment fragment = (Fragment) bean.targetClz.newInstance();
                    fragment.setArguments(builder.extras);
                    value = fragment;
                }
            } else {
                throw new RuntimeException("GaltaNorRouter路由表加载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
