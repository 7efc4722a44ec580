/*
 * Runs a bottom input dialog for writing a forum comment or reply, with @-mentions, a
 * 400-character counter and optional picture thumbnails. findViewsById binds the views and
 * initViews wires listeners and two JS event subscribers, which onDestroy removes. onStart sets
 * the header and restores any draft stored under draftKey, and onDismiss saves or drops it. The
 * text watcher keeps cacheBean, the send button and the counter current while the user types.
 * Pressing send hands the text to the hosting ReplyBaseActivity through the ReplyCommentCallback,
 * which uploads images, creates the comment after a user-status check, then closes the dialog.
 */
package com.quasavex.assistant.forum.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.google.android.material.imageview.ShapeableImageView;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity.ReplyCommentCallback;
import com.quasavex.assistant.forum.widget.PostCounterTextView;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.R;

import app.core2.UserSession;
import app.media.util.ServiceFactory;
import app.forum.action.UserForbiddenMapper;
import app.forum.callbacks.CommentSubmitObserver;
import app.forum.callbacks.CreateCommentFunction;
import app.forum.callbacks.UploadCompleteCallback;
import app.assistant.community.forum.callbacks.article.AtPicClickListener;
import app.assistant.community.forum.callbacks.article.AtUserSubscriber;
import app.assistant.community.forum.callbacks.article.ChoosePicClickListener;
import app.base.core.forum.ui.view.CommentMentionListener;
import app.assistant.community.forum.callbacks.article.PageCloseSubscriber;
import app.assistant.community.forum.callbacks.article.PicAdapterListener;
import app.assistant.community.forum.callbacks.article.PicDeleteClickListener;
import app.assistant.community.forum.callbacks.article.ShowInputRunnable;
import app.forum.upload.UploadImageItem;
import app.assistant.community.forum.publish.upload.UploadObservable;
import app.utils.AppUtilsKt;
import com.bytedance.mediachooser.utils.KeyboardController;
import app.anim.ToastUtils2;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Its public fields are read and written by the activity and listener classes, so callers set
 * commentType, targetName, draftKey and replyCallback before the dialog starts.
 */
public class ArticleCommentDialog extends BaseDialog {
    public AppCompatActivity activity;
    public MentionEditText editText;
    public ImageView choosePicView;
    public ImageView atPicView;
    public PostCounterTextView counterView;
    public TextView sendView;
    public TextView landlordNameView;
    public RecyclerView picAreaRecyclerView;
    public CommentPicAdapter picAdapter;
    public ReplyCallback replyCallback;
    public boolean resumed;
    public ArticleInfo articleInfo;
    public TextView sendToView;
    /**
     * Only 2 and 21 are told apart: 2 shows the picture and mention buttons, 21 shows only the
     * mention button with an extra margin, and any other value hides both and strips mention state
     * from the input.
     */
    public int commentType;
    public boolean initialized = false;
    public String articleId = "";
    public String commentId = "";
    public String replyId = "";
    public String targetName = "";
    /**
     * Latest snapshot of the input (text plus mention maps), refreshed on every edit and used by
     * onDismiss to save the draft.
     */
    public MentionEditText.MentionCache cacheBean = null;
    /**
     * An empty key turns draft saving and restoring off in onStart and onDismiss.
     */
    public String draftKey = "";
    public List<UploadImageItem> picList = new ArrayList<>(9);
    /**
     * Drafts live only in memory on this dialog object, keyed by draftKey, so they last only as
     * long as the dialog instance is reused.
     */
    public Map<String, MentionEditText.MentionCache> draftCache = new HashMap<>();
    /**
     * When true, every edit also copies the snapshot to the activity's mentionInfo;
     * applyMentionCache sets it.
     */
    public boolean syncToActivity = false;
    public boolean isSubmitting;
    public final JsEventSubscriber pageCloseSubscriber = new PageCloseSubscriber(this);
    public final JsEventSubscriber atUserSubscriber = new AtUserSubscriber(this);
    /**
     * Attached in initViews after the first setText, so that initial text does not fire it, but
     * later setText calls from applyMentionCache do.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            ArticleCommentDialog articleCommentDialog = ArticleCommentDialog.this;
            articleCommentDialog.cacheBean = articleCommentDialog.editText.getCacheBean();
            // Send is enabled by text or pictures alone: an empty text with one picture in picList
            // still enables it.
            boolean hasContent = !TextUtils.isEmpty(articleCommentDialog.cacheBean.text) || !articleCommentDialog.picList.isEmpty();
            TextView textView = articleCommentDialog.sendView;
            if (textView != null) {
                textView.setEnabled(hasContent);
            }
            // The counter only shows the length against the maximum of 400; the send handler
            // enforces the limit.
            articleCommentDialog.counterView.setTextForCheckMaxCount(articleCommentDialog.cacheBean.text.length());
            // Keep the hosting activity's draft in sync while a cached draft is being edited.
            if (articleCommentDialog.syncToActivity) {
                ReplyCallback callback = articleCommentDialog.replyCallback;
                if (callback != null) {
                    ((ReplyCommentCallback) callback).activity.mentionInfo = articleCommentDialog.cacheBean;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Has no methods; each caller casts it to ReplyCommentCallback to reach the activity, so any
     * other implementation throws ClassCastException on those casts.
     */
    public interface ReplyCallback {
    }

