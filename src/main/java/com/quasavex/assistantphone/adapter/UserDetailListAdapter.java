/*
 * Binds each post in a user's forum list to one row: tags, subtitle, time, avatar, author, reply
 * and like counts, pictures, board name, and a title that may carry a thread-class icon. Tapping
 * the row opens ArticleDetailActivity for a result, and tapping the like count toggles the like
 * through likeRequest or cancelLikeRequest. Both of those first fill the shared authorization
 * field through requestAuth when it is empty. Their callbacks update the bean and the count text,
 * then notifyDataSetChanged rebinds the rows, where initLikesBackground draws the icon from the
 * bean's like flag.
 */
package com.quasavex.assistantphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.UserDetailListBean;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.ImageUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UIUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.List;

import okhttp3.Request;

public class UserDetailListAdapter extends BaseQuickAdapter<UserDetailListBean.ListBean, BaseViewHolder> {

    /**
     * Only showBanner writes and reads these two, and each single-picture row recomputes them
     * before using them, so no value carries over between rows.
     */
    private int                 imageSizeWidth  = 0;  //banner图宽度
    private int                 imageSizeHeight = 0;  //banner图高度
    /**
     * Kept so the detail screen is started with startActivityForResult on the host activity; the
     * other calls use the inherited mContext.
     */
    private Activity            activity;
    /**
     * Empty until setAuthorization or requestAuth fills it; the like requests then reuse it, and
     * nothing in this class clears it.
     */
    private String              authorization;

    /**
     * Rows are inflated from rc_item_layout_user_detail, and data may be null, as the annotation
     * allows.
     */
    public UserDetailListAdapter( @Nullable List<UserDetailListBean.ListBean> data, Activity activity ) {
        super( R.layout.rc_item_layout_user_detail, data );
        this.activity = activity;
    }

