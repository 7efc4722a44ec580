/*
 * Turns each forum search result into a row: tag icons, text fields, images, a board label, a
 * title with the search keyword highlighted, and click handlers. When the item has a type icon,
 * the bitmap is loaded asynchronously and placed inside the title with an ImageSpan. A like tap
 * flips the item's like state and icon at once, then sends a like or cancel request through
 * FokHttpClient. The reply either changes the count text or calls restoreLike to undo the flip.
 * setSearchKey is read during each bind, and setAuthorization is read only when a like is tapped.
 */
package com.quasavex.assistantphone.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.HighLightKeyWordUtils;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.SearchPostNormalBean;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.view.UserDetailActivity;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.ImageUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.List;

import okhttp3.Request;

/**
 * Binds forum search results into search_post_normal_item rows. The authorization token and
 * highlight keyword are adapter-wide, not per row; like state is kept on each item.
 */
public class SearchPostNormalListAdapter extends BaseQuickAdapter<SearchPostNormalBean.ListBean, BaseViewHolder> {
    /**
     * Read only by likeRequest and cancelLikeRequest when a like is tapped, so a value set after
     * rows are shown still applies to later taps.
     */
    private String authorization;
    /**
     * Read inside convert, so rows that are already bound keep their old highlighting until they
     * are bound again.
     */
    private String keyword;

