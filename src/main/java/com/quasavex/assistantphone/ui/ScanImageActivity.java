/*
 * Full-screen pager that shows a list of image paths passed in the launching Intent and offers to
 * save an image on a long press. onCreate reads the path list and leaves through the back path
 * when the list is missing or empty. Otherwise it gives the list to a PhotoPagerAdapter, together
 * with a listener that builds a SaveImageDialog for the pressed position. The starting page comes
 * from a position extra, optionally remapped through a serialized Integer-to-Integer table.
 * Lifecycle overrides wrap the platform calls with ActivityAgent trace calls.
 */
package com.quasavex.assistantphone.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.view.SaveImageDialog;
import com.quasavex.assistantphone.widget.PhotoViewPager;

import app.assistant.ui.ScanImageSaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@RouteUri({"//assistant_local/main/activity_scan_image"})
public class ScanImageActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onBackPressed() {
        // If the platform back handling throws NullPointerException, the activity is closed with
        // finish() instead of crashing; onCreate also uses this path to leave when there is
        // nothing to show.
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_scan_image);
        ViewPager mPhotoViewPager = (PhotoViewPager) findViewById(R.id.photoViewPager);
        ArrayList<String> pathArray = getIntent().getStringArrayListExtra("scan_image");
        // Finishing does not stop onCreate by itself, so return before the adapter receives the
        // null or empty list.
        if (pathArray == null || pathArray.size() == 0) {
            onBackPressed();
            return;
        }
        PhotoViewPager.PhotoPagerListener mPhotoPagerListener = new PhotoViewPager.PhotoPagerListener() {
            @Override
            public void onPhotoLongClick(int position) {
                // A long press offers to save the picture (SaveImageDialog reads the path from its callback).
                SaveImageDialog dialog = new SaveImageDialog();
                // pathArray is captured from onCreate, so position indexes the same list the
                // adapter displays.
                dialog.callback = new ScanImageSaveCallback(ScanImageActivity.this, dialog, pathArray.get(position));
                dialog.show(ScanImageActivity.this);
            }
        };
        // Throws NullPointerException here if the layout lacks photoViewPager, before any adapter
        // is set.
        Objects.requireNonNull(mPhotoViewPager);
        mPhotoViewPager.setAdapter(new PhotoViewPager.PhotoPagerAdapter(pathArray, this, mPhotoPagerListener));
        // Defaults to page 0 when the extra is absent.
        int currentItem = getIntent().getIntExtra("scan_image_position", 0);
        // When a relation table is passed, the requested position is translated through it.
        HashMap<Integer, Integer> mHashRelation = (HashMap) getIntent().getSerializableExtra("relation");
        if (mHashRelation != null) {
            try {
                // Unboxing a missing key throws NullPointerException, which falls back to page 0.
                // For example, position 2 with the table {2=5} opens page 5, while the table {0=1}
                // sends it to page 0.
                currentItem = mHashRelation.get(currentItem);
            } catch (NullPointerException e) {
                e.printStackTrace();
                currentItem = 0;
            }
        }
        mPhotoViewPager.setCurrentItem(currentItem);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ScanImageActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
