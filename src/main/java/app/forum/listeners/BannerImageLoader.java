/*
 * Binds each banner page to its data by treating the item view as a RelativeLayout whose imageView
 * child is a drawee view. It gives that view 40-unit rounded corners, then loads the image URI
 * from the BeanResource model. The constructor ignores its fragment argument, so instances keep no
 * state.
 */
package app.forum.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanResource;

public class BannerImageLoader implements BGABanner.Adapter {

    public BannerImageLoader(ForumTabHomeFragment forumTabHomeFragment) {

    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Both casts assume the banner was filled with RelativeLayout items and BeanResource
        // models; any other type throws ClassCastException here.
        RelativeLayout parent = (RelativeLayout) itemView;
        BeanResource res = (BeanResource) model;
        SimpleDraweeView draweeView = parent.findViewById(R.id.imageView);
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(40.0F);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        draweeView.setImageURI(Uri.parse(res.getImage()));
    }
}
