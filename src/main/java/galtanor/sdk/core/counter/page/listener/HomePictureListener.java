package galtanor.sdk.core.counter.page.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;
import com.quasavex.assistantphone.R;

import d.a.a.b.image.ImageLoader;

/**
 * Shows the counter's home picture above the amount once it is loaded.
 */
public class HomePictureListener implements ImageLoader.ImageLoadCallback {
    public final GaltaNorConfirmFragment fragment;

    public HomePictureListener(GaltaNorConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap == null || fragment.rootView == null) {
            return;
        }
        ImageView picture = fragment.rootView.findViewById(R.id.cj_pay_home_picture);
        picture.setImageBitmap(bitmap);
        picture.setVisibility(View.VISIBLE);
    }
}
