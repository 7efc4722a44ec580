/*
 * Handles the button on the accessibility check screen. When the fragment reports the
 * accessibility service as enabled, it records a "next" click and swaps in the mirroring fragment.
 * That fragment carries over the current arguments plus an entry-point tag, and the swap is pushed
 * onto the back stack. Otherwise it reports an event with the notification permission state and
 * entry source, then opens the system accessibility settings for a result.
 */
package mirror.casting.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridge.tracking.EventReporter;
import telnoto.permission.PermissionType;
import mirror.casting.tracking.CastTracking;
import app.media.util.PermissionUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.AccessibilityCheckFragment;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AccessibilityButtonListener implements View.OnClickListener {
    public final AccessibilityCheckFragment fragment;

    public AccessibilityButtonListener(AccessibilityCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        AccessibilityCheckFragment fragment = this.fragment;
        if (fragment.accessibilityEnabled) {
            CastTracking.INSTANCE.reportAccessibilityClick("next");
            Fragment next = new TelnoToFragment();
            next.setArguments(fragment.getArguments());
            Bundle arguments = next.getArguments();
            // The arguments are null when this fragment had none, and then the next fragment gets
            // no enterFrom tag.
            if (arguments != null) {
                arguments.putString("enterFrom", "ancillary_service_page");
            }
            FragmentTransaction transaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_content, next, "TelnoToFragment");
            // Adding to the back stack lets Back return to the accessibility check screen instead
            // of leaving the activity.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // This is "on" only when hasAllPermissions accepts the raw notification permission,
            // and "off" otherwise.
            String notificationState = PermissionUtils.helper.hasAllPermissions(PermissionType.NOTIFICATION.getRawPermission()) ? "on" : "off";
            Pair[] params = new Pair[2];
            params[0] = new Pair<>("system_notification_permission", notificationState);
            String enterFrom = CastTracking.enterFrom;
            params[1] = new Pair<>("enter_from", enterFrom);
            EventReporter.INSTANCE.report("click_open_ancillary_service", MapsKt.mapOf(params));
            // Open the system accessibility settings so the user can enable the service
            try {
                // The settings result comes back to this fragment tagged with request code 1001.
                fragment.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 1001);
            } catch (Exception e) {
                // If the settings screen can't be started, for example because no activity handles
                // the action, the error is only logged and the click has no further effect.
                Logger.e("AccessibilityCheckFragment", e.toString());
            }
        }
    }
}
