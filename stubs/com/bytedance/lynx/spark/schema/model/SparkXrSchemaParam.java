// Stand-in for the Spark container's schema of an XR view.
package com.bytedance.lynx.spark.schema.model;

public class SparkXrSchemaParam extends SparkSchemaParam {
}
