// Stand-in for the Spark container's schema: the hybrid schema plus the engine the url names.
package com.bytedance.lynx.spark.schema.model;

import com.bytedance.lynx.hybrid.base.HybridKitType;
import com.bytedance.lynx.hybrid.param.HybridSchemaParam;

public class SparkSchemaParam extends HybridSchemaParam {
    private HybridKitType engineType = HybridKitType.UNKNOWN;

    public HybridKitType getEngineType() { return engineType; }
    public void setEngineType(HybridKitType engineType) { this.engineType = engineType; }

    /** Fills what the query left out: a surl stands for the url. */
    public void adjustValues() {
        if ((getUrl() == null || getUrl().isEmpty()) && getSurl() != null) setUrl(getSurl());
    }
}
