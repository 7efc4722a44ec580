/*
 * Decides whether a JS bridge method may run for the current page URL. auth first tries newJsAuth,
 * which applies any privilege override, finds the rule list for the URL's host and picks the first
 * rule whose regex matches at the start of the URL. That rule's group and its include and exclude
 * lists give TRUE or FALSE. TRUE allows the call, FALSE leaves only the service config check for
 * protected methods, and every other result falls back to oldJsAuth's safe-list and config checks.
 * newJsAuth overwrites the rule map, flag and local-file fields on each call.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.BridgeMethodInfo;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.auth.AbsBridgeAuthFilter;
import com.bytedance.sdk.bridge.auth.model.AuthRule;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目标域名 x 黑白名单 checker
 */
public class PrivilegeAuthFilter<T, B> extends AbsBridgeAuthFilter<T> {
    private static final String TAG = "PrivilegeAuthFilter";
    /**
     * May be null; every use below checks for null and then denies, except for public methods.
     */
    private BridgePrivilegeService<T, B> privilegeService;
    /**
     * Refreshed on every newJsAuth call, so these fields only hold the values from the most recent
     * call.
     */
    private Map<String, List<AuthRule>> authRuleMap;
    private boolean isNewAuthRequestEnable;
    private String localFileUrl;

    public PrivilegeAuthFilter(BridgePrivilegeService<T, B> privilegeService) {
        this.privilegeService = privilegeService;
    }

    /**
     * 关键是要区别是否为公共JSB方法，公共JSB方法不做校验处理
     * @param url 当前WebView的URL
     * @param methodInfo
     * @return 是否放权
     */
    @Override
    public boolean auth(T url, BridgeMethodInfo methodInfo) {
        NewPrivilegeAuthResult result = newJsAuth(url, methodInfo);

        switch (result) {
            case TRUE: //如果newJsAuth返回了TRUE，直接放权
                return true;
            case FALSE: //如果newJsAuth返回了FALSE，只检查config
                return checkConfig(url, methodInfo);
            case EXCEPTION_AUTH_RULE_EMPTY: //其余结果都走旧逻辑
            default:
                // The flag is read again from the manager rather than from the field, so it is
                // current even if newJsAuth returned before setting it.
                return oldJsAuth(url, methodInfo, JsBridgeAuthManager.getInstance().isNewAuthRequestEnable());
        }
    }

    public NewPrivilegeAuthResult newJsAuth(T url, BridgeMethodInfo info) {
        // Mutates info in place, so the public check here and all later checks, including
        // oldJsAuth, see the overridden privilege.
        overrideMethodPrivilege(info); // 检查当前jsb是否被重写了PrivilegeType
        if ("public".equals(info.getMethodPrivilege())) {
            return NewPrivilegeAuthResult.TRUE;
        }

        authRuleMap = JsBridgeAuthManager.getInstance().tryGetAuthRuleMap();
        isNewAuthRequestEnable = JsBridgeAuthManager.getInstance().isNewAuthRequestEnable();
        localFileUrl = JsBridgeAuthManager.getInstance().getLocalFileUrl();
        // A non-String url type also takes this result, which auth routes to the old logic.
        if (!isNewAuthRequestEnable || authRuleMap.isEmpty() || !(url instanceof String)) {
            return NewPrivilegeAuthResult.EXCEPTION_AUTH_RULE_EMPTY;
        }

        try {
            String urlStr = (String) url;

            if (TextUtils.isEmpty(urlStr)) {
                return NewPrivilegeAuthResult.EXCEPTION_EMPTY_URL;
            }

            // Pages under the configured local file prefix are allowed without any host rule
            // lookup.
            if (!TextUtils.isEmpty(localFileUrl) && urlStr.startsWith(localFileUrl)) {
                return NewPrivilegeAuthResult.TRUE;
            }

            // Schemes other than http and https, such as file or about, get EXCEPTION_NOT_HTTP and
            // so fall back to oldJsAuth.
            if (!isHttpUrl(urlStr)) {
                return NewPrivilegeAuthResult.EXCEPTION_NOT_HTTP;
            }

            String host = parseUriHost(urlStr);
            Logger.INSTANCE.d(TAG, "auth url = " + urlStr);
            if (TextUtils.isEmpty(host)) {
                return NewPrivilegeAuthResult.EXCEPTION_PARSE_HOST_ERROR;
            }

            String bridgeMethodName = info.getBridgeMethodName();
            String bridgeMethodPrivilege = info.getMethodPrivilege();

            if (TextUtils.isEmpty(bridgeMethodName)) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("error_msg", "newJsAuth error, bridgeName is empty");
                    extra.put("bridge_name", "bridgeName is empty");
                    extra.put("error_code", 1);
                    extra.put("event_type", "newAuth");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Monitor code 1 marks a missing bridge name, code 2 a missing privilege, and code
                // 3 a runtime exception.
                BridgeMonitor.INSTANCE.monitorEvent(1, "newAuth", null, extra);

                return NewPrivilegeAuthResult.EXCEPTION_BRIDGE_NAME_EMPTY;
            }

            if (TextUtils.isEmpty(bridgeMethodPrivilege)) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("error_msg", "bridgePrivilege is empty");
                    extra.put("bridge_name", bridgeMethodName);
                    extra.put("error_code", 2);
                    extra.put("event_type", "newAuth");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                BridgeMonitor.INSTANCE.monitorEvent(2, "newAuth", null, extra);

                return NewPrivilegeAuthResult.EXCEPTION_BRIDGE_PRIVILEGE_EMPTY;
            }

