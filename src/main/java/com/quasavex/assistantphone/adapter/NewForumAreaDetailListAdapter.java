/*
 * Renders each thread of a forum area as a list row and handles the row's taps and like toggling.
 * convert fills the title, body text, date, author, counts and area label, then hands off to
 * showTag for the pinned, essence and recommend badges, showBanner for zero to three images,
 * initLikesBackground for the like icon and initListener for the row and like taps. Row and
 * comment taps open ArticleDetailActivity through the host activity with startActivityForResult,
 * using type as the request code. Like taps call likeRequest or cancelLikeRequest. Both use the
 * authorization token given to setAuthorization, or read by requestAuth from the stored user auth,
 * and on success write the new count and like state into the item and rebind every row.
 */
package com.quasavex.assistantphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.quasavex.assistantphone.bean.AreaDetailBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.view.UserDetailActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.ImageUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.utils.UserInfoUtils;

import java.util.List;

import okhttp3.Request;

/**
 * Adapter over the thread beans of one forum area page; each bean is both the display source and
 * the place where like results are written back, so later rebinds show the updated state.
 */
public class NewForumAreaDetailListAdapter extends BaseQuickAdapter<AreaDetailBean.PageInfo.ListBean, BaseViewHolder> {
    /**
     * Host activity kept separately from mContext because detail screens are started with
     * startActivityForResult, which needs an Activity.
     */
    private Activity activity;
    private boolean isClickLike = false;
    /**
     * Banner size in pixels, recomputed on every bind of a single-image row and shared across
     * rows.
     */
    private int imageSizeWidth = 0;
    private int imageSizeHeight = 0;
    /**
     * Passed as the request code and as the "where" extra; 0 maps to an isFrom value of 2 and any
     * other value to 3.
     */
    private int type;
    /**
     * Token sent with like and unlike requests; filled either by setAuthorization or lazily by
     * requestAuth.
     */
    private String authorization;
    /**
     * Area name shown in brackets on every row; the same value for all rows, set through setForum.
     */
    private String forum;

    /**
     * data may be null, as the annotation allows; type is fixed for the adapter's lifetime.
     */
    public NewForumAreaDetailListAdapter(Activity activity, @Nullable List<AreaDetailBean.PageInfo.ListBean> data, int type) {
        super(R.layout.new_forum_area_detail_list_item_layout, data);
        this.type = type;
        this.activity = activity;
    }

