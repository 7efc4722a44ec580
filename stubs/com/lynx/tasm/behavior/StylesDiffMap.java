// Stand-in for the Lynx engine's changed props of a UI.
package com.lynx.tasm.behavior;

import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import java.util.HashMap;
import java.util.Map;

public class StylesDiffMap {
    private final Map<String, Object> props = new HashMap<>();

    public StylesDiffMap(Map<String, Object> props) {
        if (props != null) this.props.putAll(props);
        mBackingMap = new JavaOnlyMap(this.props);
    }

    /** The changed props as a bridge map. */
    public final ReadableMap mBackingMap;

    public int getInt(String name, int defaultValue) {
        Object v = props.get(name);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }
}
