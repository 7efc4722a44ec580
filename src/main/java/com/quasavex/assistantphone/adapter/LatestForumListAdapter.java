/*
 * Renders each forum post in a list as a card with a class-icon title, excerpt, time, author
 * avatar, counts, badges, and either one large picture or up to three thumbnails, and it wires
 * three tap targets. Tapping the card opens the article detail screen with the post's fields in a
 * bundle, and tapping the avatar opens the author's profile. Tapping the like count swaps its icon
 * at once, then likeRequest or cancelLikeRequest sends the request with the token cached in
 * authorization. A successful reply updates the bean's likes and liked flag and rebinds the whole
 * list, so convert redraws the row from the bean.
 */
package com.quasavex.assistantphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.LatestForumBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.view.UserDetailActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.ImageUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.List;

import okhttp3.Request;

public class LatestForumListAdapter extends
        BaseQuickAdapter<LatestForumBean.ListBean, BaseViewHolder> {

    private Activity activity;
    private static final int REQ_CODE = 102;
    private boolean isClickLike = false;
    private int imageSizeWidth = 0;
    private int imageSizeHeight = 0;
    /**
     * Token sent with like and cancel requests. It is filled either by setAuthorization or lazily
     * by requestAuth, and it is then reused for every later request from this adapter.
     */
    private String authorization;
    /**
     * Called when a like or cancel reply parses but the server reports failure. Both request
     * callbacks call it directly, so it has to be set before a like can be tapped.
     */
    private LikeOrCancelLikeExceptionCallback likeOrCancelLikeExceptionListener;
    private String keyword;

    public LatestForumListAdapter(@Nullable List<LatestForumBean.ListBean> data, Activity activity) {
        super(R.layout.latest_post_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LatestForumBean.ListBean item) {
        final LinearLayout tag_layout = helper.getView(R.id.tag_layout_search_post_normal);
        final ImageView do_top = helper.getView(R.id.do_top_search_post_normal);
        final ImageView do_essence = helper.getView(R.id.do_essence_search_post_normal);
        final ImageView do_recommend = helper.getView(R.id.do_recommend_search_post_normal);
        final RelativeLayout item_layout = helper.getView(R.id.item_layout_search_post);
        final TextView tv_from_device = helper.getView(R.id.tv_from_device_latest);
        final TextView tv_do_label = helper.getView(R.id.tv_do_label_latest);
        final TextView mainTitle = helper.getView(R.id.main_title_latest);
        final TextView subTitle = helper.getView(R.id.sub_title_latest);
        final ImageView banner = helper.getView(R.id.banner_latest);
        final LinearLayout banner_layout = helper.getView(R.id.banner_layout_latest);
        final ImageView pic_1 = helper.getView(R.id.pic_1_search_post_normal);
        final ImageView pic_2 = helper.getView(R.id.pic_2_search_post_normal);
        final ImageView pic_3 = helper.getView(R.id.pic_3_search_post_normal);
        final TextView date = helper.getView(R.id.date_search_post_normal);
        final ImageView avatar = helper.getView(R.id.avatar_search_post_normal);
        final TextView author = helper.getView(R.id.author_search_post_normal);
        RelativeLayout rl_avatar_author = helper.getView(R.id.rl_avatar_author);
        final TextView comment = helper.getView(R.id.comment_search_post_normal);
        final TextView rate = helper.getView(R.id.rate_search_post_normal);

        showTag(item, tag_layout, do_top, do_essence, do_recommend);

        final String str = item.getForumThreadclassName();
        // The bound item is stored as the title's tag before any icon load starts, so the load
        // callback can compare the tag against its own item by reference.
        mainTitle.setTag(item);
        // A post with no class name gets its bare subject, with no bracket prefix.
        if (TextUtils.isEmpty(str)) {
            mainTitle.setText(item.getSubject());
        } else {
            // The icon form is used only when an icon URL exists and the class name differs from
            // the literal checked here. Every other case falls through to the plain bracketed text
            // below.
            if (!TextUtils.isEmpty(item.getForumThreadclassicon())
                    && !str.equals("交流")) {
                Log.e("image=",""+item.getForumThreadclassicon());
                // The icon loads asynchronously; the plain title shows until the bitmap arrives,
                // and a callback for a row since rebound to another post is ignored.
                mainTitle.setText(String.format("[%s]%s", str, item.getSubject()));
                ImageLoad.load(mContext, item.getForumThreadclassicon(), new ImageLoad.BitmapCallback() {
                    @Override
                    public void bitmapCallback(Bitmap bitmap) {
                        if (mainTitle.getTag() != item) {
                            return;
                        }
                        // The bitmap is scaled to a 16dp square and aligned to the text baseline,
                        // so it sits inline like one character.
                        ImageSpan imageSpan = new ImageSpan(mContext, ImageUtils.
                                imageScale(bitmap, UIUtils.dp2px(mContext, 16), UIUtils.dp2px(mContext, 16)), ImageSpan.ALIGN_BASELINE);
                        // The extra T is a placeholder that the span covers. For class name X and
                        // subject Hi, the text is [TX]Hi, and span 1 to 2 replaces the T, which
                        // shows [icon X]Hi.
                        SpannableString spannableString = new SpannableString("[T" + str + "]" + item.getSubject());
                        spannableString.setSpan(imageSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mainTitle.setText(spannableString);
                    }
                });
            } else {
                mainTitle.setText(String.format("[%s]%s", str, item.getSubject()));
            }
        }
        subTitle.setText(TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
        // The dateline is in seconds. Multiplying by 1000L does the product in long arithmetic, so
        // a value like 1,600,000,000 becomes milliseconds without passing the int limit of
        // 2,147,483,647.
        date.setText(TimeUtils.getTime(item.getDateline()*1000L));
        ImageLoader.loadCircleImage(mContext, avatar, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar());
        author.setText(TextUtils.isEmpty(item.getAuthor()) ? "" : item.getAuthor());
        comment.setText(String.valueOf(item.getReplies()));
        rate.setText(String.valueOf(item.getLikes()));

        showBanner(item, banner, banner_layout, pic_1, pic_2, pic_3);
        // The icon comes from memberLikedId rather than from the tap history, so a rebind after
        // notifyDataSetChanged always matches the bean.
        initLikeStatus(item, rate);
        tv_do_label.setText("【" + item.getForumForumName() + "】");
        // Only postsource 2 shows the source label. Any other value sets a single space, so
        // recycled rows never keep an earlier label.
        tv_from_device.setText(item.getPostsource() == 2 ? "来自:《PicoVR助手》" : " ");

        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail URL is the forum base plus the thread id. The remaining extras carry
                // the list's copy of the post, so the detail screen can show its badges, reasons
                // and like count.
                bundle.putString("detail_url", UrlUtils.FORUM_DETAIL_BASE + item.getTid());
                bundle.putInt("tid", item.getTid());
                bundle.putInt("pid", item.getPid());
                bundle.putInt("authorId", item.getAuthorid());
                LogUtils.e("recommend:" + item.getRecommend());
                bundle.putInt("recommend", item.getRecommend());
                bundle.putInt("likes", item.getLikes());
                bundle.putString("title", TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                bundle.putString("des", TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
                bundle.putString("topsStartTime", item.getTopstarttime());
                bundle.putString("topsEndTime", item.getTopendtime());
                bundle.putString("topReason", item.getTopreason());
                bundle.putInt("digest", item.getDigest());
                bundle.putInt("displayorder", item.getDisplayorder());
                bundle.putString("digestreason", item.getDigestreason());
                bundle.putString("recommendreason", item.getRecommendreason());
                bundle.putInt("isFrom", 1);
                // Layout position is read when the tap happens, not at bind time, so it accounts
                // for rows inserted or removed since this row was bound.
                bundle.putInt("item_position", helper.getLayoutPosition());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before login here. A user who is not logged in and
                // offline gets the network toast, not the login screen.
                if (NetworkUtils.isConnected()) {
                    if (UserManager.getInstance().isUserLogin()) {
                        // A memberLikedId above zero means the post is already liked, so the tap
                        // cancels the like. The icon is set to the opposite state before the
                        // reply. If the request fails, initLikeStatus restores the icon from the
                        // bean, which is still unchanged.
                        if (item.getMemberLikedId() > 0) {
                            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null), null, null, null);
                            cancelLikeRequest(rate, item);
                        } else {
                            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null), null, null, null);
                            likeRequest(rate, item);
                        }
                    } else {
                        RouterCenter.skipLogin(mContext);
                    }
                } else {
                    ToastUtils.showShort(mContext.getString(R.string.net_work_error));
                }
            }
        });

        rl_avatar_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the like button, login is checked before connectivity here. The author id
                // is passed as a String extra.
                if (UserManager.getInstance().isUserLogin()) {
                    if (NetworkUtils.isConnected()) {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        intent.putExtra("user_detail_id", String.valueOf(item.getAuthorid()));
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort(mContext.getString(R.string.net_work_error));
                    }
                } else  {
                    RouterCenter.skipLogin(mContext);
                }
            }
        });
    }

    /**
     * Any memberLikedId above zero counts as liked. Zero or a negative value shows the unliked
     * icon.
     */
    private void initLikeStatus(LatestForumBean.ListBean listBean, TextView rate) {
        if (listBean.getMemberLikedId() > 0) {
            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null), null, null, null);
        } else {
            rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null), null, null, null);
        }
    }

    /**
     * Each badge shows only when its counter is above zero. A null item leaves all three badges as
     * they were from the previous bind.
     */
    private void showTag(LatestForumBean.ListBean item, LinearLayout tag_layout, ImageView do_top,
                         ImageView do_essence, ImageView do_recommend) {
        if (item != null) {
            do_top.setVisibility(item.getDisplayorder() > 0 ? View.VISIBLE : View.GONE);
            do_essence.setVisibility(item.getDigest() > 0 ? View.VISIBLE : View.GONE);
            do_recommend.setVisibility(item.getRecommend() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * pictureurl holds either one URL or a comma-separated list. An empty value hides both the
     * single banner and the thumbnail row.
     */
    private void showBanner(LatestForumBean.ListBean item, ImageView banner,
                            LinearLayout banner_layout, ImageView pic_1, ImageView pic_2, ImageView pic_3) {
        if (!TextUtils.isEmpty(item.getPictureurl())) {
            if (item.getPictureurl().contains(",")) {
                banner_layout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                // String.split drops trailing empty entries. So a,b,c,d gives four entries, of
                // which three are shown, and a, gives one entry, which shows only pic_1.
                String[] bannerPicArray = item.getPictureurl().split(",");
                // Two comma-separated URLs fill two slots; any other count fills up to three
                // slots, one per available entry.
                if (bannerPicArray.length == 2) {
                    pic_1.setVisibility(View.VISIBLE);
                    pic_2.setVisibility(View.VISIBLE);
                    pic_3.setVisibility(View.GONE);
                    ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    ImageLoader.load(mContext, bannerPicArray[1], pic_2);
                } else {
                    pic_1.setVisibility(bannerPicArray.length > 0 ? View.VISIBLE : View.GONE);
                    pic_2.setVisibility(bannerPicArray.length > 1 ? View.VISIBLE : View.GONE);
                    pic_3.setVisibility(bannerPicArray.length > 2 ? View.VISIBLE : View.GONE);
                    if (bannerPicArray.length > 0) ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    if (bannerPicArray.length > 1) ImageLoader.load(mContext, bannerPicArray[1], pic_2);
                    if (bannerPicArray.length > 2) ImageLoader.load(mContext, bannerPicArray[2], pic_3);
                }
            } else {
                banner_layout.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // The banner is the screen width minus 40dp, at 16:9. For example, a 1080px screen
                // at density 3 gives 1080 - 120 = 960 wide, and 960 * 9 / 16 = 540 high.
                imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 40);
                imageSizeHeight = imageSizeWidth * 9 / 16;
                // The height is written into the existing layout params before the load, so the
                // slot takes its 16:9 size whatever image size arrives.
                banner.getLayoutParams().height = imageSizeHeight;
                ImageLoader.load(mContext, item.getPictureurl(), banner);
            }
        } else {
            banner_layout.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * The date parameter receives the rate view from the click handler. Its text is the count that
     * gets decremented.
     */
    private void cancelLikeRequest(final TextView date, final LatestForumBean.ListBean bean) {
        // The token is fetched lazily from the stored user auth on first use; if it is still empty
        // after that, the like or cancel is dropped with no request sent and the icon restored.
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if (TextUtils.isEmpty(authorization)) {
            initLikeStatus(bean, date);
            return;
        }
        // The request is built from the thread id as a string plus the cached token.
        Request cancelLikeRequest = UrlUtils.cancelLikeRequest(String.valueOf(bean.getTid()), authorization);
        FokHttpClient.sendRequest(cancelLikeRequest, new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                // The reply is parsed as ForumBaseBean of Integer, and only isSuccess is read. The
                // payload value is not used.
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(result, new TypeToken<ForumBaseBean<Integer>>(){}.getType());
                if (baseBean.isSuccess()) {
                    // The new count is one less than the shown text, and it never goes below zero.
                    // For example, 5 becomes 4, while 1 or 0 becomes 0.
                    if (Integer.parseInt(date.getText().toString().trim()) - 1 <= 0) {
                        date.setText("0");
                        bean.setLikes(0);
                    } else {
                        int result1 = Integer.parseInt(date.getText().toString().trim()) - 1;
                        date.setText(String.format("%d", result1));
                        bean.setLikes(result1);
                    }
                    bean.setMemberLikedId(0);
                    // Rebinding every row makes convert redraw this row's count and icon from the
                    // updated bean. This is the same state the text was just set to.
                    notifyDataSetChanged();
                } else {
                    likeOrCancelLikeExceptionListener.exception();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                initLikeStatus(bean, date);
                ToastUtils.showShort(mContext.getString(R.string.net_work_error));
            }

            @Override
            public void isShowDialog(boolean show) {

            }
        });
    }

    /**
     * Mirrors cancelLikeRequest with the opposite count change. The token is resolved the same
     * way, and the same early return restores the icon.
     */
    private void likeRequest(final TextView date, final LatestForumBean.ListBean bean) {
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if (TextUtils.isEmpty(authorization)) {
            initLikeStatus(bean, date);
            return;
        }
        Request likeRequest = UrlUtils.likeRequest(String.valueOf(bean.getTid()), authorization);
        FokHttpClient.sendRequest(likeRequest, new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(result, new TypeToken<ForumBaseBean<Integer>>(){}.getType());
                if (baseBean.isSuccess()) {

                    // Empty text or 0 becomes 1, and any other text is parsed and incremented, so
                    // 12 becomes 13.
                    if (TextUtils.isEmpty(date.getText().toString()) || date.getText().toString().equals("0")) {
                        date.setText("1");
                        bean.setLikes(1);

                    } else {
                        int result1 = Integer.parseInt(date.getText().toString().trim()) + 1;
                        date.setText(String.format("%d", result1));
                        bean.setLikes(result1);
                    }
                    // The liked flag is set to 1, which initLikeStatus reads as liked on the
                    // rebind that follows.
                    bean.setMemberLikedId(1);

                    notifyDataSetChanged();
                } else {
                    likeOrCancelLikeExceptionListener.exception();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                initLikeStatus(bean, date);
                ToastUtils.showShort(mContext.getString(R.string.net_work_error));
            }

            @Override
            public void isShowDialog(boolean show) {

            }
        });
    }

    /**
     * A token supplied here is used as is, so requestAuth is skipped while it is non-empty.
     */
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setSearchKey(String key) {
        this.keyword = key;
    }

    //论坛点赞或取消点赞请求鉴权
    private void requestAuth() {
        // The stored user auth is a JSON string that is parsed into NewForumAuth. If it parses to
        // null, authorization keeps its previous value, and the callers' second empty check then
        // drops the request.
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            authorization = newForumAuth.getAuthorization();
        }
    }

    /**
     * Raised only for a parsed reply that is not a success. Transport failures go to onFailed
     * instead and show a toast.
     */
    public interface LikeOrCancelLikeExceptionCallback {
        void exception();
    }

    public void setLikeOrCancelLikeExceptionListener(LikeOrCancelLikeExceptionCallback likeOrCancelLikeExceptionListener) {
        this.likeOrCancelLikeExceptionListener = likeOrCancelLikeExceptionListener;
    }
}
