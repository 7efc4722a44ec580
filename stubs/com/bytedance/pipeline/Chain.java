// Stand-in for the pipeline library's chain: data shared along the chain, and the step that runs it.
package com.bytedance.pipeline;

import java.util.HashMap;
import java.util.Map;

public abstract class Chain<T> {
    private final Map<String, Object> pipelineData = new HashMap<>();

    public void setPipelineData(String key, Object value) {
        pipelineData.put(key, value);
    }

    public abstract void proceed(T input) throws Exception;
}
