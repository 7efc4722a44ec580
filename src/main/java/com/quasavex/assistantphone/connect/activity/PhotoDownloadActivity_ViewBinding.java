/*
 * Butter Knife binding for the photo download page. The constructor copies four views from the
 * source view into the activity's fields. The action bar is looked up as optional and may be null
 * when the layout lacks it; the pager and the download and share icons are required, so the lookup
 * throws if one is missing. unbind nulls all four fields and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.widget.PhotoViewPager;

public class PhotoDownloadActivity_ViewBinding implements Unbinder {
    public PhotoDownloadActivity target;

    @UiThread
    public PhotoDownloadActivity_ViewBinding(PhotoDownloadActivity target, View source) {
        this.target = target;

        target.mCommonActionbar = Utils.findOptionalViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pvp, "field 'mViewPager'", PhotoViewPager.class);
        target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhotoDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonActionbar = null;
        target.mViewPager = null;
        target.mIvDownload = null;
        target.mIvShare = null;
    }
}
