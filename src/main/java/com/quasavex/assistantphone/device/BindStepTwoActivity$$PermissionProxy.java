/*
 * Routes permission results for request code 2 to BindStepTwoActivity: a grant calls
 * onLocationGranted and a denial calls onLocationDenied. Other codes are ignored.
 * needShowRationale returns false for every code, and rationale does nothing, so no explanation
 * step ever runs.
 */
package com.quasavex.assistantphone.device;

import com.zhy.m.permission.PermissionProxy;

public class BindStepTwoActivity$$PermissionProxy implements PermissionProxy<BindStepTwoActivity> {

    @Override
    public void grant(BindStepTwoActivity target, int requestCode) {
        switch (requestCode) {
            // 2 matches PERMISSION_REQUEST_CODE and the @PermissionGrant(2) and
            // @PermissionDenied(2) methods in BindStepTwoActivity.
            case 2: 
                target.onLocationGranted();
                break;
        }
    }

    @Override
    public void denied(BindStepTwoActivity target, int requestCode) {
        switch (requestCode) {
            case 2: 
                target.onLocationDenied();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 2: 
                return false;
        }
        return false;
    }

    @Override
    public void rationale(BindStepTwoActivity target, int requestCode) {
        switch (requestCode) {
        }
    }
}