            authRuleMap = JsBridgeAuthManager.getInstance().tryGetAuthRuleMap();
            // 先用2级域名去查找鉴权规则
            String[] hostArray = host.split("\\.");
            // Keeps the last two host labels: "m.api.example.com" gives "example.com", and a
            // single-label host such as "localhost" is used as is.
            String postHost = hostArray == null || hostArray.length <= 1
                    ? host
                    : "" + hostArray[hostArray.length - 2] + "." + hostArray[hostArray.length - 1];
            List<AuthRule> rules = authRuleMap.get(postHost);
            if (rules != null) {
                return newAuthCheckWrapper(urlStr, bridgeMethodName, bridgeMethodPrivilege, rules);
            }

            // Fallback when the two-label key misses: the first map entry, in iteration order,
            // whose key equals the host or is a dot-suffix of it wins. For example, host
            // "a.example.co.uk" misses "co.uk" but matches key "example.co.uk".
            for (Map.Entry<String, List<AuthRule>> entry : authRuleMap.entrySet()) {
                String authHost = entry.getKey(); // 鉴权规则内的域名，不包含协议前缀
                if (TextUtils.equals(host, authHost) // Host精确匹配
                        || host.endsWith("." + authHost) // Host后缀匹配
                ) {
                    List<AuthRule> authRules = entry.getValue();
                    return newAuthCheckWrapper(urlStr, bridgeMethodName, bridgeMethodPrivilege, authRules);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();

            JSONObject extra = new JSONObject();
            JSONObject monitor = new JSONObject();
            try {
                extra.put("error_msg", "exception : " + e.getMessage());
                extra.put("error_code", 3);
                extra.put("event_type", "newAuth");
            } catch (JSONException ee) {
                ee.printStackTrace();
            }
            BridgeMonitor.INSTANCE.monitorEvent(3, "newAuth", monitor, extra);

            return NewPrivilegeAuthResult.EXCEPTION_RUNTIME;
        }

        // No host key matched, so auth sends the call to the old logic rather than denying it.
        return NewPrivilegeAuthResult.EXCEPTION_AUTH_RULE_EMPTY;
    }

    /**
     * 用给定的jsb名称和权限构造方法信息后鉴权
     */
    public NewPrivilegeAuthResult newRawJsAuth(T url, String bridgeName, String bridgePrivilege) {
        // The other BridgeMethodInfo fields are null; only the name and privilege are used by the
        // checks.
        return newJsAuth(url, new BridgeMethodInfo(null, bridgeName, bridgePrivilege, null, null));
    }

    private boolean oldJsAuth(T url, BridgeMethodInfo info, boolean useNewAuth) {
        overrideMethodPrivilege(info);

        // When the new flow is enabled, each fallback call asks the service to request the auth
        // API before deciding.
        if (useNewAuth) {
            if (privilegeService != null) {
                privilegeService.requestAuthApi();
            }
        }

        if ("public".equals(info.getMethodPrivilege())) {
            return true;
        }

        // 旧的放权判断逻辑
        if (privilegeService != null) {
            // A safe-listed URL is allowed outright; otherwise only protected methods can pass,
            // through the config check.
            if (privilegeService.checkSafeList(url)) {
                return true;
            }

            return checkConfig(url, info);
        }

        return false;
    }


