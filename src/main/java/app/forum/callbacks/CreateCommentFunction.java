/*
 * Turns a list of uploaded image URLs into a forum comment-create request, for use as an RxJava
 * Function stage. The item type, item id and text are fixed at construction, while the image list
 * arrives as the stage input. apply builds a CreateCommentParamBean around them and returns
 * whatever the BBS service's commentCreate call returns, so the next stage in the chain receives
 * that result.
 */
package app.forum.callbacks;

import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;

import java.util.ArrayList;
import java.util.List;

import app.media.util.ServiceFactory;
import io.reactivex.functions.Function;

public final class CreateCommentFunction implements Function<Object, Object> {
    public final int itemType;
    public final String itemId;
    public final String content;

    public CreateCommentFunction(int itemType, String itemId, String content) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.content = content;
    }

    @Override
    public final Object apply(Object obj) {
        int itemType = this.itemType;
        String itemId = this.itemId;
        String content = this.content;
        // The input must be an ArrayList or null; any other type throws ClassCastException here. A
        // null or empty list leaves rec_list unset, so a text-only comment is sent.
        List imageUrls = (ArrayList) obj;
        int flag = ReplyBaseActivity.DEFAULT_FLAG;
        CreateCommentParamBean paramBean = new CreateCommentParamBean();
        CreateCommentParamBean.CommentBean commentBean = new CreateCommentParamBean.CommentBean();
        commentBean.setItem_type(itemType);
        commentBean.setItem_id(itemId);
        commentBean.setContent(content);
        // Attach each uploaded image as an image entry of the comment.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ArrayList<CreateCommentParamBean.CommentBean.RecListBean> recList = new ArrayList<>();
            // Order is kept: with two URLs, rec_list gets two entries, each with file_type 2 and
            // the URL at the same index.
            for (int i = 0; i < imageUrls.size(); i++) {
                CreateCommentParamBean.CommentBean.RecListBean recListBean = new CreateCommentParamBean.CommentBean.RecListBean();
                recListBean.setFile_type(2);
                CreateCommentParamBean.CommentBean.RecListBean.ImageBean imageBean = new CreateCommentParamBean.CommentBean.RecListBean.ImageBean();
                imageBean.setUrl((String) imageUrls.get(i));
                recListBean.setImage(imageBean);
                recList.add(recListBean);
            }
            commentBean.setRec_list(recList);
        }
        paramBean.setComment(commentBean);
        // The app id from AppInfo is sent together with the request body.
        return ServiceFactory.getBbsService().commentCreate(AppInfo.getInstatnce().getAid(), paramBean);
    }
}