    @Override
    protected void convert( BaseViewHolder helper, final UserDetailListBean.ListBean item ) {
        LinearLayout tag_layout = helper.getView( R.id.tag_layout_user_detail );
        ImageView do_top = helper.getView( R.id.do_top_user_detail );
        ImageView do_essence = helper.getView( R.id.do_essence_user_detail );
        ImageView do_recommend = helper.getView( R.id.do_recommend_user_detail );

        RelativeLayout item_layout = helper.getView( R.id.item_layout_user_detail );
        TextView mainTitle = helper.getView( R.id.main_title_user_detail );
        TextView subTitle = helper.getView( R.id.sub_title_user_detail );
        ImageView banner = helper.getView( R.id.banner_user_detail );
        LinearLayout banner_layout = helper.getView( R.id.banner_layout_user_detail );
        ImageView pic_1 = helper.getView( R.id.pic_1_user_detail );
        ImageView pic_2 = helper.getView( R.id.pic_2_user_detail );
        ImageView pic_3 = helper.getView( R.id.pic_3_user_detail );
        TextView tv_do_label = helper.getView( R.id.tv_do_label_user_detail );
        TextView tv_from_device = helper.getView( R.id.tv_from_device_user_detail );
        TextView date_user_detail = helper.getView( R.id.date_user_detail );
        ImageView avatar_user_detail = helper.getView( R.id.avatar_user_detail );
        TextView author_user_detail = helper.getView( R.id.author_user_detail );
        TextView comment_user_detail = helper.getView( R.id.comment_user_detail );
        final TextView rate_user_detail = helper.getView( R.id.rate_user_detail );
        // rate and date only alias the views above; being final, rate can be captured by the like
        // click listener and passed on to the requests.
        final TextView rate = rate_user_detail;
        final TextView date = date_user_detail;


        //设置标签
        showTag( item, tag_layout, do_top, do_essence, do_recommend, tv_do_label );

        //设置副标题
        subTitle.setText( TextUtils.isEmpty( item.getMessage() ) ? "" : item.getMessage() );

        //设置时间
        date.setText( TimeUtils.getTime( item.getDateline() * 1000L ) );

        //设置头像
        ImageLoader.loadCircleImage( mContext,
                avatar_user_detail,
                TextUtils.isEmpty( item.getAvatar() ) ? "" : item.getAvatar() );

        //作者用户名
        author_user_detail.setText(
                !TextUtils.isEmpty( item.getAuthor() ) ? item.getAuthor() : "" );

        //评论
        comment_user_detail.setText( String.valueOf( item.getReplies() ) );

        //点赞
        rate.setText( String.valueOf( item.getLikes() ) );


        //设置图片
        showBanner( item, banner, banner_layout, pic_1, pic_2, pic_3 );

        //设置版块名称
        tv_do_label.setText( "【" + item.getForumForumName() + "】" );

        // Tags the title view with the item it now shows, so the icon callback can tell whether
        // the row was recycled for another post before the bitmap arrived.
        mainTitle.setTag( R.id.main_title_user_detail, item );
        String forumThreadclassName = item.getForumThreadclassName();
        // With no thread class the title is just the subject; otherwise the class name is put in
        // brackets before it.
        if ( TextUtils.isEmpty( forumThreadclassName ) ) {
            mainTitle.setText( item.getSubject() );
        } else {
            // Only when an icon URL exists and the class is not "交流" is an icon loaded; that
            // class, and classes without an icon, keep the plain bracket prefix.
            if ( !TextUtils.isEmpty( item.getForumThreadclassicon() ) ) {
                if ( forumThreadclassName.equals( "交流" ) ) {
                    mainTitle.setText( String.format( "[%s]%s", forumThreadclassName, item.getSubject() ) );
                } else {
                    // The text prefix is set at once, so the title is readable while the icon
                    // loads and stays that way if it never arrives.
                    mainTitle.setText( String.format( "[%s]%s", forumThreadclassName, item.getSubject() ) );
                    //拼接引入标签图片
                    ImageLoad.load( mContext, item.getForumThreadclassicon(), new ImageLoad.BitmapCallback() {
                        @Override
                        public void bitmapCallback( Bitmap bitmap ) {
                            // If the tag no longer points to this item the view belongs to another
                            // post now, and applying the span would show the wrong title.
                            if ( mainTitle.getTag( R.id.main_title_user_detail ) != item ) {
                                return;
                            }
                            // The bitmap is scaled to a 16dp square so it sits on the text
                            // baseline at about the size of the title characters.
                            ImageSpan imageSpan = new ImageSpan( mContext,
                                    ImageUtils.imageScale(
                                            bitmap,
                                            UIUtils.dp2px( mContext, 16.0F ),
                                            UIUtils.dp2px( mContext, 16.0F ) ),
                                    ImageSpan.ALIGN_BASELINE );

                            // A placeholder "T" is put after the bracket for the icon to cover;
                            // with class "X" and subject "S" the text is "[TX]S".
                            SpannableString spannableString = new SpannableString( "[T" + forumThreadclassName + "]" + item
                                    .getSubject() );
                            // The span covers index 1 to 2, which is the "T", so "[TX]S" shows as
                            // "[", the icon, "X]S".
                            spannableString.setSpan( imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            mainTitle.setText( spannableString );

                        }
                    } );
                }
            } else {
                // A class name without an icon URL gets the bracket prefix and no image.
                mainTitle.setText( String.format( "[%s]%s", forumThreadclassName, item.getSubject() ) );
            }
        }

        //是否来自PicoVR助手
        tv_from_device.setText( item.getPostsource() == 2 ? "来自:《PicoVR助手》" : " " );


        //整个item的点击事件
        item_layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The detail page gets its URL from the base plus the thread id, along with the
                // post's flags and reasons for its own tag display.
                Intent intent = new Intent( mContext, ArticleDetailActivity.class );
                intent.putExtra( "detail_url", UrlUtils.FORUM_DETAIL_BASE + item.getTid() );
                intent.putExtra( "tid", item.getTid() );
                intent.putExtra( "authorId", item.getAuthorid() );     //作者id
                intent.putExtra( "pid", item.getPid() );     //回复id
                intent.putExtra( "recommend", item.getRecommend() );//推荐
                intent.putExtra( "topReason", item.getTopreason() );//置顶原因
                intent.putExtra( "digest", item.getDigest() );//精华
                intent.putExtra( "displayorder", item.getDisplayorder() );//置顶
                intent.putExtra( "digestreason", item.getDigestreason() );//精华原因
                intent.putExtra( "recommendreason", item.getRecommendreason() );

                // The host activity receives request code 102 in onActivityResult when the detail
                // page closes.
                activity.startActivityForResult( intent, 102 );
            }
        } );

        rate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                //  需要判断当前用户 -- 已登录  未登录 跳转登录页
                if ( UserManager.getInstance().isUserLogin() ) {
                    // The icon is swapped before the request returns; if the request fails or the
                    // server refuses it, the bean keeps its old like flag and the icon is put
                    // back from it.
                    if ( item.getLike() ) {
                        rate.setCompoundDrawablesWithIntrinsicBounds( mContext.getResources()
                                .getDrawable( R.mipmap.article_detail_good_unlike_btn, null ), null, null, null );

                        // The current like flag picks the request; the bean itself changes only in
                        // the success callback.
                        cancelLikeRequest( item, rate );
                    } else {
                        rate.setCompoundDrawablesWithIntrinsicBounds( mContext.getResources()
                                .getDrawable( R.mipmap.article_detail_good_like_btn, null ), null, null, null );

                        likeRequest( item, rate );

                    }
                } else {
                    // A user who is not logged in is sent to the login page, and neither the icon
                    // nor the count changes.
                    RouterCenter.skipLogin( mContext );
                }
            }
        } );

        //  根据实体bean的点赞状态来初始化点赞区域的背景
        initLikesBackground( item, rate );
    }

    //  取消点赞请求
    private void cancelLikeRequest( final UserDetailListBean.ListBean bean, final TextView date ) {
        // Reads the token from UserManager when none has been set yet.
        if ( TextUtils.isEmpty( authorization ) ) {
            requestAuth();
        }

        // If no token can be had, no request is sent.
        if ( TextUtils.isEmpty( authorization ) ) {
            return;
        }

        Request request = UrlUtils.cancelLikeRequest( String.valueOf( bean.getTid() ), authorization );
        FokHttpClient.sendRequest( request, new NetCallBack() {
            @Override
            public void isShowDialog( boolean isShow ) {

            }

            @Override
            public void onSucceed( String data ) {
                // The reply is parsed as a ForumBaseBean; only its success flag and message are
                // used here.
                ForumBaseBean<Integer> forumBaseBean
                        = GsonUtils.fromJson( data, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType() );

                if ( forumBaseBean.isSuccess() ) {
                    // The new count comes from the text shown, not from the bean, and never goes
                    // below zero: "1" becomes "0" and likes 0, "5" becomes "4".
                    if ( Integer.parseInt( date.getText().toString().trim() ) - 1 <= 0 ) {
                        date.setText( "0" );
                        bean.setLikes( 0 );
                    } else {
                        int num = Integer.parseInt( date.getText().toString().trim() ) - 1;
                        date.setText( String.format( "%d", num ) );
                        bean.setLikes( num );
                    }
                    // The like flag flips only after the server confirms, so the icon redrawn by
                    // the rebind matches the server.
                    bean.setLike( false );
                    // Rebinding all rows redraws the icon through initLikesBackground in convert.
                    notifyDataSetChanged();
                } else {
                    // On refusal the bean is unchanged, so redrawing from it undoes the early icon
                    // swap.
                    initLikesBackground( bean, date );
                    ToastUtils.showShort( forumBaseBean.getMsg() );
                }
            }

            @Override
            public void onFailed( OkHttpException e ) {
                // A network failure restores the icon in the same way and shows the error text.
                initLikesBackground( bean, date );
                ToastUtils.showShort( e.getMessage() );
            }
        } );

    }

    //  点赞请求
    private void likeRequest( final UserDetailListBean.ListBean bean, final TextView date ) {
        if ( TextUtils.isEmpty( authorization ) ) {
            requestAuth();
        }

        if ( TextUtils.isEmpty( authorization ) ) {
            return;
        }

        Request request = UrlUtils.likeRequest( String.valueOf( bean.getTid() ), authorization );
        FokHttpClient.sendRequest( request, new NetCallBack() {
            @Override
            public void isShowDialog( boolean isShow ) {

            }

            @Override
            public void onSucceed( String data ) {
                ForumBaseBean<Integer> forumBaseBean
                        = GsonUtils.fromJson( data, new TypeToken<ForumBaseBean<Integer>>() {
                }.getType() );

                if ( forumBaseBean.isSuccess() ) {
                    // The count text "0" goes straight to "1"; any other count is parsed and
                    // raised by one, so "7" becomes "8".
                    if ( date.getText().toString().equals( "0" ) ) {
                        date.setText( "1" );
                        bean.setLikes( 1 );
                    } else {
                        int num = Integer.parseInt( date.getText().toString().trim() ) + 1;
                        date.setText( String.format( "%d", num ) );
                        bean.setLikes( num );
                    }
                    bean.setLike( true );
                    notifyDataSetChanged();
                } else {
                    // As with cancelling, a refused like restores the icon from the unchanged
                    // bean.
                    initLikesBackground( bean, date );
                    ToastUtils.showShort( forumBaseBean.getMsg() );
                }

            }

            @Override
            public void onFailed( OkHttpException e ) {
                initLikesBackground( bean, date );
                ToastUtils.showShort( e.getMessage() );
            }
        } );
    }

    //  设置是否含有标签 - 置顶 - 精华 -推荐
    private void showTag( UserDetailListBean.ListBean item, LinearLayout tag_layout, ImageView do_top, ImageView do_essence, ImageView do_recommend, TextView tv_do_label ) {
        // The three flags are Integer values and are unboxed here; any value above zero shows its
        // tag.
        do_top.setVisibility( item.getDisplayorder().intValue() > 0 ? View.VISIBLE : View.GONE );
        do_essence.setVisibility( item.getDigest().intValue() > 0 ? View.VISIBLE : View.GONE );
        do_recommend.setVisibility( item.getRecommend().intValue() > 0 ? View.VISIBLE : View.GONE );
        // The forum label shows the board's name, and is hidden when the post has none.
        tv_do_label.setVisibility( item.getForumForumName() != null ? View.VISIBLE : View.GONE );
    }

    /**
     * Chooses between a grid of up to three thumbnails for a comma-separated list, one wide banner
     * for a single URL, or nothing.
     */
    private void showBanner( UserDetailListBean.ListBean item, ImageView banner, LinearLayout banner_layout, ImageView pic_1, ImageView pic_2, ImageView pic_3 ) {
        if ( !TextUtils.isEmpty( item.getPictureurl() ) ) {
            if ( item.getPictureurl().contains( "," ) ) {
                //多张图片
                banner_layout.setVisibility( View.VISIBLE );
                banner.setVisibility( View.GONE );
                // A comma means several pictures; fewer than two entries fill at most one slot,
                // two entries fill two slots, and any other count fills all three and ignores any
                // beyond the third.
                String[] bannerPicArray = item.getPictureurl().split( "," );
                // String.split drops trailing empty strings, so "a," gives one entry and fills
                // pic_1 only, and "," gives none, hiding all three slots.
                if ( bannerPicArray.length < 2 ) {
                    pic_1.setVisibility( bannerPicArray.length == 1 ? View.VISIBLE : View.GONE );
                    pic_2.setVisibility( View.GONE );
                    pic_3.setVisibility( View.GONE );
                    if ( bannerPicArray.length == 1 ) {
                        ImageLoader.load( mContext, bannerPicArray[ 0 ], pic_1 );
                    }
                } else if ( bannerPicArray.length == 2 ) {
                    pic_1.setVisibility( View.VISIBLE );
                    pic_2.setVisibility( View.VISIBLE );
                    pic_3.setVisibility( View.GONE );

                    ImageLoader.load( mContext, bannerPicArray[ 0 ], pic_1 );
                    ImageLoader.load( mContext, bannerPicArray[ 1 ], pic_2 );
                } else {
                    pic_1.setVisibility( View.VISIBLE );
                    pic_2.setVisibility( View.VISIBLE );
                    pic_3.setVisibility( View.VISIBLE );

                    ImageLoader.load( mContext, bannerPicArray[ 0 ], pic_1 );
                    ImageLoader.load( mContext, bannerPicArray[ 1 ], pic_2 );
                    ImageLoader.load( mContext, bannerPicArray[ 2 ], pic_3 );
                }
            } else {
                //一张图片
                banner_layout.setVisibility( View.GONE );
                banner.setVisibility( View.VISIBLE );

                // The banner is the screen width less 40dp, with a 16:9 height; on a 1080px-wide
                // screen where 40dp is 120px, it is 960 by 540.
                imageSizeWidth = mContext.getResources().getDisplayMetrics()
                        .widthPixels - UIUtils.dp2px( mContext, 40.0F );
                imageSizeHeight = imageSizeWidth * 9 / 16;
                // The height is set through the existing layout params before the image loads, so
                // the row keeps its size whatever the picture's own ratio.
                banner.getLayoutParams().height = imageSizeHeight;
                ImageLoader.load( mContext, item.getPictureurl(), banner );
            }
        } else {
            // No picture at all hides both the single banner and the grid.
            banner_layout.setVisibility( View.GONE );
            banner.setVisibility( View.GONE );
        }
    }

    /**
     * Lets the host supply the token ahead of time; a non-empty value here means requestAuth is
     * not called.
     */
    public void setAuthorization( String authorization ) {
        this.authorization = authorization;
    }

    //  [初始化点赞图标]
    private void initLikesBackground( UserDetailListBean.ListBean item, TextView rate_user_detail ) {
        // The icon always follows the bean's like flag, which is why the click handler and the
        // failure paths can restore it from the bean alone.
        if ( item.getLike() ) {
            rate_user_detail.setCompoundDrawablesWithIntrinsicBounds( mContext.getResources()
                    .getDrawable( R.mipmap.article_detail_good_like_btn, null ), null, null, null );
        } else {

            rate_user_detail.setCompoundDrawablesWithIntrinsicBounds( mContext.getResources()
                    .getDrawable( R.mipmap.article_detail_good_unlike_btn, null ), null, null, null );
        }
    }

    //  请求authorization
    private void requestAuth() {
        // UserManager holds the token as JSON of a NewForumAuth, which is parsed to get the
        // authorization string.
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson( tempGson, NewForumAuth.class );

        // If parsing gives null the field keeps its old value, so the caller's second emptiness
        // check stops the request.
        if ( newForumAuth != null ) {
            authorization = newForumAuth.getAuthorization();
        }
    }
}