    public SearchPostNormalListAdapter(@Nullable List<SearchPostNormalBean.ListBean> data) {
        // Every row inflates the same search_post_normal_item layout. There is a single view type.
        super(R.layout.search_post_normal_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPostNormalBean.ListBean item) {
        LinearLayout tag_layout = helper.getView(R.id.tag_layout_search_post_normal);
        ImageView do_top = helper.getView(R.id.do_top_search_post_normal);
        ImageView do_essence = helper.getView(R.id.do_essence_search_post_normal);
        ImageView do_recommend = helper.getView(R.id.do_recommend_search_post_normal);
        RelativeLayout item_layout = helper.getView(R.id.item_layout_search_post);
        LinearLayout main_title_layout = helper.getView(R.id.main_title_layout);
        TextView tv_from_device = helper.getView(R.id.tv_from_device);
        TextView tv_do_label = helper.getView(R.id.tv_do_label);
        final TextView mainTitle = helper.getView(R.id.main_title_search_post_normal);
        TextView subTitle = helper.getView(R.id.sub_title_search_post_normal);
        ImageView banner = helper.getView(R.id.banner_search_post_normal);
        LinearLayout banner_layout = helper.getView(R.id.banner_layout_search_post_normal);
        ImageView pic_1 = helper.getView(R.id.pic_1_search_post_normal);
        ImageView pic_2 = helper.getView(R.id.pic_2_search_post_normal);
        ImageView pic_3 = helper.getView(R.id.pic_3_search_post_normal);
        TextView date = helper.getView(R.id.date_search_post_normal);
        ImageView avatar = helper.getView(R.id.avatar_search_post_normal);
        TextView author = helper.getView(R.id.author_search_post_normal);
        RelativeLayout rl_avatar_author = helper.getView(R.id.rl_avatar_author);
        TextView comment = helper.getView(R.id.comment_search_post_normal);
        final TextView rate = helper.getView(R.id.rate_search_post_normal);

        // Only the three icons are toggled here; tag_layout is passed in but its own visibility is
        // never changed.
        showTag(item, tag_layout, do_top, do_essence, do_recommend);

        subTitle.setText(TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage());
        // The value is multiplied by 1000 as a long, so a value such as 1,700,000,000 becomes
        // 1,700,000,000,000 with no int overflow.
        date.setText(TimeUtils.getTime(item.getDateline() * 1000L));
        ImageLoader.loadCircleImage(mContext, avatar, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar());
        author.setText(TextUtils.isEmpty(item.getAuthor()) ? "" : item.getAuthor());
        comment.setText(String.valueOf(item.getReplies()));
        rate.setText(String.valueOf(item.getLikes()));
        // Sets the icon from the saved like state, so a recycled row does not keep the previous
        // item's icon.
        initLikesBackground(item, rate);

        showBanner(item, banner, banner_layout, pic_1, pic_2, pic_3);

        // The margin is set in both branches because a recycled row may still carry the 5dp margin
        // from an earlier item that had a board name.
        if (TextUtils.isEmpty(item.getPlatename())) {
            tv_do_label.setVisibility(View.GONE);
            // The cast only works while main_title_layout sits inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) main_title_layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            main_title_layout.setLayoutParams(layoutParams);
        } else {
            tv_do_label.setVisibility(View.VISIBLE);
            tv_do_label.setText("【" + item.getPlatename() + "】");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) main_title_layout.getLayoutParams();
            layoutParams.setMargins(0, UIUtils.dp2px(mContext, 5), 0, 0);
            main_title_layout.setLayoutParams(layoutParams);
        }

        // Stores the bound item on the title under its own id as the key, so the icon callback can
        // check by identity whether the row still shows this item.
        mainTitle.setTag(R.id.main_title_search_post_normal, item);
        final String typeName = item.getTypename();
        // There are three title forms. With no type, the subject is shown alone. With a type and
        // no icon, or with the one type name compared literally, it becomes "[type]subject", e.g.
        // "[News]Hello". Otherwise the icon form is used.
        if (TextUtils.isEmpty(typeName)) {
            // The colour is an ARGB int. findSearch returns a SpannableString with the keyword
            // spans already applied.
            SpannableString title = HighLightKeyWordUtils.findSearch(0xFFFF5745, item.getSubject(), keyword);
            mainTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        } else {
            if (TextUtils.isEmpty(item.getForumThreadclassicon()) || typeName.equals("交流")) {
                SpannableString title = HighLightKeyWordUtils.findSearch(0xFFFF5745, String.format("[%s]%s", typeName, item.getSubject()), keyword);
                mainTitle.setText(title);
            } else {
                // The icon arrives asynchronously. Until the callback runs, the title keeps
                // whatever text the recycled view last showed, and a late callback for a row that
                // now holds another item is ignored.
                ImageLoad.load(mContext, item.getForumThreadclassicon(), new ImageLoad.BitmapCallback() {
                    @Override
                    public void bitmapCallback(Bitmap bitmap) {
                        if (mainTitle.getTag(R.id.main_title_search_post_normal) != item) {
                            return;
                        }
                        // The bitmap is scaled to a 16dp square and aligned to the text baseline,
                        // so it sits on the same line as the bracketed label.
                        ImageSpan imageSpan = new ImageSpan(mContext,
                                ImageUtils.imageScale(bitmap,
                                        UIUtils.dp2px(mContext, 16),
                                        UIUtils.dp2px(mContext, 16)),
                                ImageSpan.ALIGN_BASELINE);
                        // "T" is a placeholder replaced by the thread class icon
                        SpannableString title = HighLightKeyWordUtils.findSearch(0xFFFF5745, "[T" + typeName + "]" + item.getSubject(), keyword);
                        // The span covers index 1 up to 2. For "[TNews]Hello" only the "T" after
                        // "[" is replaced, so the title reads "[", the icon, then "News]Hello".
                        // The keyword spans from findSearch stay in place.
                        title.setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mainTitle.setText(title);
                    }
                });
            }
        }
        // Only postsource 2 shows the source line. Any other value shows a single space.
        tv_from_device.setText(item.getPostsource() == 2 ? "来自:《PicoVR助手》" : " ");
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the url built from FORUM_DETAIL_BASE plus the tid, the
                // ids, and the recommend flag. Title and des fall back to "" when empty, so the
                // extras are never null.
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("detail_url", UrlUtils.FORUM_DETAIL_BASE + item.getTid());
                bundle.putInt("tid", item.getTid());
                bundle.putInt("authorId", item.getAuthorid());
                bundle.putInt("pid", item.getPid());
                bundle.putInt("recommend", item.getRecommend());
                bundle.putString("title", TextUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                bundle.putString("des", !TextUtils.isEmpty(item.getMessage()) ? item.getMessage() : "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable switches before the request is sent; a failed request puts the like
                // state and icon back. It still changes when no authorization is set.
                if (item.isLike()) {
                    item.setLike(false);
                    rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_unlike_btn, null), null, null, null);
                    cancelLikeRequest(item, rate);
                } else {
                    item.setLike(true);
                    rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.article_detail_good_like_btn, null), null, null, null);
                    likeRequest(item, rate);
                }

            }
        });
        rl_avatar_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author id is passed as a String extra, not an int.
                Intent intent = new Intent(mContext, UserDetailActivity.class);
                intent.putExtra("user_detail_id", String.valueOf(item.getAuthorid()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Each icon shows only when its count is positive. For example, displayorder 0 hides the pin
     * icon and displayorder 1 shows it.
     */
    private void showTag(SearchPostNormalBean.ListBean item, LinearLayout tag_layout, ImageView do_top, ImageView do_essence, ImageView do_recommend) {
        // A null item leaves all three icons as the recycled view last set them.
        if (item != null) {
            do_top.setVisibility(item.getDisplayorder() > 0 ? View.VISIBLE : View.GONE);
            do_essence.setVisibility(item.getDigest() > 0 ? View.VISIBLE : View.GONE);
            do_recommend.setVisibility(item.getRecommend() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A comma in pictureurl selects the multi-image row. Fewer than two parts fill at most one
     * slot. Exactly two parts fill two slots. Any other count fills three.
     */
    private void showBanner(SearchPostNormalBean.ListBean item, ImageView banner, LinearLayout banner_layout, ImageView pic_1, ImageView pic_2, ImageView pic_3) {
        if (!TextUtils.isEmpty(item.getPictureurl())) {
            // A single url with no comma takes the full-width banner path. Any comma switches to
            // the row of three slots.
            if (item.getPictureurl().contains(",")) {
                banner_layout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                // Java's split drops trailing empty strings. So "a.jpg," gives one part and only
                // pic_1 shows. A lone "," gives zero parts, which hides all three slots while
                // banner_layout stays visible.
                String[] bannerPicArray = item.getPictureurl().split(",");
                if (bannerPicArray.length < 2) {
                    pic_1.setVisibility(bannerPicArray.length == 1 ? View.VISIBLE : View.GONE);
                    pic_2.setVisibility(View.GONE);
                    pic_3.setVisibility(View.GONE);
                    if (bannerPicArray.length == 1) {
                        ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    }
                } else if (bannerPicArray.length == 2) {
                    pic_1.setVisibility(View.VISIBLE);
                    pic_2.setVisibility(View.VISIBLE);
                    pic_3.setVisibility(View.GONE);
                    ImageLoader.load(mContext, bannerPicArray[0], pic_1);
                    ImageLoader.load(mContext, bannerPicArray[1], pic_2);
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
                // The banner is the screen width minus 40dp, and its height is 9/16 of that width.
                // For a 1080px screen at density 3: 1080 - 120 = 960, and 960 * 9 / 16 = 540.
                // Multiplying before dividing keeps the integer maths exact.
                int imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 40);
                banner.getLayoutParams().height = imageSizeWidth * 9 / 16;
                ImageLoader.load(mContext, item.getPictureurl(), banner);
            }
        } else {
            // An empty pictureurl hides both the banner and the slot row.
            banner_layout.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a token. On success it decrements the count shown in the view and
     * clamps it at zero. A server failure or a network error puts the like back and shows why.
     */
    private void cancelLikeRequest(final SearchPostNormalBean.ListBean item, final TextView rate) {
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        // The request is keyed by the tid as a string and carries the current token.
        Request request = UrlUtils.cancelLikeRequest(String.valueOf(item.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                // The data is parsed as an Integer payload. Only the success flag and the message
                // are used.
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    // The count is read back from the TextView, not from the item: "5" becomes
                    // "4", and "1" or "0" both become "0". item.getLikes() is left as it was.
                    if (Integer.parseInt(rate.getText().toString().trim()) - 1 <= 0) {
                        rate.setText("0");
                    } else {
                        rate.setText(String.format("%d", Integer.parseInt(rate.getText().toString().trim()) - 1));
                    }
                } else {
                    restoreLike(item, rate, baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // On a network error the exception's message is shown instead of a server message.
                restoreLike(item, rate, exception.getMessage());
            }
        });
    }


    /**
     * Does nothing without a token. On success it increments the displayed count, and "0" or empty
     * text becomes "1". A failure takes the like back and shows why.
     */
    private void likeRequest(final SearchPostNormalBean.ListBean item, final TextView rate) {
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        // Built the same way as the cancel request, through the like endpoint in UrlUtils.
        Request request = UrlUtils.likeRequest(String.valueOf(item.getTid()), authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {
                ForumBaseBean<Integer> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType());
                if (baseBean.isSuccess()) {
                    if (rate.getText().toString().equals("0") || rate.getText().toString() == "") {
                        rate.setText("1");
                    } else {
                        // For example, "7" becomes "8". As with cancel, only the TextView text
                        // changes.
                        rate.setText(String.format("%d", Integer.parseInt(rate.getText().toString().trim()) + 1));
                    }
                } else {
                    restoreLike(item, rate, baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                restoreLike(item, rate, exception.getMessage());
            }
        });
    }

    /** Puts back the like state and icon that the tap changed, and shows the failure's message. */
    private void restoreLike(SearchPostNormalBean.ListBean item, TextView rate, String msg) {
        // Flipping works because the tap has already flipped the state once. Liked, then tapped
        // (now false), then failed, gives liked again.
        item.setLike(!item.isLike());
        initLikesBackground(item, rate);
        ToastUtils.showShort(msg);
    }

    /** Shows the like icon that matches the item's like state. */
    private void initLikesBackground(SearchPostNormalBean.ListBean item, TextView rate) {
        // Only the left compound drawable is set, at its intrinsic size. The top, right and bottom
        // drawables are cleared.
        rate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.isLike() ? R.mipmap.article_detail_good_like_btn : R.mipmap.article_detail_good_unlike_btn, null), null, null, null);
    }

    public void setAuthorization(String authorization) {
        // A null or empty token makes both request methods return before sending anything.
        this.authorization = authorization;
    }

    public void setSearchKey(String keyword) {
        // Affects only rows bound after this call.
        this.keyword = keyword;
    }
}
