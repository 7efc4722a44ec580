/*
 * Opens the post that a "my comments" row belongs to. It needs an activity on the fragment and a
 * non-empty item id on the row's root. An ArticleInfo is filled from the root, the root user and
 * the holder's current adapter position, a TrackData for the mine tab is filled, and ArticleRouter
 * opens the article. Any Throwable raised along the way goes to ApkSigningBlock.logError instead
 * of escaping the click handler.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.admin.ArticleRouter;
import app.url.BbsUrls;
import util.app.errors.ApkSigningBlock;
import app.core2.UserSession;

import java.util.Objects;

public final class MyCommentRootClickListener implements View.OnClickListener {

        private final MyCommentAdapter adapter;
        private final MyCommentResult.DataBean bean;
        private final ViewBindingViewHolder holder;

        public MyCommentRootClickListener(MyCommentAdapter adapter, MyCommentResult.DataBean bean, ViewBindingViewHolder holder) {
            this.adapter = adapter;
            this.bean = bean;
            this.holder = holder;
        }

        @Override
        public final void onClick(View it) {
            MyCommentAdapter adapter = this.adapter;
            MyCommentResult.DataBean bean = this.bean;
            ViewBindingViewHolder holder = this.holder;
            // The position is read at click time, so it reflects moves since binding. RecyclerView
            // can report NO_POSITION (-1) while the item is being removed.
            int adapterPosition = 0;
            FragmentActivity foregroundActivity = adapter.getFragment().getActivity();
            if (foregroundActivity != null) {
                adapterPosition = holder.getAdapterPosition();

                try {
                    if (bean.getRoot() != null) {
                        MyCommentResult.DataBean.RootBean root = bean.getRoot();
                        String itemId;
                        if (root == null) {
                            itemId = null;
                        } else {
                            itemId = root.getItemId();
                        }

                        // A null or empty item id means there is no post to open, so the click
                        // ends quietly.
                        if (!(itemId == null || itemId.length() == 0)) {
                            ArticleInfo articleInfo = new ArticleInfo();
                            articleInfo.itemId = itemId;
                            MyCommentResult.DataBean.RootBean typeRoot = bean.getRoot();
                            // itemType defaults to 2 when the root or its type is missing, while a
                            // root type of 5 gives 5. Narrowing the long to int wraps values
                            // outside the int range.
                            long itemType;
                            if (typeRoot != null) {
                                Long rootItemType = typeRoot.getItemType();
                                if (rootItemType != null) {
                                    itemType = rootItemType;
                                } else {
                                    itemType = 2L;
                                }
                            } else {
                                itemType = 2L;
                            }

                            articleInfo.itemType = (int) itemType;
                            articleInfo.url = BbsUrls.buildPostUrl(itemId);
                            MyCommentResult.DataBean.RootBean currentRoot = bean.getRoot();
                            String value;
                            if (currentRoot == null) {
                                value = null;
                            } else {
                                value = currentRoot.getName();
                            }

                            // Title and summary come from the root's name and abstractX; each is
                            // null when the root is missing.
                            articleInfo.title = value;
                            currentRoot = bean.getRoot();
                            if (currentRoot == null) {
                                value = null;
                            } else {
                                value = currentRoot.getAbstractX();
                            }

                            articleInfo.summary = value;
                            MyCommentResult.DataBean.RootUserBean rootUser = bean.getRootUser();
                            if (rootUser == null) {
                                value = null;
                            } else {
                                value = rootUser.getName();
                            }

                            // The author name and id come from the root user, and either may be
                            // null.
                            articleInfo.userName = value;
                            rootUser = bean.getRootUser();
                            if (rootUser == null) {
                                value = null;
                            } else {
                                value = rootUser.getUserId();
                            }

                            articleInfo.userId = value;
                            // These fixed values are set the same way for every row, whatever the
                            // comment data.
                            articleInfo.from = 0;
                            articleInfo.position = adapterPosition;
                            articleInfo.needShowCommentView = false;

                            TrackData data = new TrackData();
                            data.extras.putString("tab_name","mine");
                            rootUser = bean.getRootUser();
                            if (rootUser == null) {
                                value = null;
                            } else {
                                value = rootUser.getUserId();
                            }
                            // Self is true only when the post author's id equals the signed-in
                            // user's id; Objects.equals also counts two nulls as equal.
                            data.setSelf(Objects.equals(value, UserSession.getUserId()));
                            data.setGroupTypePost();
                            data.setGroupId(itemId);
                            currentRoot = bean.getRoot();
                            if (currentRoot == null) {
                                value = null;
                            } else {
                                value = currentRoot.getName();
                            }
                            data.setGroupTitle(value);
                            rootUser = bean.getRootUser();
                            if (rootUser == null) {
                                value = null;
                            } else {
                                value = rootUser.getUserId();
                            }
                            data.setAuthorUid(value);
                            data.setPositionList();

                            // Navigation runs last, so any exception while filling the fields
                            // skips it and is only logged.
                            ArticleRouter.openArticleSchema(foregroundActivity, articleInfo);
                        }
                    }
                } catch (Throwable error) {
                    // Catching Throwable covers Errors as well as exceptions thrown anywhere
                    // above.
                    ApkSigningBlock.logError(error);
                }
            }
        }
    }
