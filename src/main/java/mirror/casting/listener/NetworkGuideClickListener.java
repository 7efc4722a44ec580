/*
 * Opens the mirroring help page from the network tips screen. It records a guide click and passes
 * the page address to the URI routing service with the fragment's context. Unlike the guide link
 * on the mirroring screen, it sets no pending flag.
 */
package mirror.casting.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import mirror.casting.tracking.CastTracking;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.NetworkTipsFragment;

public final class NetworkGuideClickListener implements View.OnClickListener {
    public final NetworkTipsFragment fragment;

    public NetworkGuideClickListener(NetworkTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Fragment fragment = this.fragment;
        CastTracking.INSTANCE.reportGuideClick();
        IUriService uriService = ServiceManager.getService(IUriService.class);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        uriService.handleSchema(fragment.requireContext(),
                "https://static.example/guide/mirror_guide_android.html");
    }
}
