// Stand-in for the performance SDK's fluency settings; the config service is not rebuilt.
package com.bytedance.apm.config;

public class FluencyConfig {
}
