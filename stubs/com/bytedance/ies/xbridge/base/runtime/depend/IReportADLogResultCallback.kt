// Stand-in for the xbridge SDK's answer hook for an ad log report.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IReportADLogResultCallback
