/*
 * Click handler that opens ScanImageActivity for a single image, passing the stored URL in a
 * one-item list as the scan_image extra.
 */
package app.event.home;

import android.content.Intent;
import android.view.View;

import com.quasavex.assistantphone.event.EventDetailActivity;
import com.quasavex.assistantphone.ui.ScanImageActivity;

import java.util.ArrayList;

public class ScanImageClickListener implements View.OnClickListener {

    public final EventDetailActivity activity;
    public final String imageUrl;

    public ScanImageClickListener(EventDetailActivity activity, String url) {
        this.activity = activity;
        imageUrl = url;
    }

    @Override
    public void onClick(View view) {
        // An ArrayList is used because putExtra stores it as a Serializable extra.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(imageUrl);
        Intent intent1 = new Intent(activity, ScanImageActivity.class);
        intent1.putExtra("scan_image", imgList);
        activity.startActivity(intent1);
    }
}
