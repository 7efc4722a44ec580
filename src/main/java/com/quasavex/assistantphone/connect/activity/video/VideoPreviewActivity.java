package com.quasavex.assistantphone.connect.activity.video;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.ve.Ve;
import com.quasavex.assistantphone.connect.ve.VeSdk;

import app.connect.video.PreviewClickListener;
import app.connect.video.VideoPreviewBackClickListener;
import app.connect.video.VideoPreviewPlayClickListener;
import app.connect.video.VideoPreviewSeekBarListener;

/**
 * Plays the edited co-recording (the editor's saved settings on a new surface) and produces it
 * through the compile dialog.
 */
public class VideoPreviewActivity extends OrientationActivity {
    public static final String TAG = "VideoPreviewActivity";

    public Ve ve;
    public boolean playing;
    public float scale = 1f;
    public long compileTime;
    public SurfaceView surfaceView;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView timeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void bindViews2() {
        surfaceView = findViewById(R.id.sv_video_preview);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.sb_progress);
        timeText = findViewById(R.id.tv_time);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new VideoPreviewBackClickListener(this));
        findViewById(R.id.tv_produce).setOnClickListener(new PreviewClickListener(this));
        playButton.setOnClickListener(new VideoPreviewPlayClickListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoPreviewSeekBarListener(this));
    }

    @Override
    public void loadData() {
        ve = VeSdk.getInstance();
        ve.restoreEditor(surfaceView, OrientationActivity.mode);
        ve.play();
        playing = true;
        // The seek bar runs 0..max, so one step is duration / max milliseconds.
        scale = Math.max(1, ve.getDuration()) / (float) seekBar.getMax();
        updateProgress(this, ve.getCurPosition(), false);
    }

    public static void updateProgress(VideoPreviewActivity activity, long time, boolean fromUser) {
        if (!fromUser) {
            activity.seekBar.setProgress((int) (time / activity.scale));
        }
        activity.timeText.setText(String.format("%02d:%02d", time / 60000, time / 1000 % 60));
    }

    @Override
    public void releaseResources() {
        if (ve != null) {
            ve.destroyEditor();
        }
    }
}
