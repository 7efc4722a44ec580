package com.quasavex.assistantphone.connect.activity.video;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.ve.Ve;
import com.quasavex.assistantphone.connect.ve.VeSdk;

import app.connect.video.EditPreviewClickListener;
import app.connect.video.VideoEditAssetsCallback;
import app.connect.video.VideoEditBackClickListener;
import app.connect.video.VideoEditChangeGroupClickListener;
import app.connect.video.VideoEditPhoneVolumeListener;
import app.connect.video.VideoEditPhoneZoomInListener;
import app.connect.video.VideoEditPicoVolumeListener;
import app.connect.video.VideoEditPicoZoomInListener;
import app.connect.video.VideoEditPicoZoomOutListener;
import app.connect.video.VideoEditSwitchModeClickListener;
import app.connect.video.VideoEditTouchListener;
import app.connect.video.ZoomOutClickListener;

/**
 * The co-recording editor the record page opens with the headset recording ("path1", track 0, the
 * picture in picture) and the phone recording ("path2", track 1, the master track).
 */
public class VideoEditActivity extends OrientationActivity {
    public static final String TAG = "VideoEditActivity";

    public Ve veEditor;
    public String musicPath;
    public String path1;
    public String path2;
    public int selectedTrack = 1;
    public int layoutStyle = OrientationActivity.mode;
    public SurfaceView surfaceView;
    public ImageView volumeIcon1;
    public ImageView volumeIcon2;
    public TextView volumeText1;
    public TextView volumeText2;
    public RectF currentRect = new RectF();
    public int previewWidth = 1;
    public int previewHeight = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void bindViews2() {
        surfaceView = findViewById(R.id.sv_video_edit);
        volumeIcon1 = findViewById(R.id.iv_pico_volume);
        volumeIcon2 = findViewById(R.id.iv_phone_volume);
        volumeText1 = findViewById(R.id.tv_pico_volume);
        volumeText2 = findViewById(R.id.tv_phone_volume);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new VideoEditBackClickListener(this));
        findViewById(R.id.tv_change_group).setOnClickListener(new VideoEditChangeGroupClickListener(this));
        findViewById(R.id.tv_switch_mode).setOnClickListener(new VideoEditSwitchModeClickListener(this));
        findViewById(R.id.tv_preview).setOnClickListener(new EditPreviewClickListener(this));
        volumeIcon1.setOnClickListener(new VideoEditPicoVolumeListener(this));
        volumeIcon2.setOnClickListener(new VideoEditPhoneVolumeListener(this));
        findViewById(R.id.iv_pico_zoom_in).setOnClickListener(new VideoEditPicoZoomInListener(this));
        findViewById(R.id.iv_pico_zoom_out).setOnClickListener(new VideoEditPicoZoomOutListener(this));
        findViewById(R.id.iv_phone_zoom_in).setOnClickListener(new VideoEditPhoneZoomInListener(this));
        findViewById(R.id.iv_phone_zoom_out).setOnClickListener(new ZoomOutClickListener(this));
        surfaceView.setOnTouchListener(new VideoEditTouchListener(this));
    }

    @Override
    public void loadData() {
        path1 = getIntent().getStringExtra("path1");
        path2 = getIntent().getStringExtra("path2");
        veEditor = VeSdk.getInstance();
        veEditor.init(this, getFilesDir().getAbsolutePath());
        veEditor.createEditor(surfaceView, layoutStyle);
        veEditor.installAssets(new VideoEditAssetsCallback(this));
    }

    public void addTrackAndPrepare() {
        try {
            veEditor.addVideoTrack(path2, path1, musicPath);
            veEditor.setDisplayMode(layoutStyle);
            veEditor.prepare();
            veEditor.play();
        } catch (Exception e) {
            // An unreadable clip adds no track, so setDisplayMode fails as the preview's save does on it.
            e.printStackTrace();
            GlobalUIManager.showToast("录屏文件损坏", null, null);
            finish();
        }
    }

    public String getStyleName() {
        return layoutStyle == 1 ? "landscape_pip" : layoutStyle == 2 ? "portrait_pip" : "up_down";
    }

    public void applyLayoutStyle(int mode) {
        OrientationActivity.mode = mode;
        veEditor.setDisplayMode(mode);
    }

    public static void setVolumeEnabled(VideoEditActivity activity, boolean enable) {
        float volume = enable ? 1f : 0f;
        if (activity.selectedTrack == 1) {
            activity.veEditor.setMasterVolume(volume);
        } else {
            activity.veEditor.setOverlayVolume(volume);
        }
    }

    public static void zoomVideo(VideoEditActivity activity, float factor) {
        if (activity.selectedTrack == 1) {
            activity.veEditor.scaleMaster(factor);
        } else {
            activity.veEditor.scaleOverlay(factor);
        }
    }

    /** A lift inside the picture-in-picture box selects the headset track, elsewhere the phone's. */
    public static void selectDrawRect(VideoEditActivity activity, MotionEvent event) {
        previewSize(activity);
        activity.selectedTrack = activity.currentRect.contains(event.getX(), event.getY()) ? 0 : 1;
    }

    private static void previewSize(VideoEditActivity activity) {
        activity.previewWidth = Math.max(1, activity.surfaceView.getWidth());
        activity.previewHeight = Math.max(1, activity.surfaceView.getHeight());
        float w = activity.previewWidth;
        float h = activity.previewHeight;
        activity.currentRect.set(w / 32f, h - h / 3f - w / 32f, w / 32f + w / 3f, h - w / 32f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 998) {
            veEditor.restoreEditor(surfaceView, layoutStyle);
        }
    }

    @Override
    public void releaseResources() {
        if (veEditor != null && !isChangingConfigurations()) {
            veEditor.release();
        }
    }
}
