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
    private ThreadStrategyForRendering threadStrategyForRendering = ThreadStrategyForRendering.ALL_ON_UI;

    public ThreadStrategyForRendering getThreadStrategyForRendering() {
        return threadStrategyForRendering;
    }

    public LynxViewBuilder setThreadStrategyForRendering(ThreadStrategyForRendering strategy) {
        threadStrategyForRendering = strategy;
        return this;
    }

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
