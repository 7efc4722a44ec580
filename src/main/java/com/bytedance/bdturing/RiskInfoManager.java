/*
 * Remembers the last risk info string. Checking a new one reports a dialog conflict with type 0 if
 * the value is the same and 1 if it differs.
 */
package com.bytedance.bdturing;

public class RiskInfoManager {
    private String mRiskInfo;

    public static RiskInfoManager getInstance() {
        return InstanceHolder.mInstance;
    }

    public static class InstanceHolder {
        private static RiskInfoManager mInstance = new RiskInfoManager();

        private InstanceHolder() {}
    }

    public void checkRiskInfo(String riskInfo) {
        // Nothing is reported before a value has been set.
        if (mRiskInfo != null) {
            EventReport.statisticDialogConfilct(mRiskInfo.equals(riskInfo) ? 0 : 1);
        }
    }

    public void setRiskInfo(String riskInfo) {
        mRiskInfo = riskInfo;
    }
}
