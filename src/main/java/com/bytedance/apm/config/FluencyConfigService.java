/*
 * Declares a single method that supplies a FluencyConfig instance.
 */
package com.bytedance.apm.config;

public interface FluencyConfigService {

    FluencyConfig getConfig();
}
