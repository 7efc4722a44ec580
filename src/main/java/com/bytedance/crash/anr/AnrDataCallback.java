/*
 * Defines an abstract holder whose nested interface receives analysis output: string-keyed
 * features with string, long or float values, plus string results and custom results.
 */
package com.bytedance.crash.anr;

public abstract class AnrDataCallback {

    public interface AnrAnalyzeResult {
        void addFeature(String key, String value);
        void addFeature(String key, long value);
        void addFeature(String key, float value);
        void addResult(String key, String value);
        void addCustomResult(String key, String value);
    }
}
