/*
 * Opens the mirroring help page from the mirroring screen. It records a guide click, marks the
 * fragment as leaving for help, and then hands the page address to the URI routing service with
 * the fragment's context.
 */
package mirror.casting.listener;

import android.view.View;

import mirror.casting.tracking.CastTracking;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

public final class GuideLinkClickListener implements View.OnClickListener {
    public final TelnoToFragment fragment;

    public GuideLinkClickListener(TelnoToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        TelnoToFragment fragment = this.fragment;
        CastTracking.INSTANCE.reportGuideClick();
        // The flag is set before handleSchema is called, so it is already in place when the page
        // opens.
        fragment.setExitHelpPending(true);
        IUriService uriService = ServiceManager.getService(IUriService.class);
        uriService.handleSchema(fragment.requireContext(),
                "https://static.example/guide/mirror_guide_android.html");
    }
}