    private NewPrivilegeAuthResult newAuthCheckWrapper(String url, String bridgeMethodName, String bridgePrivilege, List<AuthRule> list) {
        if (newAuthCheck(url, bridgeMethodName, bridgePrivilege, list)) {
            return NewPrivilegeAuthResult.TRUE;
        }
        return NewPrivilegeAuthResult.FALSE;
    }

    private static String parseUriHost(String urlStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Uri.parse(urlStr).getHost();
        }

        // 低版本系统只解析第一个反斜杠之前的部分
        int firstSlashIndex = urlStr.indexOf('\\');
        if (firstSlashIndex == -1) {
            return Uri.parse(urlStr).getHost();
        }

        String validUrlStr = urlStr.substring(0, firstSlashIndex);
        return Uri.parse(validUrlStr).getHost();
    }

    private static boolean isHttpUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        return urlStr.startsWith("http://") || urlStr.startsWith("https://");
    }

    /**
     * 按url开头匹配到的鉴权规则判断是否放权
     * @return 是否放权
     */
    private boolean newAuthCheck(String url, String bridgeMethodName, String bridgePrivilege, List<AuthRule> authRuleList) {
        // If no rule matches, group stays empty and the method returns false.
        List<String> includeJsb = new ArrayList<>();
        List<String> excludeJsb = new ArrayList<>();
        String group = "";
        if (authRuleList != null && authRuleList.size() > 0) {
            ruleLoop:
            for (AuthRule authRule : authRuleList) {
                if (authRule != null) {
                    // Patterns are compiled on every call. Rules are tried in list order, and the
                    // labeled break stops at the first rule with a match starting at index 0.
                    Pattern pattern = Pattern.compile(authRule.getPattern());
                    Matcher matcher = pattern.matcher(url);
                    // find scans the whole URL, so a pattern that matches only later in the URL is
                    // skipped after its matches run out.
                    while (matcher.find()) {
                        Logger.INSTANCE.d(TAG, "match str = " + matcher.group() + " matcher.start() " + matcher.start());
                        if (matcher.start() == 0) {
                            group = authRule.getGroup();
                            includeJsb = authRule.getIncludedMethods();
                            excludeJsb = authRule.getExcludedMethods();
                            break ruleLoop;
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(group)) {
            // Compares weights, for example a protected method (2) under a private group (3): 3 >=
            // 2, so the group covers it.
            if (isGroupMatchAuth(bridgePrivilege, group)) { //命中权限组
                if (excludeJsb.contains(bridgeMethodName)) {
                    return false;
                } else {
                    // Without namespace ignoring, the exclude check above by full name is the only
                    // one needed.
                    if (!BridgeManager.INSTANCE.getBridgeConfig().isIgnoreNameSpace()) { // 如果不忽略命名空间，当前url权限组为放权，且排除名单内没有命中，则放权
                        return true;
                    } else { // 如果忽略命名空间，放权或拦截前，都需要看一下排除名单是否命中（忽略命名空间），命中则不放
                        // Exclude entries are compared by last segment, so an excluded "app.share"
                        // also blocks "x.share".
                        return !checkListWithoutNamespace(excludeJsb, getBridgeNameWithoutNamespace(bridgeMethodName));
                    }
                }
            } else { // 权限组不放权
                // The group does not cover the method, so it needs an explicit include and must
                // not also be excluded.
                if (includeJsb.contains(bridgeMethodName)) { // 放行名单如果命中，看是否命中排除名单，如果排除名单没命中，则放权
                    return !excludeJsb.contains(bridgeMethodName);
                } else { // 放行名单如果未命中，如果不忽略命名空间，则拦截；否则忽略命名空间再看放行名单和排除名单
                    if (!BridgeManager.INSTANCE.getBridgeConfig().isIgnoreNameSpace()) {
                        return false;
                    }

                    // Both lists are matched by last segment: the method needs an include match
                    // and no exclude match.
                    String bridgeNameWithoutNamespace = getBridgeNameWithoutNamespace(bridgeMethodName);
                    if (!checkListWithoutNamespace(includeJsb, bridgeNameWithoutNamespace)) {
                        return false;
                    }

                    return !checkListWithoutNamespace(excludeJsb,bridgeNameWithoutNamespace);
                }
            }
        }

        return false;
    }

    private static boolean isGroupMatchAuth(String jsbPrivilege, String group) {
        // Missing privilege or group never matches. Two non-empty but unrecognized values both
        // weigh -1 and so compare as a match.
        if (TextUtils.isEmpty(jsbPrivilege) || TextUtils.isEmpty(group)) {
            return false;
        }

        int jsbGroupWeight = getGroupWeight(jsbPrivilege);
        int authGroupWeight = getGroupWeight(group);

        // 如果config里的group权重为public，则取public权重的host所能使用的jsb
        // 如果config里的group权重为protected，则取public/protected权重的host所能使用的jsb
        // 如果config里的group权重为private，则取public/protected/private权重的所能使用的jsb（即所有jsb都可以使用）
        return authGroupWeight >= jsbGroupWeight;
    }

    /**
     * "x.y.getInfo" becomes "getInfo"; a name without dots is returned unchanged.
     */
    private String getBridgeNameWithoutNamespace(String bridgeName) {
        if (TextUtils.isEmpty(bridgeName)) {
            return bridgeName;
        }
        String[] names = bridgeName.split("\\.");
        if (names == null || names.length <= 1) {
            return bridgeName;
        }

        String bridgeNameWithoutNamespace = names[names.length - 1];
        return bridgeNameWithoutNamespace;
    }

    /**
     * Matches when any list entry has the same last segment as the given name; a null list matches
     * nothing.
     */
    private boolean checkListWithoutNamespace(List<String> list, String bridgeNameWithoutNamespace) {
        if (list == null) {
            return false;
        }

        for (String item : list) {
            if (TextUtils.equals(getBridgeNameWithoutNamespace(item), bridgeNameWithoutNamespace)) {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param groupType
     * @return 数值越大，权重越高，可覆盖到低权重的JSB方法；未知分组为-1
     */
    private static int getGroupWeight(String groupType) {
        if (TextUtils.isEmpty(groupType)) {
            return -1;
        }

        // Case-insensitive, so "Private" weighs the same as "private".
        switch (groupType.toLowerCase()) {
            case "public":
                return 1;
            case "protected":
                return 2;
            case "private":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * 老的鉴权逻辑--------开始
     */
    private boolean checkConfig(T url, BridgeMethodInfo info) {
        // Only methods whose current privilege is protected can be allowed by config; private or
        // unknown ones are denied here.
        if (privilegeService != null && "protected".equals(info.getMethodPrivilege())) {
            return privilegeService.checkConfig(url, info.getBridgeMethodName());
        } else {
            return false;
        }
    }
    /**
     * 老的鉴权逻辑--------结束
     */

    /**
     * 如果方法被重写了权限，则使用重写后的权限
     * @param info
     */
    private void overrideMethodPrivilege(BridgeMethodInfo info) {
        if (info == null) {
            return;
        }

        String bridgeName = info.getBridgeMethodName();
        if (TextUtils.isEmpty(bridgeName)) {
            return;
        }

        // Keys are the privilege to assign, and values are the method names that receive it.
        Map<String, List<String>> map = JsBridgeAuthManager.getInstance().tryGetOverriddenMethods();
        if (map == null || map.isEmpty()) {
            return;
        }

        boolean ignoreNamespace = BridgeManager.INSTANCE.getBridgeConfig().isIgnoreNameSpace();
        String matchBridgeNameWithoutNamespace = getBridgeNameWithoutNamespace(bridgeName);

        // The first entry in map iteration order whose list names the method sets the privilege;
        // later entries are not consulted.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> methods = entry.getValue();
            if (methods == null || methods.isEmpty()) {
                continue;
            }
            if (methods.contains(bridgeName) || (ignoreNamespace && checkListWithoutNamespace(methods, matchBridgeNameWithoutNamespace))) { // 完整名称匹配，或忽略命名空间后匹配
                info.setMethodPrivilege(entry.getKey());
                return;
            }
        }
    }
}
