// Stand-in for the maker's runtime-permission manager: checks permissions, asks the system for the missing ones and answers each pending action when the results are handed back (notifyPermissionsChange).
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionsManager {
    private static final int REQUEST_CODE = 0x5e1;
    private static final PermissionsManager sInstance = new PermissionsManager();

    private static class Pending {
        final Set<String> waiting;
        final PermissionsResultAction action;

        Pending(Set<String> waiting, PermissionsResultAction action) {
            this.waiting = waiting;
            this.action = action;
        }
    }

    private final List<Pending> mPending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when every permission is granted; otherwise asks the system through the
     * fragment and keeps the action until notifyPermissionsChange brings the results.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action, boolean[] required, String scene) {
        Context context = fragment.getContext();
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            mPending.add(new Pending(missing, action));
        }
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Hands the system's answer to the pending actions: a denial answers at once, the last grant answers onGranted. */
    public synchronized void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults) {
        List<String> asked = Arrays.asList(permissions);
        for (Pending pending : new ArrayList<>(mPending)) {
            if (!pending.waiting.containsAll(asked) && !asked.containsAll(pending.waiting)) {
                continue;
            }
            String denied = null;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!pending.waiting.contains(permissions[i])) {
                    continue;
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    pending.waiting.remove(permissions[i]);
                } else if (denied == null) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                mPending.remove(pending);
                pending.action.onDenied(denied);
            } else if (pending.waiting.isEmpty()) {
                mPending.remove(pending);
                pending.action.onGranted();
            }
        }
    }
}
