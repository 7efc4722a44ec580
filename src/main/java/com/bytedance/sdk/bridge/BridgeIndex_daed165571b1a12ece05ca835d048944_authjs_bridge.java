/*
 * Registers JSAuthenticateModuleImpl as the handler of the bridge names "config" and "app.config".
 * When either name is looked up, both reflected methods are recorded as public ASYNC entries.
 * getSubscriberInfoMap fills the shared name map on first use, registers the class's methods if
 * the requested name is known, and then copies every stored SubscriberInfo into the caller's map.
 * The maps are static and shared by all instances of this index.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.js.auth.JSAuthenticateModuleImpl;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_daed165571b1a12ece05ca835d048944_authjs_bridge implements IBridgeIndex {
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> targetMap, String nameKey) {
        // An empty name map is the only trigger for filling it here, and nothing in this class
        // ever clears it.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(nameKey)) {
            // Both names point at the same class, so asking for either one registers both config
            // and appConfig.
            putSubscriberInfoMap(sClassNameMap.get(nameKey));
        }
        targetMap.putAll(sSubscriberInfoMap);
    }

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("config", JSAuthenticateModuleImpl.class);
            sClassNameMap.put("app.config", JSAuthenticateModuleImpl.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void putSubscriberInfoMap(Class<?> clazz) {
        if (clazz.equals(JSAuthenticateModuleImpl.class)) {
            try {
                // Each method takes IBridgeContext and then a JSONObject. The array mirrors this
                // with a type-1 entry followed by a JSONObject entry keyed "__all_params__" with a
                // null default.
                putSubscriberInfo(JSAuthenticateModuleImpl.class, JSAuthenticateModuleImpl.class.getDeclaredMethod("config", IBridgeContext.class, JSONObject.class),
                        "config", "public", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(1),
                                new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)
                        }
                );
                putSubscriberInfo(JSAuthenticateModuleImpl.class, JSAuthenticateModuleImpl.class.getDeclaredMethod("appConfig", IBridgeContext.class, JSONObject.class),
                        "app.config", "public", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(1),
                                new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)
                        }
                );
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
                // If either lookup fails, the class entry is dropped, so a failure on appConfig
                // also removes the config entry registered just before it.
                sSubscriberInfoMap.remove(JSAuthenticateModuleImpl.class);
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> targetMap) {
        getSubscriberClassMap();
        targetMap.putAll(sClassNameMap);
    }

    private static void putSubscriberInfo(Class<?> clazz,
                                   Method method,
                                   String bridgeName,
                                   String methodPrivilege,
                                   String syncType,
                                   BridgeParamInfo[] bridgeParamInfos) {
        SubscriberInfo subscriberInfo;
        // Grants reflective access up front, so later invocation does not depend on the method's
        // Java visibility.
        method.setAccessible(true);
        if (sSubscriberInfoMap.containsKey(clazz)) {
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
        }

        subscriberInfo.putMethodInfo(bridgeName, new BridgeMethodInfo(method, bridgeName, methodPrivilege, syncType, bridgeParamInfos));
    }
}