    /**
     * Colours the first occurrence of targetName; for "Reply to Ann" with targetName "Ann", start
     * is 9 and end is 12. An empty text comes back unstyled.
     */
    @NonNull
    public final SpannableString highlightTargetName(String text) {
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(text)) {
            int start = text.indexOf(this.targetName);
            int end = this.targetName.length() + start;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour covers exactly the name.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_pico_text_2, null)), start, end, 33);
        }
        return spannableString;
    }

    /**
     * Loads a saved mention snapshot into the input, with the cursor at the end of the text.
     */
    public void applyMentionCache(boolean sync, MentionEditText.MentionCache mentionCache) {
        // Set before setText so the text watcher fired by that call already sees the new sync
        // mode.
        this.syncToActivity = sync;
        if (this.editText == null) {
            // Looks the view up itself because it can be called before findViewsById has run.
            this.editText = (MentionEditText) findViewById(R.id.comment_edit_text);
        }
        MentionEditText mentionEditText = this.editText;
        if (mentionEditText != null) {
            if (mentionCache == null) {
                // A null cache is treated as an empty draft, which clears the field.
                mentionCache = new MentionEditText.MentionCache("", null, null);
            }
            Objects.requireNonNull(mentionEditText);
            LinkedHashMap<String, String> mentionNames = mentionCache.mentionNames;
            if (mentionNames != null && !mentionNames.isEmpty()) {
                // The maps are merged with putAll, not replaced, so mentions already in the field
                // stay.
                mentionEditText.mentionNames.putAll(mentionCache.mentionNames);
            }
            LinkedHashMap<String, String> mentionIds = mentionCache.mentionIds;
            if (mentionIds != null && !mentionIds.isEmpty()) {
                mentionEditText.mentionIds.putAll(mentionCache.mentionIds);
            }
            mentionEditText.setText(mentionCache.text);
            mentionEditText.setSelection(mentionCache.text.length());
            // Runs after setText so the mention spans are rebuilt over the new text using the
            // merged maps.
            mentionEditText.refreshMentionSpans();
        }
    }

    @Override
    public void findViewsById() {
        Logger.i("ArticleCommentDialog", "findViewsById");
        this.landlordNameView = (TextView) findViewById(R.id.landlord_name);
        this.choosePicView = (ImageView) findViewById(R.id.choose_pic);
        this.atPicView = (ImageView) findViewById(R.id.at_pic);
        this.editText = (MentionEditText) findViewById(R.id.comment_edit_text);
        this.sendView = (TextView) findViewById(R.id.send_comment);
        PostCounterTextView postCounterTextView = (PostCounterTextView) findViewById(R.id.limit_num);
        this.counterView = postCounterTextView;
        // Same limit the send handler checks before submitting.
        postCounterTextView.setMaxCount(400);
        this.picAreaRecyclerView = (RecyclerView) findViewById(R.id.pic_area_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, so thumbnails sit in one row.
        linearLayoutManager.setOrientation(0);
        this.picAreaRecyclerView.setLayoutManager(linearLayoutManager);
        // The constructor ignores its argument, so passing null has no effect.
        CommentPicAdapter commentPicAdapter = new CommentPicAdapter(null);
        this.picAdapter = commentPicAdapter;
        this.picAreaRecyclerView.setAdapter(commentPicAdapter);
        this.sendToView = (TextView) findViewById(R.id.send_to_tv);
        // Focus is requested here so ShowInputRunnable, posted later, can open the keyboard on
        // this field.
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void initViews() {
        Logger.i("ArticleCommentDialog", "initViews");
        // Builds the label as "(" + landlord title + ")".
        this.landlordNameView.setText(TextHelper.newBuilderWithString("(").append(getString(R.string.forum_comment_toolbar_title_landlord)).append(")").toString());
        MentionEditText mentionEditText = this.editText;
        MentionEditText.MentionCache mentionCache = this.cacheBean;
        // Runs before the text watcher is added, so it does not refresh cacheBean or the counter.
        mentionEditText.setText(mentionCache != null ? mentionCache.text : "");
        MentionEditText delayedEditText = this.editText;
        if (delayedEditText != null) {
            // The 200 ms delay lets the dialog window attach before the soft keyboard is asked
            // for.
            delayedEditText.postDelayed(new ShowInputRunnable(this), 200L);
        }
        this.choosePicView.setOnClickListener(new ChoosePicClickListener(this));
        this.atPicView.setOnClickListener(new AtPicClickListener(this));
        this.editText.addTextChangedListener(this.textWatcher);
        this.editText.setOnMentionInputListener(new CommentMentionListener(this));
        // Both subscriptions stay active until onDestroy unregisters them under the same event
        // names.
        EventCenter.registerJsEventSubscriber("atUserReturnUserinfo", this.atUserSubscriber);
        EventCenter.registerJsEventSubscriber("kForumTopicPageWillClose", this.pageCloseSubscriber);
        this.sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleCommentDialog articleCommentDialog = ArticleCommentDialog.this;
                // Nothing happens without a callback; otherwise it must be a ReplyCommentCallback.
                ReplyCallback callback = articleCommentDialog.replyCallback;
                if (callback != null) {
                    MentionEditText commentEditText = articleCommentDialog.editText;
                    if (commentEditText != null) {
                        ((ReplyCommentCallback) callback).activity.mentionInfo = commentEditText.getCacheBean();
                    }
                    ReplyCommentCallback replyCommentCallback = (ReplyCommentCallback) ArticleCommentDialog.this.replyCallback;
                    ReplyBaseActivity replyBaseActivity = replyCommentCallback.activity;
                    ArticleCommentDialog commentDialog = replyBaseActivity.commentDialog;
                    if (commentDialog != null) {
                        PostCounterTextView postCounterTextView = commentDialog.counterView;
                        // Reads the counter of the activity's dialog. A count of 401 against 400
                        // skips the whole submit with no message, and the dialog stays open.
                        boolean withinLimit = postCounterTextView.count <= postCounterTextView.maxCount;
                        if (withinLimit) {
                            replyBaseActivity.isReplyDisabled = true;
                            int tabType = replyCommentCallback.currentTabType;
                            String itemId = replyCommentCallback.itemId;
                            // Upload the selected images, then create the comment once all uploads are collected.
                            ArrayList uploads = new ArrayList<>();
                            // Images come from the activity's selectedImages, not from this
                            // dialog's picList, and each becomes one cold upload Observable.
                            for (int index = 0; index < replyBaseActivity.selectedImages.size(); index++) {
                                UploadImageItem uploadImageItem = replyBaseActivity.selectedImages.get(index);
                                String uuidName = uploadImageItem.uuidName;
                                String localFile = AppUtilsKt.getFilePathFromUri(replyBaseActivity, Uri.parse(uploadImageItem.uri));
                                Logger.d("UploaderObservable", TextHelper.newBuilderFromFour("createImage() called with: type = [", 3, "], uuidName = [", uuidName, "], localFile = [").append(localFile).append(']').toString());
                                uploads.add(Observable.create(new UploadObservable(localFile)));
                            }
                            String mentionContent = replyBaseActivity.formatMentionContent(replyBaseActivity.mentionInfo);
                            // merge runs the uploads together and collect gathers them through
                            // UploadCompleteCallback into one list emitted when all finish. With
                            // no images, merge completes at once and an empty list is emitted, so
                            // the comment is still created.
                            Single collectSingle = Observable.merge(uploads).collect(ArrayList::new, new UploadCompleteCallback(replyBaseActivity));
                            CreateCommentFunction createCommentFunction = new CreateCommentFunction(tabType, itemId, mentionContent);
                            // Comment creation starts only after the collected upload list
                            // arrives; nothing runs until subscribeAsync subscribes below.
                            Observable commentSingle = collectSingle.flatMapObservable(createCommentFunction);
                            ReplyBaseActivity callbackActivity = replyCommentCallback.activity;
                            String submitMentionContent = callbackActivity.formatMentionContent(callbackActivity.mentionInfo);
                            Context applicationContext = replyCommentCallback.activity.getApplicationContext();
                            String sessionTag = UserSession.TAG;
                            String userId = UserSession.getUserId();
                            // Fetches the current user's details first; UserForbiddenMapper then
                            // decides whether the comment chain runs, and CommentSubmitObserver
                            // receives the outcome.
                            AppUtilsKt.subscribeAsync(ServiceFactory.getBbsService().userDetail(userId).flatMap(new UserForbiddenMapper(applicationContext, commentSingle)), new CommentSubmitObserver(replyCommentCallback, submitMentionContent));
                            ReplyBaseActivity dismissActivity = replyCommentCallback.activity;
                            BaseDialog baseDialog = dismissActivity.commentDialog;
                            if (baseDialog != null) {
                                // Cleared before dismiss, which triggers onDismiss and saves the
                                // draft by draftKey.
                                dismissActivity.isDialogOpening = false;
                                baseDialog.dismiss();
                            }
                            replyCommentCallback.activity.showLoading();
                        }
                    }
                }
            }
        });
        // Re-evaluated on every initViews call, using commentType as set beforehand.
        int type = this.commentType;
        if (type == 2) {
            this.choosePicView.setVisibility(0);
            this.atPicView.setVisibility(0);
            List<UploadImageItem> list = this.picList;
            // The thumbnail row is hidden while no picture is selected.
            if (list == null || list.isEmpty()) {
                this.picAreaRecyclerView.setVisibility(8);
            } else {
                this.picAreaRecyclerView.setVisibility(0);
                this.picAdapter.notifyDataSetChanged();
            }
        } else {
            if (type == 21) {
                this.atPicView.setVisibility(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.atPicView.getLayoutParams();
                // Converts 15 dp to pixels, for example 15 × 2.75 = 41.25, rounded to 41 px.
                layoutParams.setMarginStart(Math.round(getResources().getDisplayMetrics().density * 15));
                this.atPicView.setLayoutParams(layoutParams);
            } else {
                this.atPicView.setVisibility(8);
                MentionEditText mentionInput = this.editText;
                // Turns mention handling off in the field: spans, its own watcher, trigger
                // characters and both maps are cleared, so typing "@" no longer starts a mention
                // for this instance.
                mentionInput.mentionSpans.clear();
                mentionInput.removeTextChangedListener(mentionInput.textWatcher);
                mentionInput.triggerChars.clear();
                mentionInput.mentionIds.clear();
                mentionInput.mentionNames.clear();
            }
            this.choosePicView.setVisibility(8);
            this.picAreaRecyclerView.setVisibility(8);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.d("ArticleCommentDialog", "onCancel");
        // Hides the keyboard while the field is still attached, before the base class cancels.
        KeyboardController.hideKeyboard(this.editText);
        super.onCancel(dialogInterface);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("ArticleCommentDialog", "onDestroy");
        // Undoes the registrations from initViews so the event centre no longer holds this dialog.
        EventCenter.unregisterJsEventSubscriber("atUserReturnUserinfo", this.atUserSubscriber);
        EventCenter.unregisterJsEventSubscriber("kForumTopicPageWillClose", this.pageCloseSubscriber);
        MentionEditText mentionEditText = this.editText;
        if (mentionEditText != null) {
            mentionEditText.removeTextChangedListener(this.textWatcher);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Marks the dialog as no longer in the foreground; onResume sets it again.
        this.resumed = false;
        // Remember the unfinished input per draft key, or forget it when empty.
        if (!TextUtils.isEmpty(this.draftKey)) {
            MentionEditText.MentionCache mentionCache = this.cacheBean;
            // Only the text decides; a draft with pictures but no text is dropped. Without a
            // draftKey no draft is saved.
            if (mentionCache == null || TextUtils.isEmpty(mentionCache.text)) {
                this.draftCache.remove(this.draftKey);
            } else {
                this.draftCache.put(this.draftKey, this.cacheBean);
            }
        }
        super.onDismiss(dialogInterface);
        // The reset runs after super.onDismiss, so the saved draft above is not affected.
        this.draftKey = "";
        this.cacheBean = null;
        // Clears the field with syncing off; the still-attached watcher then refills cacheBean
        // from the now-empty field without touching the activity.
        applyMentionCache(false, new MentionEditText.MentionCache("", null, null));
        Logger.d("ArticleCommentDialog", "onDismiss");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // After 50 ms the task only casts the callback, which throws if it is not a
        // ReplyCommentCallback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReplyCallback callback = ArticleCommentDialog.this.replyCallback;
                if (callback != null) {
                    Objects.requireNonNull((ReplyCommentCallback) callback);
                }
            }
        }, 50L);
        Logger.d("ArticleCommentDialog", "onResume.showSoftInputShownDelay");
        MentionEditText mentionEditText = this.editText;
        if (mentionEditText != null) {
            // Asks for the keyboard again after each resume, with the same 200 ms delay as
            // initViews.
            mentionEditText.postDelayed(new ShowInputRunnable(this), 200L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Type 2 uses the comment header and shows the landlord label; other types use the reply
        // header.
        if (this.commentType == 2) {
            if (TextUtils.isEmpty(this.targetName)) {
                // Falls back to a stock name when no target was set.
                this.targetName = getString(R.string.forum_comment_toolbar_title_backup);
            }
            // String.format inserts targetName into the localised pattern, and highlightTargetName
            // then colours it.
            this.sendToView.setText(highlightTargetName(String.format(Locale.getDefault(), getString(R.string.forum_comment_toolbar_title_comment_to), this.targetName)));
            this.landlordNameView.setVisibility(0);
        } else {
            this.sendToView.setText(highlightTargetName(String.format(Locale.getDefault(), getString(R.string.forum_reply_toolbar_title), this.targetName)));
            this.landlordNameView.setVisibility(8);
        }
        // Restores the saved draft and turns syncing on, so later edits reach the activity.
        if (!TextUtils.isEmpty(this.draftKey)) {
            MentionEditText.MentionCache mentionCache = this.draftCache.get(this.draftKey);
            applyMentionCache(true, mentionCache);
            ReplyCallback callback = this.replyCallback;
            if (callback != null) {
                ((ReplyCommentCallback) callback).activity.mentionInfo = mentionCache;
            }
        }
    }

    @Override
    public int specifyLayout(Bundle bundle) {
        Logger.i("specifyLayout", "true");
        // Layout inflated by the base dialog; the view ids found in findViewsById must exist in
        // it.
        return R.layout.article_comment_dialog_layout;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Shows the outer dialog's picList as rounded thumbnails with a delete button; changes to
     * picList need a notify call to appear.
     */
    public class CommentPicAdapter extends RecyclerView.Adapter {
        public CommentPicAdapter(PicAdapterListener picAdapterListener) {
        }

        public ArticleCommentDialog getDialog() {
            return ArticleCommentDialog.this;
        }

        @Override
        public int getItemCount() {
            return ArticleCommentDialog.this.picList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            PicViewHolder picViewHolder = (PicViewHolder) viewHolder;
            // Glide is given the application context, so loads are not tied to the dialog's
            // lifecycle.
            Context applicationContext = ArticleCommentDialog.this.getContext().getApplicationContext();
            ShapeableImageView shapeableImageView = picViewHolder.imageView;
            Uri uri = Uri.parse(ArticleCommentDialog.this.picList.get(position).uri);
            // Corners are rounded by 8 dp converted to pixels for the current screen.
            Glide.with(applicationContext.getApplicationContext()).load(uri)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(applicationContext.getApplicationContext(), ToastUtils2.dpToPx(applicationContext, 8), 0, 1))
                    .into(shapeableImageView);
            // The position is fixed when the row is bound, so rows must be rebound after removals
            // for the delete index to stay right.
            picViewHolder.deleteView.setOnClickListener(new PicDeleteClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflates without attaching to the parent, as RecyclerView requires, while keeping
            // the parent's layout params.
            return new PicViewHolder(LayoutInflater.from(ArticleCommentDialog.this.getContext().getApplicationContext()).inflate(R.layout.comments_pic_item, viewGroup, false));
        }
    }

    /**
     * Holds the thumbnail and delete button found in each inflated item, so binding does not look
     * them up again.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView imageView;
        public ImageView deleteView;

        public PicViewHolder(View view) {
            super(view);
            this.imageView = (ShapeableImageView) view.findViewById(R.id.show_small_pic);
            this.deleteView = (ImageView) view.findViewById(R.id.cancel_pic_delete);
        }
    }
}
