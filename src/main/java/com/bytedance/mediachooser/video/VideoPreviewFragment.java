/*
 * Plays one video inside the preview screen and reports the user's choice back to the hosting
 * activity. onViewCreated reads the arguments, then sets the buttons by preview mode, then binds
 * the video source and player callbacks, in that order since later steps use what earlier ones
 * read. Taps on the video switch between playVideo and pauseVideo. The first onPrepared with a
 * valid surface runs a short muted warm-up, and the isNeedResumePlaying, shouldContinuePlay,
 * firstEnter and currentPosition fields coordinate this with lifecycle pauses and resumes.
 * Complete and delete put extra_images and media_attachment_list into the result intent and finish
 * through VideoPreviewActivity.
 */
package com.bytedance.mediachooser.video;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.utils.DebouncingOnClickListener;
import com.bytedance.mediachooser.utils.FileUtils;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoPreviewFragment extends BaseMediaFragment
        implements TextureVideoView.OnStartedListener, TextureVideoView.OnVideoChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String EVENT_NAME = "album_video";

    /**
     * Set only in preview mode 2; onPrepared clears it once it has scheduled the automatic start.
     */
    private boolean firstEnter = false;

    private RelativeLayout mRootView;

    private View mTopLayout;
    private ImageView mCloseView;
    private TextView mCompleteBtn;
    private ImageView deleteBtn;
    private TextureVideoView mVideoView;
    private TextView mVideoPlayBtn;
    private MediaChooserImageView mVideoCover;
    private VideoAttachment mVideoAttachment;
    private IAttachmentList attachmentList;
    private JSONObject mExtJsonObj = new JSONObject();

    /**
     * True until the first onPrepared with a valid surface runs the warm-up; while it is true,
     * playVideo returns without starting.
     */
    private boolean isNeedResumePlaying = true;
    /**
     * Playback position saved in onPause. A value of -1 means nothing to restore, and onResume
     * resets it to -1 after seeking.
     */
    private int currentPosition = -1;
    /**
     * Set by onResume when the surface is not ready yet, so that the next onPrepared starts
     * playback instead.
     */
    private boolean shouldContinuePlay = false;

    /**
     * 0 shows the complete button, 1 the delete button, and 2 neither, starting playback by
     * itself. Bundle.getInt yields 0 when the argument is absent.
     */
    private int previewMode = 0;

    public void bindViews(View root) {
        mTopLayout = root.findViewById(R.id.top_layout);
        mCloseView = (ImageView) root.findViewById(R.id.close_img);
        mCloseView.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_close_svg_white));
        mCompleteBtn = (TextView) root.findViewById(R.id.complete_btn);
        deleteBtn = (ImageView) root.findViewById(R.id.delete_image);
        mVideoView = (TextureVideoView) root.findViewById(R.id.video_texture);
        mVideoPlayBtn = (TextView) root.findViewById(R.id.video_play_btn);
        mRootView = (RelativeLayout) root.findViewById(R.id.root);
        mRootView.setBackgroundResource(R.color.video_preview_bg);
        mVideoCover = (MediaChooserImageView) root.findViewById(R.id.video_cover);
    }

    /**
     * Reads the keys the activity forwards from its intent. With no arguments it returns early and
     * leaves mVideoAttachment null, which initMediaController needs to be non-null.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (getActivity() instanceof LogExtraGetter) {
            // getExtJson may return null when the activity's extra is malformed, replacing the
            // empty default.
            mExtJsonObj = ((LogExtraGetter) getActivity()).getExtJson();
        }
        mVideoAttachment = (VideoAttachment) bundle.getParcelable("video_attachment");
        attachmentList = (IAttachmentList)bundle.getSerializable("video_attachment_list");
        previewMode = bundle.getInt("video_preview_mode");
    }

    private void initViews() {
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteBtnClick();
            }
        });
        deleteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onDeleteBtnClick();
            }
        });
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });

        // Any previewMode other than 0, 1 or 2 leaves the buttons as the layout defines them.
        if(previewMode == 1) {
            mCompleteBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        } else if(previewMode == 0) {
            mCompleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else if (previewMode == 2) {
            firstEnter = true;
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            mCompleteBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_ic_delete_release_ic_ma));

        // On notched screens the root is pushed down by the notch height, converted from dp to
        // pixels.
        if (ConcaveScreenUtils.isConcaveDevice(getContext()) == 1) {
            mRootView.setPadding(0, (int) UIUtils.dip2Px(getContext(), ConcaveScreenUtils.getConcaveHeight(getContext())), 0, 0);
        }
    }

    private void onCloseClicked() {
        if (getActivity() instanceof VideoPreviewActivity) {
            ((VideoPreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_CANCELED);
        }
    }

    private IAttachmentList getExtraAttachmentList() {
        IAttachmentList list = null;
        // When an earlier attachment list exists and is non-empty, the previewed video is added
        // through getAllAttachments() and that same list object is returned. Otherwise a new list
        // holds just the video, or the result is null if there is no video.
        if(attachmentList != null && attachmentList.size() > 0) {
            list = attachmentList;
            list.getAllAttachments().add(mVideoAttachment);
        } else if(mVideoAttachment != null){
            list = MediaAttachmentList.createFromVideoAttachment(mVideoAttachment);
        }
        return list;
    }

    /**
     * The previewed video's uri (the key the chooser's grid matches) always comes first, followed by
     * the paths of any earlier attachments. Throws if mVideoAttachment is null.
     */
    private ArrayList<String> getExtraVideos() {
        ArrayList<String> list = new ArrayList<>();
        list.add(mVideoAttachment.getOriginVideoUri());
        if(attachmentList != null && attachmentList.size() > 0) {
            for (Attachment attachment : attachmentList.getAllAttachments()) {
                list.add(attachment.getAttachmentPath(getContext()));
            }
        }
        return list;
    }

    private void onCompleteBtnClick() {
        if (getActivity() instanceof VideoPreviewActivity) {
            Intent data = new Intent();
            // getExtraVideos runs before getExtraAttachmentList adds the previewed video through
            // getAllAttachments(), so its loop covers the attachments as they were before the
            // video is added.
            data.putStringArrayListExtra("extra_images", getExtraVideos());
            data.putExtra("media_attachment_list", getExtraAttachmentList());
            ((VideoPreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
        }
    }

    private void onDeleteBtnClick() {
        if (getActivity() instanceof VideoPreviewActivity) {
            Intent data = new Intent();
            // Deletion is reported as RESULT_OK with an empty path list and a null attachment
            // list.
            data.putStringArrayListExtra("extra_images", new ArrayList<String>());
            // The cast picks the Parcelable overload of putExtra, since a bare null would match
            // several overloads.
            data.putExtra("media_attachment_list", (Parcelable) null);
            ((VideoPreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewLayoutId(), container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews reads previewMode and initMediaController reads
        // mVideoAttachment, and initArguments sets both.
        initArguments();
        initViews();
        initMediaController();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // nextAnim is the enter or exit animation set by the activity's transaction. Only the
        // entering one gets the listener, which hides the top bar while it runs and shows it when
        // it ends.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        if(anim != null && enter) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    showOrHideBar(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showOrHideBar(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return anim;
    }

    public int getContentViewLayoutId() {
        return R.layout.new_media_video_preview_fragment;
    }

    private void initMediaController() {
        String videoPath = mVideoAttachment.getVideoPath();
        // Source choice: a positive media-store id becomes a content uri, so id 42 gives
        // AlbumHelper.VIDEO_URI with /42 appended. Otherwise an existing file path is played
        // directly, and anything else is parsed as a uri.
        if (mVideoAttachment.getId() > 0) {
            mVideoView.setVideoURI(ContentUris.withAppendedId(AlbumHelper.VIDEO_URI, mVideoAttachment.getId()));
        } else {
            if (FileUtils.doesExisted(videoPath)) {
                mVideoView.setVideoPath(videoPath);
            } else {
                mVideoView.setVideoURI(Uri.parse(videoPath));
            }
        }
        mVideoView.requestFocus();
        // Hardware volume keys then adjust the music stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mVideoView.setOnStartedListener(this);
        mVideoView.setOnVideoChangeListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);

        mVideoView.setOnTouchListener(mOnVideoViewTouchListener);
    }

    private View.OnTouchListener mOnVideoViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Acts on ACTION_UP only. A tap while playing pauses; otherwise the tap toggles the
            // top bar and tries to start, and a successful start hides the bar again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    pauseVideo();
                } else {
                    if (mTopLayout.getVisibility() == View.VISIBLE) {
                        showOrHideBar(false);
                    } else {
                        showOrHideBar(true);
                    }
                    playVideo();
                }
            }
            // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
            // this view, so the ACTION_UP arrives here.
            return true;
        }
    };

    private void showOrHideBar(boolean isShow) {
        UIUtils.setViewVisibility(mTopLayout, isShow ? View.VISIBLE : View.GONE);
    }

    private void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.setKeepScreenOn(false);
            abandonAudioFocus();
            UIUtils.setViewVisibility(mVideoPlayBtn, View.VISIBLE);
            // Stores the current frame in the cover view, after screen-on and audio focus have
            // been released, and then shows the play button and top bar.
            mVideoCover.setImageBitmap(mVideoView.getCurrentBitmap());
            showOrHideBar(true);
        }
    }

    private void playVideo() {
        // Blocked until onPrepared clears the flag at the start of its warm-up.
        if (isNeedResumePlaying) {
            return;
        }
        // Does nothing if the video is already playing, so repeated calls do not request audio
        // focus again.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            UIUtils.setViewVisibility(mVideoCover, View.GONE);
            // 开始播放禁止灭屏
            mVideoView.setKeepScreenOn(true);
            requestAudioFocus();
            mVideoView.start();
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            showOrHideBar(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of the video the player is paused, which brings back the play button and top
        // bar.
        if (mVideoView != null) {
            pauseVideo();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Warm-up on the first prepare with a valid surface: the flag is cleared at once and the
        // video plays muted, then 100 ms later it is paused, rewound to 0 and unmuted, and the
        // cover is hidden. If the surface is not valid, the flag stays set and playVideo stays
        // blocked until a later prepare.
        if (isNeedResumePlaying && mVideoView.isSurfaceValid()) {
            isNeedResumePlaying = false;
            mVideoView.setKeepScreenOn(true);
            mVideoView.start();
            mVideoView.setVideoVolume(0f, 0f);
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.pause();
                    mVideoView.setKeepScreenOn(false);
                    mVideoView.seekTo(0);
                    mVideoView.setVideoVolume(1f, 1f);
                    UIUtils.setViewVisibility(mVideoCover, View.GONE);
                }
            }, 100);
        }

        // Completes a resume that happened before the surface was ready.
        if (mVideoView.isSurfaceValid() && shouldContinuePlay) {
            playVideo();
            shouldContinuePlay = false;
        }

        // Mode 2 auto-start: the warm-up playback is paused at once if it is running, with the
        // play button kept hidden. 500 ms later, after the 100 ms warm-up pause, playVideo runs if
        // the view reports paused and not playing.
        if (mVideoView.isSurfaceValid() && firstEnter) {
            firstEnter = false;

            if (mVideoView.isPlaying() && !mVideoView.isPause()) {
                pauseVideo();
                UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            }
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mVideoView.isPlaying() && mVideoView.isPause()) {
                        playVideo();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onStarted(MediaPlayer mp) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);

        abandonAudioFocus();
        if (mVideoView != null) {
            // Saves the position so that onResume can seek back and continue.
            currentPosition = mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onVideoViewSizeChange(int curVideoWidth, int curVideoHeight) {
        if (mVideoCover.getVisibility() != View.VISIBLE) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only after an onPause has saved a position, so the first resume after creation
        // skips it.
        if (mVideoView != null && -1 != currentPosition) {
            mVideoView.seekTo(currentPosition);

            currentPosition = -1;
            // Playback starts now when the surface is valid; otherwise the flag leaves it to the
            // next onPrepared.
            shouldContinuePlay = true;

            if (mVideoView.isSurfaceValid()) {
                playVideo();
                shouldContinuePlay = false;
            }

            UIUtils.setViewVisibility(mVideoCover, View.GONE);
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            showOrHideBar(false);
        }
    }
}
