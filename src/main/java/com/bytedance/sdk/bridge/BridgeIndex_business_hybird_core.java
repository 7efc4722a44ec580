/*
 * Maps bridge names to StargateBridgeModule and, on demand, records the reflected methods behind
 * each name together with their privilege, sync mode and parameter layout. A lookup through
 * getSubscriberInfoMap first fills the static name-to-class map if it is empty. It then registers
 * every method of the class that owns the requested name and copies all registrations made so far
 * into the caller's map. Both maps are static, so every instance shares them and registrations
 * persist across calls. The private putSubscriberInfo groups method infos by class, with one
 * SubscriberInfo per class.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.bridge.stargate.StargateBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BridgeIndex_business_hybird_core implements IBridgeIndex {
    /**
     * Keyed by module class; an entry appears only after putSubscriberInfoMap has run for that
     * class, and it is removed again if any of that class's methods cannot be found.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> targetMap, String nameKey) {
        // The private filler runs when the map is empty; an unknown nameKey registers nothing, yet
        // targetMap still receives every earlier registration.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(nameKey)) {
            // Example: nameKey "view.dialog" resolves to StargateBridgeModule, so all six of its
            // bridge methods are registered, not just view.dialog.
            putSubscriberInfoMap(sClassNameMap.get(nameKey));
        }
        targetMap.putAll(sSubscriberInfoMap);
    }

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("stargate.sendAction", StargateBridgeModule.class);
            sClassNameMap.put("stargate.isEnable", StargateBridgeModule.class);
            sClassNameMap.put("stargate.fetchCache", StargateBridgeModule.class);
            sClassNameMap.put("app.getSelectedVrDevice", StargateBridgeModule.class);
            sClassNameMap.put("view.dialog", StargateBridgeModule.class);
            sClassNameMap.put("view.bottomSheet", StargateBridgeModule.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void putSubscriberInfoMap(Class<?> clazz) {
        // Any other class is ignored, and sSubscriberInfoMap stays unchanged.
        if (clazz.equals(StargateBridgeModule.class)) {
            try {
                // Each parameter array lists its entries in the Java method's parameter order.
                // Here IBridgeContext comes first, so the type-1 entry precedes the JSONObject
                // read from the key "obj".
                putSubscriberInfo(StargateBridgeModule.class, StargateBridgeModule.class.getDeclaredMethod("stargateSendAction", IBridgeContext.class, JSONObject.class),
                        "stargate.sendAction", "protected", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(1),
                                new BridgeParamInfo(0, JSONObject.class, "obj", null, false)
                        }
                );
                // In this index, the SYNC entries take no IBridgeContext argument, while every
                // ASYNC one does.
                putSubscriberInfo(StargateBridgeModule.class, StargateBridgeModule.class.getDeclaredMethod("stargateIsEnable"),
                        "stargate.isEnable", "protected", "SYNC", new BridgeParamInfo[] {});
                putSubscriberInfo(StargateBridgeModule.class, StargateBridgeModule.class.getDeclaredMethod("stargateFetchCache", String.class),
                        "stargate.fetchCache", "protected", "SYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(0, String.class, "uuid", "", false)
                        }
                );
                putSubscriberInfo(StargateBridgeModule.class, StargateBridgeModule.class.getDeclaredMethod("appGetSelectedVrDevice", Boolean.class, IBridgeContext.class),
                        "app.getSelectedVrDevice", "protected", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(0, Boolean.class, "isFetchNewest", null, false),
                                new BridgeParamInfo(1)
                        }
                );
                // The int buttonsLayoutDirection defaults to 0 and both strings default to "",
                // while the JSONArray defaults to null; none of these parameters is marked
                // required.
                putSubscriberInfo(StargateBridgeModule.class, StargateBridgeModule.class.getDeclaredMethod("viewDialog", String.class, String.class, int.class, JSONArray.class, IBridgeContext.class),
                        "view.dialog", "protected", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(0, String.class, "title", "", false),
                                new BridgeParamInfo(0, String.class, "message", "", false),
                                new BridgeParamInfo(0, int.class, "buttonsLayoutDirection", 0, false),
                                new BridgeParamInfo(0, JSONArray.class, "buttons", null, false),
                                new BridgeParamInfo(1)
                        }
                );
                putSubscriberInfo(StargateBridgeModule.class,
                        StargateBridgeModule.class.getDeclaredMethod("viewBottomSheet", String.class, String.class, JSONArray.class, IBridgeContext.class),
                        "view.bottomSheet", "protected", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(0, String.class, "title", "", false),
                                new BridgeParamInfo(0, String.class, "message", "", false),
                                new BridgeParamInfo(0, JSONArray.class, "buttons", null, false),
                                new BridgeParamInfo(1)
                        }
                );
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
                // Dropping the whole class entry means one missing method discards the methods
                // already registered in this pass, so targetMap then gets no StargateBridgeModule
                // entry.
                sSubscriberInfoMap.remove(StargateBridgeModule.class);
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> targetMap) {
        // Each call writes the same six names again, so repeated calls leave the map unchanged
        // before it is copied out.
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
        // Made accessible before storing, so the Method can later be invoked reflectively even
        // when it is not public.
        method.setAccessible(true);
        // Reuses the class's SubscriberInfo so that all bridge names of one class collect in a
        // single object, each stored under its bridgeName.
        if (sSubscriberInfoMap.containsKey(clazz)) {
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
        }

        subscriberInfo.putMethodInfo(bridgeName, new BridgeMethodInfo(method, bridgeName, methodPrivilege, syncType, bridgeParamInfos));
    }
}
