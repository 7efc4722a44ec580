// Stand-in for the Spark container's schema of a card.
package com.bytedance.lynx.spark.schema.model;

public class SparkCardSchemaParam extends SparkSchemaParam {
}
