/*
 * Receives the result of a comment submission made from ReplyBaseActivity. Both onNext and onError
 * re-enable replying, rebuild pendingImageUris from this submission's uploaded images and record a
 * reply-submit tracking event (in onNext only when the result has data). With err_no 0 it rebuilds
 * the comment as a CreateCommentParamBean, sends it to the WebView as content.replyComplete and
 * clears the attachment and mention state. Any other err_no shows the server message and reopens
 * the comment dialog.
 */
package app.forum.callbacks;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.google.gson.Gson;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity.ReplyCommentCallback;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;

import app.forum.admin.CommentEventCallback;
import app.forum.upload.UploadImageItem;
import app.utils.AppUtilsKt;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentSubmitObserver extends io.reactivex.observers.DisposableObserver {

    /**
     * Holds the submission context: the activity, item id and type, reply type, extra data and
     * uploaded images.
     */
    public final ReplyCommentCallback callback;
    /**
     * The submitted text; it is sent back to the page as it was typed, not read from the server
     * result.
     */
    public final String content;

    public CommentSubmitObserver(ReplyCommentCallback callback, String content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onNext(@NonNull Object o) {
        CreateCommentResultBean resultBean = (CreateCommentResultBean) o;
        // Cleared on every outcome, so the user can always submit again.
        callback.activity.isReplyDisabled = false;
        // Replaced rather than appended, so the list holds only this submission's server URLs;
        // with two uploaded images it ends with exactly those two.
        callback.activity.pendingImageUris.clear();
        if (callback.images != null) {
            for(UploadImageItem item : callback.images) {
                callback.activity.pendingImageUris.add(item.serverUrl);
            }
        }
        // err_no 0 means success; any other value goes to the error branch and shows err_msg.
        if (resultBean.getErr_no() == 0) {
            // 评论成功后WebView中显示评论内容
            int itemType = callback.itemType;
            String itemId = callback.itemId;
            String commentContent = content;
            WebView webView = callback.activity.webView;

            CreateCommentParamBean paramBean = new CreateCommentParamBean();
            CreateCommentParamBean.CommentBean commentBean =
                    new CreateCommentParamBean.CommentBean();
            commentBean.setItem_type(itemType);
            commentBean.setItem_id(itemId);
            commentBean.setContent(commentContent);
            // 评论图片
            if (callback.images != null && !callback.images.isEmpty()) {
                ArrayList<CreateCommentParamBean.CommentBean.RecListBean> recListBeanList =
                        new ArrayList<>();
                for (int i = 0; i < callback.images.size(); i++) {
                    CreateCommentParamBean.CommentBean.RecListBean recListBean =
                            new CreateCommentParamBean.CommentBean.RecListBean();
                    recListBean.setFile_type(2); //图片类型
                    CreateCommentParamBean.CommentBean.RecListBean.ImageBean image =
                            new CreateCommentParamBean.CommentBean.RecListBean.ImageBean();
                    image.setUrl(callback.images.get(i).serverUrl);
                    recListBean.setImage(image);
                    recListBeanList.add(recListBean);
                }
                commentBean.setRec_list(recListBeanList);
            }
            paramBean.setComment(commentBean);

            JSONObject commentJson = null;
            try {
                // Only the comment part is serialized, through Gson and then back into a
                // JSONObject for the bridge; if that fails commentJson stays null and the event is
                // still sent.
                commentJson = new JSONObject(new Gson().toJson(paramBean.getComment()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsbridgeEventHelper.INSTANCE.sendEvent(
                    "content.replyComplete", commentJson, webView, CommentEventCallback.INSTANCE);
            // Clears selectedImages, mediaAttachments and mentionInfo so the next comment starts
            // without leftover attachments or mentions.
            callback.activity.selectedImages.clear();
            callback.activity.mediaAttachments = null;
            callback.activity.mentionInfo = null;
            callback.activity.setInputEnabled(true);
            // Tracking uses the pendingImageUris built above and the new item id from the result;
            // when the result has no data, nothing is tracked.
            if(resultBean.getData()!=null) {
                callback.activity.trackReplySubmit(
                        callback.replyType, callback.itemType, callback.itemId, callback.extra,
                        callback.activity.pendingImageUris, true, "", resultBean.getData().getItem_id());
            }//埋点
            callback.activity.commentDialog = null;
        } else {
            callback.activity.getApplicationContext();
            GlobalUIManager.showToast(resultBean.getErr_msg(), null, null);
            callback.activity.hideLoading();
            // Reopens the existing dialog so the user can edit and resend; commentDialog must
            // still be set at this point.
            ArticleCommentDialog commentDialog = callback.activity.commentDialog;
            Logger.d("ArticleCommentDialog", "show");
            commentDialog.show(commentDialog.activity);
            // The error paths pass false to setInputEnabled, the success path passes true.
            callback.activity.setInputEnabled(false);
            if(resultBean.getData()!=null){
                callback.activity.trackReplySubmit(
                        callback.replyType, callback.itemType, callback.itemId, callback.extra,
                        callback.activity.pendingImageUris, false,"",resultBean.getData().getItem_id());
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Same reset as in onNext, so a failed request does not block a retry.
        callback.activity.isReplyDisabled = false;
        Logger.d("ReplyBaseActivity", "onError(): " + e.getLocalizedMessage());
        callback.activity.hideLoading();
        AppUtilsKt.showToastByResId(
                callback.activity.getApplicationContext(), R.string.send_comment_failed);
        callback.activity.setInputEnabled(false);
        // As in onNext, the list is rebuilt from this submission's images before tracking.
        callback.activity.pendingImageUris.clear();
        if (callback.images != null) {
            for(UploadImageItem item : callback.images) {
                callback.activity.pendingImageUris.add(item.serverUrl);
            }
        }
        //提交评论失败
        callback.activity.trackReplySubmit(
                callback.replyType, callback.itemType, callback.itemId, callback.extra,
                callback.activity.pendingImageUris, false, "", "");
    }

    @Override
    public void onComplete() {
        Logger.d("ReplyBaseActivity", "onComplete()");
        // RxJava never calls onComplete after onError, which is why onError hides the loading view
        // itself.
        callback.activity.hideLoading();
    }
}
