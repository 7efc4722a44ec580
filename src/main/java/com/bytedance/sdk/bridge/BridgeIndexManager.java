/*
 * Supplies the fixed set of generated bridge indexes, refilling the shared copy-on-write lists on
 * each get call so that repeated calls do not pile up duplicate entries.
 */
package com.bytedance.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeIndexManager {

    private final static List<String> sClassNameList = new CopyOnWriteArrayList<>();
    private final static List<IBridgeIndex> sIBridgeIndices = new CopyOnWriteArrayList<>();

    public static List<String> getClassNameList() {
        sClassNameList.clear();
        initClassNameList();
        return sClassNameList;
    }

    public static List<IBridgeIndex> getIBridgeIndices() {
        // Clearing before init means sequential calls each return the three indexes once; the same
        // list object is returned every time, so earlier holders see it refilled.
        sIBridgeIndices.clear();
        initIBridgeIndices();
        return sIBridgeIndices;
    }

    public static void initClassNameList() {
    }

    public static void initIBridgeIndices() {
        sIBridgeIndices.add(new BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge());
        sIBridgeIndices.add(new BridgeIndex_daed165571b1a12ece05ca835d048944_authjs_bridge());
        sIBridgeIndices.add(new BridgeIndex_business_hybird_core());
    }
}
