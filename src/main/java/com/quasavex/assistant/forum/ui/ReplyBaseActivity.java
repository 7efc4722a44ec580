package com.quasavex.assistant.forum.ui;

import app.bridge.module.WebViewCallbacks;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistat.tracker.TrackData;

import org.json.JSONObject;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistant.forum.ui.view.MentionEditText;
import com.quasavex.assistant.forum.widget.ContentActionBar;

import java.util.ArrayList;
import java.util.List;

import app.bridge.module.JsBridgeRegistration;
import app.bridge.module.TrackerModule;
import app.forum.upload.UploadImageItem;

/**
 * Base of the pages that show a post and let the user comment on it or reply to a comment: keeps
 * the comment being written (text with its mentions, picked images) and opens the comment dialog.
 * The page says how its bottom bar shows loading, likes and the like.
 */
public abstract class ReplyBaseActivity extends BaseActivity implements WebViewCallbacks {
    /** The flag a new comment is created with. */
    public static final int DEFAULT_FLAG = 0;

    public ArticleCommentDialog commentDialog;
    public boolean isDialogOpening;
    public boolean isReplyDisabled;
    public MentionEditText.MentionCache mentionInfo;
    public Object mediaAttachments;
    public final ArrayList<UploadImageItem> selectedImages = new ArrayList<>();
    public final ArrayList<String> pendingImageUris = new ArrayList<>();
    public WebView webView;
    /** The post shown, as handed to the page. */
    public ArticleInfo articleInfo;
    /** The bottom bar with the comment, like and collect buttons. */
    public ContentActionBar actionBar;
    /** Where the page was opened from, for tracking. */
    public String tabName;
    public String categoryName;
    public String subcategoryName;
    /** The page's JS bridge modules, registered with its web view. */
    public JsBridgeRegistration jsBridgeRegistration;
    public final TrackerModule trackerBridge = new TrackerModule() {
        @Override
        public JSONObject mergeParams(ArrayList<String> appAppendKeyList, JSONObject eventParams) {
            return mergeTrackParams(appAppendKeyList, eventParams);
        }
    };

    /** The tracking data the page was opened with ("track_data" extra), or empty data. */
    public TrackData getTrackData() {
        TrackData data = getIntent() == null ? null : getIntent().getParcelableExtra("track_data");
        return data == null ? new TrackData() : data;
    }

    /** Post pages draw dark status bar icons on their light page. */
    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    /** The page's event params with the values of the keys the page asks the app to append. */
    public JSONObject mergeTrackParams(List<String> keys, JSONObject eventParams) {
        JSONObject merged = eventParams == null ? new JSONObject() : eventParams;
        TrackData trackData = getTrackData();
        for (String key : keys) {
            Object value = trackData.extras.get(key);
            if (value != null) {
                try {
                    merged.put(key, value);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return merged;
    }

    /** Takes the page's JS bridge modules off its web view. */
    public void unregisterJsBridges(@Nullable WebView view) {
        if (view == null) {
            return;
        }
        if (jsBridgeRegistration != null) {
            JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(jsBridgeRegistration, view);
        }
        JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(trackerBridge, view);
    }

    @Override
    public void initViews() {
        actionBar = getContentActionBar();
    }

    @Nullable
    public abstract ContentActionBar getContentActionBar();

    public abstract void setLoadingState(boolean loading);

    public abstract void setEmptyState(boolean empty);

    public abstract void bindView(View view);

    /** Opens the comment dialog for a reply; pages that take replies override it. */
    public void openCommentDialog(int replyType, String itemId, int itemType, String displayName,
                                  @Nullable MentionEditText.MentionCache cache, List<UploadImageItem> images) {
    }

    /** Called when the comment input opens (true) or closes after a send (false). */
    public void setInputEnabled(boolean enabled) {
    }

    public void onReset() {
    }

    public void onSetStatus(String itemId, int status) {
    }

    public void onFullscreenChanged(boolean isFullscreen) {
    }

    public void trackCommentAction(int section, int commentBtnStatus, String commentId, String userName) {
    }

    public void trackReplySubmit(int section, int commentBtnStatus, String commentId, String userName, ArrayList<String> imageUrls,
                                 boolean isCommentSuccess, String commentResultStatus, String lightUserName) {
    }

    /**
     * Opens the comment dialog for a post (comment type 2) or a comment (21) with id [itemId],
     * addressed to [targetName], starting from a draft and the images already picked.
     */
    public void showCommentDialog(int tabType, String targetName, int commentType, String itemId,
                                  @Nullable MentionEditText.MentionCache cache, @Nullable List<UploadImageItem> images) {
        if (isDialogOpening || isFinishing()) {
            return;
        }
        ReplyCommentCallback callback = new ReplyCommentCallback(this);
        callback.currentTabType = tabType;
        callback.replyType = tabType;
        callback.itemType = commentType;
        callback.itemId = itemId;
        callback.extra = targetName;
        if (images != null) {
            selectedImages.clear();
            selectedImages.addAll(images);
        }
        callback.images = selectedImages;
        ArticleCommentDialog dialog = new ArticleCommentDialog();
        dialog.activity = this;
        dialog.replyCallback = callback;
        dialog.commentType = commentType;
        dialog.articleId = itemId == null ? "" : itemId;
        dialog.targetName = targetName == null ? "" : targetName;
        dialog.draftKey = dialog.articleId;
        dialog.picList = selectedImages;
        if (cache != null) {
            dialog.draftCache.put(dialog.draftKey, cache);
        }
        commentDialog = dialog;
        isDialogOpening = true;
        dialog.show(getSupportFragmentManager(), "comment");
    }

    /** The comment text as sent: the text typed, its mentions written as "@name". */
    public String formatMentionContent(@Nullable MentionEditText.MentionCache cache) {
        return cache == null || cache.text == null ? "" : cache.text;
    }

    /** The comment being written in the dialog, as the dialog hands it back to its page. */
    public static class ReplyCommentCallback implements ArticleCommentDialog.ReplyCallback {
        public final ReplyBaseActivity activity;
        public int currentTabType;
        public int replyType;
        public int itemType;
        public String itemId;
        public String extra;
        public List<UploadImageItem> images;

        public ReplyCommentCallback(ReplyBaseActivity activity) {
            this.activity = activity;
        }
    }
}
