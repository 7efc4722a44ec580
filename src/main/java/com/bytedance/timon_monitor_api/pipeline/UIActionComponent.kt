/*
 * Pipeline component pairing an optional list of UI actions with an optional single action; either
 * may be null.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class UIActionComponent(val uiActions: List<UIActionData>?, val uiAction: UIActionData?) :
    TimonComponent