    /**
     * Called for each visible row; every view's text, visibility and listeners are reset here
     * because view holders are reused for other items.
     */
    @Override
    protected void convert(BaseViewHolder helper, AreaDetailBean.PageInfo.ListBean item) {
        LinearLayout tag_layout = helper.getView(R.id.tag_layout);
        ImageView do_top = helper.getView(R.id.do_top);
        ImageView do_essence = helper.getView(R.id.do_essence);
        ImageView do_recommend = helper.getView(R.id.do_recommend);
        RelativeLayout item_layout = helper.getView(R.id.item_layout);
        TextView terminal = helper.getView(R.id.terminal_area_detail);
        RelativeLayout rl_avatar_author_plate = helper.getView(R.id.rl_avatar_author_plate);
        final TextView tv_do_label_area_detail = helper.getView(R.id.tv_do_label_area_detail);
        final TextView mainTitle = helper.getView(R.id.main_title_area_detail);
        TextView subTitle = helper.getView(R.id.sub_title);
        ImageView banner = helper.getView(R.id.banner);
        LinearLayout banner_layout = helper.getView(R.id.banner_layout);
        ImageView pic_1 = helper.getView(R.id.pic_1);
        ImageView pic_2 = helper.getView(R.id.pic_2);
        ImageView pic_3 = helper.getView(R.id.pic_3);
        TextView date = helper.getView(R.id.date_area_detail);
        ImageView avatar = helper.getView(R.id.avatar);
        TextView author = helper.getView(R.id.author);
        TextView comment = helper.getView(R.id.comment);
        TextView rate = helper.getView(R.id.rate);
        // Thread category name; it decides which of the three title forms below is used.
        String str = item.getForumThreadclassName();

        // The tag is written on every bind, so it always names the item the row currently shows.
        mainTitle.setTag(R.id.main_title_area_detail, item);
        // Three title forms: no category gives the bare subject; a category with an icon, other
        // than the literal "交流", gives "[category]subject" followed later by the icon; any other
        // category gives "[category]subject" as text only.
        if (TextUtils.isEmpty(str)) {
            mainTitle.setText(item.getSubject());
        } else if (!TextUtils.isEmpty(item.getForumThreadclassicon()) && !str.equals("交流")) {
            Log.e("image=", item.getForumThreadclassicon() + "");
            // The icon arrives asynchronously; with a recycled view holder the callback is ignored
            // once the row has been rebound to another item.
            mainTitle.setText(String.format("[%s]%s", str, item.getSubject()));
            ImageLoad.load(mContext, item.getForumThreadclassicon(), new ImageLoad.BitmapCallback() {
                @Override
                public void bitmapCallback(Bitmap bitmap) {
                    if (mainTitle.getTag(R.id.main_title_area_detail) != item) {
                        return;
                    }
                    ImageSpan imageSpan = new ImageSpan(mContext
                            , ImageUtils.imageScale(bitmap, UIUtils.dp2px(mContext, 16), UIUtils.dp2px(mContext, 16))
                            , ImageSpan.ALIGN_BASELINE);
                    // A placeholder "T" is inserted after "[" so the span can cover exactly one
                    // character; for category "News" the text is "[TNews]subject" and index 1 to 2
                    // (the "T") is drawn as the 16dp icon.
                    SpannableString spannableString = new SpannableString("[T" + str + "]" + item.getSubject());
                    spannableString.setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainTitle.setText(spannableString);
                }
            });
        } else {
            mainTitle.setText(String.format("[%s]%s", str, item.getSubject()));
        }

        // A missing message shows as an empty line instead of leaving the previous row's text in a
        // reused view.
        subTitle.setText(TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
        // dateline is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // large second values cannot overflow an int.
        date.setText(TimeUtils.getTime(item.getDateline() * 1000L));
        ImageLoader.loadCircleImage(mContext, avatar, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar());
        author.setText(TextUtils.isEmpty(item.getAuthor()) ? "" : item.getAuthor());
        comment.setText(String.valueOf(item.getReplies()));
        rate.setText(String.valueOf(item.getLikes()));
        tv_do_label_area_detail.setText("【" + forum + "】");
        // Only postsource 2 shows the fixed source label; every other value writes a single space,
        // which clears text left by a reused row.
        terminal.setText(item.getPostsource() == 2 ? "来自:《PicoVR助手》" : " ");
        rl_avatar_author_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked first; when logged in, the author's profile opens with
                // the author id passed as a string.
                if (NetworkUtils.isConnected()) {
                    if (UserInfoUtils.isUserLogin()) {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        intent.putExtra("user_detail_id", String.valueOf(item.getAuthorid()));
                        mContext.startActivity(intent);
                    } else {
                        RouterCenter.skipLogin(mContext);
                    }
                } else {
                    ToastUtils.showShort(mContext.getString(R.string.net_work_error));
                }
            }
        });
        // Comment tap opens the same detail screen as a row tap, but the URL ends in "#comment"
        // and fewer extras are passed: no topReason, displayorder, digestreason or
        // recommendreason.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("detail_url", UrlUtils.FORUM_DETAIL_BASE + item.getTid() + "#comment");
                bundle.putString("title", TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                bundle.putString("des", !TextUtils.isEmpty(item.getMessage()) ? item.getMessage() : "");
                bundle.putInt("tid", item.getTid());
                bundle.putInt("fid", item.getFid());
                bundle.putInt("authorId", item.getAuthorid());
                bundle.putInt("pid", item.getPid());
                bundle.putInt("where", type);
                bundle.putString("topsStartTime", item.getTopstarttime());
                bundle.putString("topsEndTime", item.getTopendtime());
                bundle.putInt("digest", item.getDigest());
                bundle.putInt("recommend", item.getRecommend());
                // Position is read when the tap happens, while the row-tap listener uses the
                // position captured when the row was bound.
                bundle.putInt("item_position", helper.getAdapterPosition());
                if (type == 0) {
                    bundle.putInt("isFrom", 2);
                } else {
                    bundle.putInt("isFrom", 3);
                }
                if (!TextUtils.isEmpty(item.getPictureurl())) {
                    if (item.getPictureurl().contains(",")) {
                        // With several pictures, the first URL is used as the thumbnail:
                        // "a.jpg,b.jpg" gives "a.jpg".
                        bundle.putString("thumbnail", item.getPictureurl().split(",")[0]);
                    } else {
                        bundle.putString("thumbnail", item.getPictureurl());
                    }
                }
                intent.putExtras(bundle);
                // Result comes back to the host activity with type as the request code, together
                // with item_position, so the caller can update the matching row.
                activity.startActivityForResult(intent, type);
            }
        });


        //显示列表项上的分区细节标签
        showTag(item, tag_layout, do_top, do_essence, do_recommend);
        // Each badge and image view gets an explicit visibility on every bind, so state from a
        // recycled row never carries over.
        showBanner(item, banner, banner_layout, pic_1, pic_2, pic_3);
        //初始化点赞按钮背景状态
        initLikesBackground(item, rate);
        //初始化监听器
        initListener(item, item_layout, rate, helper.getAdapterPosition());
    }

    /**
     * itemPosition is fixed at bind time and is passed as item_position to the detail screen.
     */
    private void initListener(final AreaDetailBean.PageInfo.ListBean item, RelativeLayout item_layout, final TextView rate, final int itemPosition) {
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                // Plain thread URL, without the comment anchor that the comment tap adds.
                bundle.putString("detail_url", UrlUtils.FORUM_DETAIL_BASE + item.getTid());
                bundle.putString("title", TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                bundle.putString("des", !TextUtils.isEmpty(item.getMessage()) ? item.getMessage() : "");
                bundle.putInt("tid", item.getTid());
                bundle.putInt("fid", item.getFid());
                bundle.putInt("authorId", item.getAuthorid());
                LogUtils.e("pid pinglun:" + item.getPid());
                bundle.putInt("pid", item.getPid());
                bundle.putInt("where", type);
                bundle.putString("topsStartTime", item.getTopstarttime());
                bundle.putString("topsEndTime", item.getTopendtime());
                bundle.putString("topReason", item.getTopreason());
                bundle.putInt("digest", item.getDigest());
                bundle.putInt("recommend", item.getRecommend());
                // Pin order and the essence and recommend reasons are passed so the detail screen
                // can show the same badges and their reasons.
                bundle.putInt("displayorder", item.getDisplayorder());
                bundle.putString("digestreason", item.getDigestreason());
                bundle.putString("recommendreason", item.getRecommendreason());
                bundle.putInt("item_position", itemPosition);
                if (!TextUtils.isEmpty(item.getPictureurl())) {
                    if (item.getPictureurl().contains(",")) {
                        bundle.putString("thumbnail", item.getPictureurl().split(",")[0]);
                    } else {
                        bundle.putString("thumbnail", item.getPictureurl());
                    }
                }
                if (type == 0) {
                    bundle.putInt("isFrom", 2);
                } else {
                    bundle.putInt("isFrom", 3);
                }
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, type);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked through UserManager; when logged out, no icon change or request
                // happens and the login screen opens instead.
                if (UserManager.getInstance().isUserLogin()) {
                    // The icon is flipped at once, before the request answers; the count and
                    // isLike change only on success, and the icon is reverted otherwise.
                    if (item.isLike()) {
                        Drawable unlikeSrc = mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null);
                        rate.setCompoundDrawablesWithIntrinsicBounds(unlikeSrc, null, null, null);
                        cancelLikeRequest(item, rate);
                    } else {
                        Drawable likeSrc = mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null);
                        rate.setCompoundDrawablesWithIntrinsicBounds(likeSrc, null, null, null);
                        likeRequest(item, rate);

                    }
                } else {
                    //未登录 去登录
                    RouterCenter.skipLogin(mContext);
                }
            }
        });
    }

    /**
     * Sets the like icon from item.isLike() alone; the request methods reuse it to revert an
     * optimistic icon change on any failure.
     */
    private void initLikesBackground(AreaDetailBean.PageInfo.ListBean item, TextView rate) {
        if (item.isLike()) {
            //初始喜欢
            Drawable likeSrc = mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null);
            rate.setCompoundDrawablesWithIntrinsicBounds(likeSrc, null, null, null);
        } else {
            //初始不喜欢
            Drawable unlikeSrc = mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null);
            rate.setCompoundDrawablesWithIntrinsicBounds(unlikeSrc, null, null, null);
        }

    }

    /**
     * Badge rules: displayorder above 0 shows pinned, digest exactly 3 shows essence (other digest
     * values do not), and recommend above 0 shows recommended.
     */
    private void showTag(AreaDetailBean.PageInfo.ListBean item, LinearLayout tag_layout, ImageView do_top, ImageView do_essence, ImageView do_recommend) {
        if (item.getDisplayorder() > 0) {
            do_top.setVisibility(View.VISIBLE);
        } else {
            do_top.setVisibility(View.GONE);
        }

        if (item.getDigest() == 3) {
            do_essence.setVisibility(View.VISIBLE);
        } else {
            do_essence.setVisibility(View.GONE);
        }

        if (item.getRecommend() > 0) {
            do_recommend.setVisibility(View.VISIBLE);
        } else {
            do_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * pictureurl is one URL or a comma-separated list; a single URL uses the large banner, a list
     * uses the three small slots, and an empty value hides both.
     */
    private void showBanner(AreaDetailBean.PageInfo.ListBean item, ImageView banner, LinearLayout banner_layout, ImageView pic_1, ImageView pic_2, ImageView pic_3) {
        if (!TextUtils.isEmpty(item.getPictureurl())) {
            if (item.getPictureurl().contains(",")) {
                banner_layout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                // String.split drops trailing empty strings, so "a.jpg," gives one element and
                // fills only pic_1.
                String[] bannerPicArray = item.getPictureurl().split(",");
                // One or two URLs fill that many slots; three or more use three slots.
                if (bannerPicArray.length < 3) {
                    pic_1.setVisibility(View.VISIBLE);
                    pic_2.setVisibility(bannerPicArray.length == 2 ? View.VISIBLE : View.GONE);
                    pic_3.setVisibility(View.GONE);
                    ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    if (bannerPicArray.length == 2) {
                        ImageLoader.load(mContext, bannerPicArray[1], pic_2);
                    }
                } else {
                    pic_1.setVisibility(View.VISIBLE);
                    pic_2.setVisibility(View.VISIBLE);
                    pic_3.setVisibility(View.VISIBLE);
                    ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    ImageLoader.load(mContext, bannerPicArray[1], pic_2);
                    ImageLoader.load(mContext, bannerPicArray[2], pic_3);
                }
            } else {
                banner_layout.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // Banner fills the screen width minus 40dp at a 16:9 ratio; for example, 1080px
                // wide at density 3 gives 1080 - 120 = 960 wide and 960 * 9 / 16 = 540 high.
                imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 40);
                imageSizeHeight = imageSizeWidth * 9 / 16;
                // The height is set on the existing layout params before loading, so the image is
                // laid out at that size.
                banner.getLayoutParams().height = imageSizeHeight;
                ImageLoader.load(mContext, item.getPictureurl(), banner);
            }
        } else {
            banner_layout.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }

    }

    //取消点赞网络请求
    private void cancelLikeRequest(final AreaDetailBean.PageInfo.ListBean item, final TextView likeCount) {
        // The token is loaded lazily from the stored user auth; if it is still empty after that,
        // the request is skipped and the icon restored.
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if(TextUtils.isEmpty(authorization)){
            initLikesBackground(item, likeCount);
            return;
        }
        // The request identifies the thread by its tid as a string and carries the token.
        Request request = UrlUtils.cancelLikeRequest(String.valueOf(item.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                Log.e("cancelLikeRequest=", json);
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                // On a successful reply, the new count is derived from the number shown in the
                // view, not from item.getLikes().
                if (baseBean.isSuccess()) {
                    // The count is decremented but never goes below 0: "5" becomes 4, while "1" or
                    // "0" become 0.
                    if (Integer.parseInt(likeCount.getText().toString().trim()) - 1 <= 0) {
                        likeCount.setText("0");
                        item.setLikes(0);
                    } else {
                        int result = Integer.parseInt(likeCount.getText().toString().trim()) - 1;
                        likeCount.setText(String.format("%d", result));
                        item.setLikes(result);
                    }
                    item.setLike(false);
                    // Rebinds every row, so initLikesBackground redraws the icon from the updated
                    // isLike value.
                    notifyDataSetChanged();
                } else {
                    // The server rejected the change, so the icon goes back to the item's
                    // unchanged like state and the server's message is shown.
                    initLikesBackground(item, likeCount);
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // Transport failure: the item is untouched, the icon is reverted to match it and
                // the error text is shown.
                initLikesBackground(item, likeCount);
                ToastUtils.showShort(exception.getMessage());
            }

            @Override
            public void isShowDialog(boolean isShow) {

            }
        });

    }

    //点赞网络请求
    private void likeRequest(final AreaDetailBean.PageInfo.ListBean item, final TextView likeCount) {
        // Same lazy token lookup as cancelLikeRequest: the stored auth is tried once, and without
        // a token the icon is restored and nothing is sent.
        if (TextUtils.isEmpty(authorization)) {
            requestAuth();
        }
        if(TextUtils.isEmpty(authorization)){
            initLikesBackground(item, likeCount);
            return;
        }
        Request request = UrlUtils.likeRequest(String.valueOf(item.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                Log.e("likeRequest=", json);
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // Displayed count goes up by one: "0" becomes 1 directly, and any other value
                    // is parsed and incremented, so "4" becomes 5.
                    if (likeCount.getText().toString().equals("0")) {
                        likeCount.setText("1");
                        item.setLikes(1);
                    } else {
                        int result = Integer.parseInt(likeCount.getText().toString().trim()) + 1;
                        likeCount.setText(String.format("%d", result));
                        item.setLikes(result);
                    }
                    item.setLike(true);
                    // Writing the count and flag into the item before rebinding keeps the new
                    // state when the row is recycled and bound again.
                    notifyDataSetChanged();
                } else {
                    initLikesBackground(item, likeCount);
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                initLikesBackground(item, likeCount);
                ToastUtils.showShort(exception.getMessage());
            }

            @Override
            public void isShowDialog(boolean isShow) {

            }
        });
    }

    /**
     * A token set here is used as is; requestAuth runs only while the field is empty.
     */
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Takes effect for rows bound afterwards, because no rebind is requested.
     */
    public void setForum(String forum) {
        this.forum = forum;
    }

    /**
     * Parses the stored auth JSON into NewForumAuth; if that gives null the field is left as it
     * was, and the caller then sees it empty and skips the request.
     */
    private void requestAuth() {
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            this.authorization = newForumAuth.getAuthorization();
        }
    }
}
