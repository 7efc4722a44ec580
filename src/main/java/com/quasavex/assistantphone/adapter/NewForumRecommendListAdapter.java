/*
 * Binds forum posts to two row layouts: a large "recommend" card with a subtitle and a 16:9 cover,
 * and a compact normal row. Each bind fills the title, cover, date, avatar, author, reply count
 * and like count, then wires click handlers. Tapping the row or the avatar opens the article
 * detail screen. Tapping the like count checks the network and the login state, then debounces
 * taps. It flips the icon at once and sends a like or unlike request with a cached authorization
 * token. On success the callback updates the count and the bean and rebinds the list; on failure
 * it repaints the icon from the bean.
 */
package com.quasavex.assistantphone.adapter;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.NewForumRecommendListWrapperBean;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.List;

import okhttp3.Request;

/**
 * 新论坛推荐适配器
 */
public class NewForumRecommendListAdapter extends BaseMultiItemQuickAdapter<NewForumRecommendListWrapperBean.NewForumRecommendListBean,
        BaseViewHolder> {

    /**
     * Item-type keys that the constructor maps to layouts; the type each bean reports picks its
     * layout, and convert checks for RECOMMEND to fill the subtitle and size the cover.
     */
    public static final int RECOMMEND = 1;
    public static final int NORMAL = 0;
    /**
     * Token read lazily by requestAuth on the first like or unlike tap, then reused by both
     * requests for the life of the adapter; no code shown ever clears it.
     */
    private String authorization;

    public NewForumRecommendListAdapter(@Nullable List<NewForumRecommendListWrapperBean.NewForumRecommendListBean> data) {
        super(data);
        addItemType(RECOMMEND, R.layout.new_forum_recommend_list_item_layout);
        addItemType(NORMAL, R.layout.new_forum_recommend_list_normal_item_layout);
    }

    /**
     * Both timestamps are shared by every row, so the 500 ms like debounce spans taps on different
     * posts, not just repeated taps on one.
     */
    private long currentTime = 0;
    private long lastTime = 0;
    /**
     * These are recomputed on every RECOMMEND bind and only read inside that same bind.
     */
    private int imageSizeWidth = 0;
    private int imageSizeHeight = 0;

    @Override
    protected void convert(BaseViewHolder helper, final NewForumRecommendListWrapperBean.NewForumRecommendListBean item) {
        // Keeps this holder out of RecyclerView's reuse pool, so each row's views and listeners
        // stay with the holder that bound them.
        helper.setIsRecyclable(false);
        TextView mainTitle;
        ImageView banner;
        TextView date;
        ImageView avatar;
        TextView author;
        TextView comment;
        final TextView rate;
        RelativeLayout itemLayout;

        // Both layouts must contain every one of these ids, because they are used for both item
        // types below.
        mainTitle = helper.getView(R.id.main_title);
        banner = helper.getView(R.id.banner);
        date = helper.getView(R.id.date);
        avatar = helper.getView(R.id.avatar);
        author = helper.getView(R.id.author);
        comment = helper.getView(R.id.comment);
        rate = helper.getView(R.id.rate);
        itemLayout = helper.getView(R.id.item_layout);

        if (helper.getItemViewType() == RECOMMEND) {
            TextView subTitle;
            subTitle = helper.getView(R.id.sub_title);
            subTitle.setText(TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
            //封面按 16:9 显示
            imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 40.0F);
            imageSizeHeight = imageSizeWidth * 9 / 16;
            banner.getLayoutParams().height = imageSizeHeight;
            ImageLoader.load(mContext, item.getCover(), banner);
        }

        mainTitle.setText(TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
        ImageLoader.load(mContext, item.getCover(), banner);
        // Multiplying by a long literal makes the product a long, so a large dateline value cannot
        // overflow int arithmetic when it is scaled by 1000.
        date.setText(TimeUtils.getTime(item.getDateline() * 1000L));
        ImageLoader.loadCircleImage(mContext, avatar, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar());
        author.setText(TextUtils.isEmpty(item.getAuthor()) ? "" : item.getAuthor());
        // The counts are stored as plain decimal text, and the like callbacks later parse this
        // text back to compute the new count.
        comment.setText("" + item.getReplies());
        rate.setText("" + item.getLikes());
        // Sets the starting icon from the bean's like flag, and again on each rebind after
        // notifyDataSetChanged.
        initLikesBackground(item, rate);

        // The whole row and the avatar lead to the same detail screen; goToArticleDetailActivity
        // does nothing for posts without a post URL.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToArticleDetailActivity(item, helper);
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToArticleDetailActivity(item, helper);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (UserManager.getInstance().isUserLogin()) {
                        // A rejected tap still moves lastTime forward, so steady fast tapping
                        // stays rejected: taps at 0, 300 and 700 ms make the second one too fast
                        // (300 < 500) and the third one too (700 - 300 = 400).
                        currentTime = System.currentTimeMillis();
                        //500ms 内重复点击视为点赞过快
                        if (currentTime - lastTime < 500) {
                            lastTime = currentTime;
                            ToastUtil.showLong(mContext, "点赞过快");
                            return;
                        }
                        lastTime = currentTime;
                        // The icon is flipped before the request answers. If the request fails,
                        // it is set back from the unchanged item state.
                        if (item.isLike()) {
                            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null),
                                    null, null, null);
                            cancelLikeRequest(rate, item);
                        } else {
                            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null),
                                    null, null, null);
                            likeRequest(rate, item);
                        }
                    } else {
                        // A logged-out user is sent to login, and the icon and count stay
                        // unchanged.
                        RouterCenter.skipLogin(mContext);

                    }
                } else {
                    ToastUtils.showShort(mContext.getString(R.string.net_work_error));
                }
            }
        });
    }

    private void goToArticleDetailActivity(NewForumRecommendListWrapperBean.NewForumRecommendListBean item, BaseViewHolder helper) {
        // Posts with an empty post URL are not opened, although the URL sent to the detail screen
        // is the H5 URL.
        if (TextUtils.isEmpty(item.getPosturl())) {
            return;
        }
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        Bundle bundle = new Bundle();
        // Text fields fall back to empty strings, and the thumbnail key is added only when the
        // post has a cover.
        bundle.putString("detail_url", item.getH5url());
        bundle.putString("title", TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
        bundle.putString("des", TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
        bundle.putInt("tid", item.getTid());
        bundle.putInt("authorId", item.getAuthorid());
        bundle.putInt("pid", item.getPid());
        bundle.putInt("isFrom", 0);
        // The row's current layout position is passed along under item_position.
        bundle.putInt("item_position", helper.getLayoutPosition());
        if (!TextUtils.isEmpty(item.getCover())) {
            bundle.putString("thumbnail", item.getCover());
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 取消点赞网络请求
     */
    private void cancelLikeRequest(final TextView rate, final NewForumRecommendListWrapperBean.NewForumRecommendListBean bean) {
        // The token is loaded on first use; if it is still empty after that, no request is sent
        // and the method returns.
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        Request request = UrlUtils.cancelLikeRequest(String.valueOf(bean.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // The new count is the displayed number minus one, with a floor of zero: "5"
                    // becomes 4, while "1" or "0" become "0". The bean is updated to match.
                    if ((Integer.parseInt(rate.getText().toString().trim()) - 1) <= 0) {
                        rate.setText("0");
                        bean.setLikes(0);
                    } else {
                        int result = Integer.parseInt(rate.getText().toString().trim()) - 1;
                        rate.setText(String.format("%d", result));
                        bean.setLikes(result);
                    }
                    bean.setLike(false);
                    // Rebinds every row, so convert repaints this row's icon and text from the
                    // bean's updated like flag and count.
                    notifyDataSetChanged();
                } else {
                    // When the server rejects the request, the icon is repainted from the bean,
                    // which still holds the old flag, and the server's message is shown.
                    initLikesBackground(bean, rate);
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException ooe) {
                initLikesBackground(bean, rate);
                ToastUtils.showShort(ooe.getMessage());
            }

            @Override
            public void isShowDialog(boolean is) {

            }
        });
    }


    /**
     * 点赞网络请求
     */
    private void likeRequest(final TextView rate, final NewForumRecommendListWrapperBean.NewForumRecommendListBean bean) {
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        Request request = UrlUtils.likeRequest(String.valueOf(bean.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // The new count is the displayed number plus one, so "0" becomes 1 and "3"
                    // becomes 4, and the bean is given the same value.
                    if (rate.getText().toString().equals("0")) {
                        rate.setText("1");
                        bean.setLikes(1);
                    } else {
                        int result = Integer.parseInt(rate.getText().toString().trim()) + 1;
                        rate.setText(String.format("%d", result));
                        bean.setLikes(result);
                    }
                    bean.setLike(true);
                    notifyDataSetChanged();
                } else {
                    initLikesBackground(bean, rate);
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException ooe) {
                initLikesBackground(bean, rate);
                ToastUtils.showShort(ooe.getMessage());
            }

            @Override
            public void isShowDialog(boolean is) {

            }
        });
    }


    /**
     * 初始化点赞之后的图片
     */
    private void initLikesBackground(NewForumRecommendListWrapperBean.NewForumRecommendListBean item, TextView rate) {
        if (item.isLike()) {
            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null),
                    null, null, null);
        } else {
            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null),
                    null, null, null);
        }
    }


    /**
     * 请求authorization
     */
    private void requestAuth() {
        // Reads the user's stored authorization as JSON and parses it with Gson into NewForumAuth.
        // The field changes only when parsing yields an object; otherwise the earlier value stays.
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            authorization = newForumAuth.getAuthorization();
        }
    }
}
