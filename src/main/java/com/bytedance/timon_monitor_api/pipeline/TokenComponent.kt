/*
 * Pipeline component carrying one non-null token string.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class TokenComponent(val value: String) : TimonComponent
