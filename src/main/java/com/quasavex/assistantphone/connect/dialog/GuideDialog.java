/*
 * Plays the bundled introduce video on a loop inside a rounded video view, with a close button
 * that stops the player and dismisses the dialog. initViews creates the MediaPlayer from the raw
 * resource's descriptor and gives it to the view. Playback starts only from the prepared callback.
 * closeButton and mediaPlayer are shared between the setup code and the click handler.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.widget.video.RoundCornerVideoView;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.IOException;

public class GuideDialog extends BaseDialog {

    public ImageView closeButton;
    public RoundCornerVideoView videoView;
    public MediaPlayer mediaPlayer;

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_guide;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void findViewsById() {
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.videoView = (RoundCornerVideoView) findViewById(R.id.video_view);
    }

    @Override
    public void initViews() {
        // Radius as dp
        int roundRadius = ConvertUtils.dp2px(4f);
        // For example, 4 dp becomes 12 px at density 3.
        this.videoView.setCornerRadius(roundRadius);

        // The descriptor is closed on both paths. If setDataSource throws, the player is
        // released and cleared.
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.introduce);
        this.mediaPlayer = new MediaPlayer();
        try {
            // The descriptor can point into a larger file holding many resources, so the start
            // offset and length limit the player to this resource's bytes.
            this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.videoView.setMediaPlayer(this.mediaPlayer);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is turned on before start, so the video repeats without further
                    // calls.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            });
            // MediaPlayer only needs the descriptor during setDataSource, so it can be closed as
            // soon as that call returns.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            try {
                afd.close();
            } catch (IOException ignored) {
            }
        }

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer is nulled after release, so a second tap, or a tap after the
                // IOException path released it, skips the player calls.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // The state-loss variant dismisses even after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }
}
