// Stand-in for the growth SDK's collection helper.
package com.bytedance.ug.sdk.deeplink.utils;

import java.util.List;

public class CollectionsUtils {
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
