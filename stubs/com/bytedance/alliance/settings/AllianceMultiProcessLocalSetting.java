// Stand-in for the alliance SDK's multi-process local settings (no values are read from it by the tree).
package com.bytedance.alliance.settings;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.Settings;

@Settings(storageKey = "alliance_sp_multi_process", supportMultiProcess = true)
public interface AllianceMultiProcessLocalSetting extends ILocalSettings {
}
