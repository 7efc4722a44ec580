/*
 * Moves from the mirroring screen to the accessibility check screen on click. It builds the new
 * fragment with the current fragment's arguments and tags the entry point as the mirror screen
 * page. It then replaces the content container and adds the change to the back stack, so Back
 * returns to mirroring.
 */
package mirror.casting.listener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.AccessibilityCheckFragment;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

public final class AccessibilityNavigateListener implements View.OnClickListener {
    public final TelnoToFragment fragment;

    public AccessibilityNavigateListener(TelnoToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Fragment fragment = this.fragment;
        Fragment next = new AccessibilityCheckFragment();
        next.setArguments(fragment.getArguments());
        Bundle arguments = next.getArguments();
        // When the current fragment has no arguments, the entry tag is skipped.
        if (arguments != null) {
            arguments.putString("enterFrom", "mirror_screen_page");
        }
        FragmentTransaction transaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
        // The tag lets the fragment manager look this fragment up by name with findFragmentByTag.
        transaction.replace(R.id.fragment_content, next, "AccessibilityCheckFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
