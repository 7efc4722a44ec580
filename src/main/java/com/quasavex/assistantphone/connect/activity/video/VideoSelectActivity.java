package com.quasavex.assistantphone.connect.activity.video;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.VideoBean;
import com.quasavex.assistantphone.connect.adapter.VideoAdapter;

import app.connect.video.VideoSelectPermissionListener;
import app.media.util.PermissionUtils;

import java.util.List;

/**
 * The local-video picker the record page's "local video" button opens: two picked videos (1 the
 * headset's, 2 the phone's) open the editor.
 */
public class VideoSelectActivity extends OrientationActivity {
    public RecyclerView videoList;
    public TextView operateText;
    public List<VideoBean> videos;
    public VideoAdapter videoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void bindViews2() {
        videoList = findViewById(R.id.rv_video_list);
        operateText = findViewById(R.id.tv_operate);
    }

    @Override
    public void initViews() {
        operateText.setEnabled(false);
        operateText.setOnClickListener(v -> openEditor());
    }

    @Override
    public void loadData() {
        PermissionUtils.requestStoragePermissions(this, new VideoSelectPermissionListener(this));
    }

    public int countSelected() {
        int count = 0;
        for (VideoBean video : videos) {
            if (video.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void openEditor() {
        Intent intent = new Intent(this, VideoEditActivity.class);
        for (VideoBean video : videos) {
            if (video.isSelected()) {
                intent.putExtra("path" + video.getNumber(), video.getPath());
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void releaseResources() {
    }
}
