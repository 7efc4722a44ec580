// Stand-ins for the xbridge SDK's host-hook models: loading requests, setting entries and an ad log report.
package com.bytedance.ies.xbridge.base.runtime.model

class XShowLoadingParams
class XHideLoadingParams
class SettingKeyEntry
class SettingValueEntry
class XReportADLogParams
