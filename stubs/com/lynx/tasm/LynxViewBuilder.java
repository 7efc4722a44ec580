// Stand-in for the Lynx engine's view builder: the size presets, group and behaviors of a Lynx view.
package com.lynx.tasm;

import android.content.Context;
import com.lynx.tasm.behavior.Behavior;
import java.util.ArrayList;
import java.util.List;

public class LynxViewBuilder {
    public final List<Behavior> behaviors = new ArrayList<>();
    public LynxGroup group;
    public int presetWidthSpec = -1;
    public int presetHeightSpec = -1;

    public LynxViewBuilder addBehaviors(List<Behavior> list) {
        if (list != null) behaviors.addAll(list);
        return this;
    }

    public LynxViewBuilder setLynxGroup(LynxGroup group) {
        this.group = group;
        return this;
    }

    public LynxViewBuilder setPresetMeasuredSpec(int widthSpec, int heightSpec) {
        presetWidthSpec = widthSpec;
        presetHeightSpec = heightSpec;
        return this;
    }

    public LynxView build(Context context) {
        return new LynxView(context);
    }
}
