/*
 * Base IBdTruing defaults: verification is never force-disabled and the version-check dialog is
 * enabled.
 */
package com.ss.android.account.dbtring;

public abstract class AbsBdTuringImpl implements IBdTruing {

    @Override
    public boolean forceDisable() {
        return false;
    }

    @Override
    public boolean enableShowVersionCheckDialog() {
        return true;
    }



}
