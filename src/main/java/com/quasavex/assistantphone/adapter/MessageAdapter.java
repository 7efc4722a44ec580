/*
 * Binds chat message rows in a list, choosing one of seven layouts by a numeric item type carried
 * by each MessageBean. convert fills in the avatar and the text or image content. Outgoing text
 * and image rows also show a failure marker that resends through resendMessage when tapped. Image
 * rows size their view with getThumbLayoutParams and pick a source through getReceiveImage or
 * getSendImage, which fall back from local paths to remote URLs. Resend results come back through
 * OnResendCallback, which resets the row's spinner and marker and stores the new status via
 * DBFlowHelper.
 */
package com.quasavex.assistantphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.MessageBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.ISendMsgCallback;
import com.quasavex.assistantphone.im.ImManager;
import com.quasavex.assistantphone.im.util.ImageUtil;
import com.quasavex.assistantphone.im.util.TimeUtil;

import java.io.File;
import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * Registers a layout for each item type code from 999 down to 993. convert branches on the
     * same codes, so a new type needs both an entry here and a branch there.
     */
    public MessageAdapter(List<MessageBean> data) {
        super(data);
        addItemType(999, R.layout.item_channel_msg_notify);
        addItemType(998, R.layout.item_msg_text_left);
        addItemType(997, R.layout.item_msg_text_right);
        addItemType(996, R.layout.item_msg_image_left);
        addItemType(995, R.layout.item_msg_image_right);
        addItemType(994, R.layout.item_msg_custom_left1);
        addItemType(993, R.layout.item_msg_custom_right1);
    }

    /**
     * Text, image and custom rows each come in a left and a right layout. Only the right text row
     * (997) and the right image row (995) get the failure marker and resend handling.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        if (helper.getItemViewType() == 998) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            // addOnClickListener routes avatar taps to the adapter's child-click listener, so
            // whoever sets that listener handles them, not this method.
            helper.addOnClickListener(R.id.iv_avatar);
            helper.setText(R.id.tv_content, item.getContent());
        } else if (helper.getItemViewType() == 997) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            helper.addOnClickListener(R.id.iv_avatar);
            helper.setText(R.id.tv_content, item.getContent());
            TextView tv_send_fail = helper.getView(R.id.tv_send_fail);
            // status 0 means the message failed to send
            tv_send_fail.setVisibility(item.getMessageStatus() == 0 ? View.VISIBLE : View.GONE);
            ProgressBar pb_resend = helper.getView(R.id.pb_resend);
            // The listener is set again on every bind because row holders are reused. It captures
            // this bind's item, spinner and marker, so a tap resends the message currently shown
            // in the row.
            tv_send_fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown and the marker hidden before the asynchronous resend
                    // starts, so the gone marker cannot be tapped again while the send is pending.
                    pb_resend.setVisibility(View.VISIBLE);
                    tv_send_fail.setVisibility(View.GONE);
                    // The resend callback hides the spinner and shows tv_send_fail again when
                    // msgStatus is 0, so the message can be resent once more.
                    resendMessage(item, new OnResendCallback() {
                        @Override
                        public void onResend(String uuid, IMMessage message, int msgStatus) {
                            pb_resend.setVisibility(View.GONE);
                            tv_send_fail.setVisibility(msgStatus == 0 ? View.VISIBLE : View.GONE);
                            DBFlowHelper.updateMsgResendStatus(uuid, message, msgStatus);
                        }
                    });
                }
            });
        } else if (helper.getItemViewType() == 996) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            helper.addOnClickListener(R.id.iv_avatar);
            ImageView iv_content = helper.getView(R.id.iv_content);
            // The view is resized from the stored image width and height before loading, so the
            // row takes its final size before the picture arrives.
            ViewGroup.LayoutParams params = getThumbLayoutParams(iv_content, item.getImageWidth(), item.getImageHeight());
            iv_content.setLayoutParams(params);
            // Example: with no thumbPath but a thumbUrl, the thumbUrl is loaded. When all sources
            // are empty, getReceiveImage returns "" and the launcher icon is shown instead.
            String imgUrl = getReceiveImage(item);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.load(mContext, iv_content, imgUrl);
            } else {
                iv_content.setImageResource(R.mipmap.ic_launcher);
            }
            iv_content.setAdjustViewBounds(true);
            helper.addOnClickListener(R.id.iv_content);
        } else if (helper.getItemViewType() == 995) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            helper.addOnClickListener(R.id.iv_avatar);
            ImageView iv_content = helper.getView(R.id.iv_content);
            ViewGroup.LayoutParams params = getThumbLayoutParams(iv_content, item.getImageWidth(), item.getImageHeight());
            iv_content.setLayoutParams(params);
            // Outgoing images prefer local files, and which ones are tried depends on the message
            // status; see getSendImage.
            String imgUrl = getSendImage(item);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.load(mContext, iv_content, imgUrl);
            } else {
                iv_content.setImageResource(R.mipmap.ic_launcher);
            }
            iv_content.setAdjustViewBounds(true);
            helper.addOnClickListener(R.id.iv_content);
            TextView tv_send_fail = helper.getView(R.id.tv_send_fail);
            tv_send_fail.setVisibility(item.getMessageStatus() == 0 ? View.VISIBLE : View.GONE);
            ProgressBar pb_resend = helper.getView(R.id.pb_resend);
            // This is the same resend flow as the outgoing text row; resendMessage picks the image
            // send path because the item type is 995.
            tv_send_fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pb_resend.setVisibility(View.VISIBLE);
                    tv_send_fail.setVisibility(View.GONE);
                    resendMessage(item, new OnResendCallback() {
                        @Override
                        public void onResend(String uuid, IMMessage message, int msgStatus) {
                            pb_resend.setVisibility(View.GONE);
                            tv_send_fail.setVisibility(msgStatus == 0 ? View.VISIBLE : View.GONE);
                            DBFlowHelper.updateMsgResendStatus(uuid, message, msgStatus);
                        }
                    });
                }
            });
        } else if (helper.getItemViewType() == 994) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            helper.addOnClickListener(R.id.iv_avatar);
            helper.setText(R.id.tv_welcome_tip, item.getContent());
            RelativeLayout rl_content = helper.getView(R.id.rl_content);
            // Tapping the content area of either custom row only shows a fixed toast; no message
            // action is taken.
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("请前往VR一体机打开Pico多人影院");
                }
            });
        } else if (helper.getItemViewType() == 993) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.getFromAvatar(), iv_avatar);
            helper.addOnClickListener(R.id.iv_avatar);
            helper.setText(R.id.tv_welcome_tip, item.getContent());
            RelativeLayout rl_content = helper.getView(R.id.rl_content);
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("请前往VR一体机打开Pico多人影院");
                }
            });
        } else {
            // Type 999 and any type not matched above end here. The nickname line is hidden when
            // the nickname is empty, and empty content is replaced by the formatted message time.
            TextView tv_nickname = helper.getView(R.id.tv_nickname);
            boolean nick_isEmpty = TextUtils.isEmpty(item.getFromNickname());
            boolean content_isEmpty = TextUtils.isEmpty(item.getContent());
            if (nick_isEmpty) {
                tv_nickname.setVisibility(View.GONE);
            } else {
                tv_nickname.setText(item.getFromNickname());
                tv_nickname.setVisibility(View.VISIBLE);
            }
            if (content_isEmpty) {
                String time_tip = TimeUtil.getTimeFormatText1(item.getMessageTime());
                helper.setText(R.id.tv_content, time_tip);
            } else {
                helper.setText(R.id.tv_content, item.getContent());
            }
        }
    }

    /**
     * Writes the size from ImageUtil.getImageSize into the view's existing LayoutParams object and
     * returns that same object. The caller's setLayoutParams then makes the view lay out again
     * with the new size.
     */
    private ViewGroup.LayoutParams getThumbLayoutParams(ImageView imageView, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ImageUtil.ImageSize imageSize = ImageUtil.getImageSize(imageWidth, imageHeight);
        params.width = imageSize.width;
        params.height = imageSize.height;
        return params;
    }

    /**
     * Returns the first non-empty source in the order thumbnail path, thumbnail URL, file URL, or
     * "" when all are empty. TextUtils.isEmpty treats null as empty, so null fields are skipped.
     */
    private String getReceiveImage(MessageBean item) {
        String thumbPath = item.getThumbPath();
        String thumbUrl = item.getThumbUrl();
        String url = item.getFileUrl();
        if (!TextUtils.isEmpty(thumbPath)) {
            return thumbPath;
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            return thumbUrl;
        } else if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    private String getSendImage(MessageBean item) {
        String path = item.getPath();
        String thumbPath = item.getThumbPath();
        String url = item.getFileUrl();
        String thumbUrl = item.getThumbUrl();
        // Statuses 0 and 2 consider only local files: the thumbnail path first, then the original
        // path.
        if (item.getMessageStatus() == 0 || item.getMessageStatus() == 2) {
            if (!TextUtils.isEmpty(thumbPath)) {
                return thumbPath;
            } else if (!TextUtils.isEmpty(path)) {
                return path;
            }
        } else if (item.getMessageStatus() == 1) {
            if (!TextUtils.isEmpty(thumbPath)) {
                return thumbPath;
            } else if (!TextUtils.isEmpty(thumbUrl)) {
                return thumbUrl;
            } else if (!TextUtils.isEmpty(path)) {
                return path;
            } else if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        // This is reached for any other status, or when the chosen branch found nothing. Example:
        // status 0 with both local paths empty falls back to the thumbnail URL, then the file URL,
        // then "".
        return getReceiveImage(item);
    }

    /**
     * Resends by item type: 997 as text and 995 as the image at the bean's local path. The
     * callback receives the bean's uuid with status 1 on success or 0 on failure, and convert
     * passes these to DBFlowHelper to update the stored record.
     */
    private void resendMessage(MessageBean msg, OnResendCallback callback) {
        // The uuid is read once before the asynchronous send, so both outcomes report the id of
        // the bean that was resent.
        final String uuid = msg.getUuid();
        if (msg.getItemType() == 997) {
            ImManager.getInstance().sendTextMessage(msg.getSessionId(), msg.getFromNickname(), msg.getContent(), false, new ISendMsgCallback() {
                @Override
                public void onSending(IMMessage im) {
                }

                @Override
                public void onSuccess(IMMessage im) {
                    if (callback != null) {
                        callback.onResend(uuid, im, 1);
                    }
                }

                @Override
                public void onFailed(int code, IMMessage im) {
                    if (callback != null) {
                        callback.onResend(uuid, im, 0);
                    }
                    LogUtils.e("发送文本消息失败：" + code);
                }
            });
        } else if (msg.getItemType() == 995) {
            ImManager.getInstance().sendImageMessage(msg.getSessionId(), msg.getFromNickname(),
                    new File(msg.getPath()), false, new ISendMsgCallback() {
                        @Override
                        public void onSending(IMMessage im) {

                        }

                        @Override
                        public void onSuccess(IMMessage im) {
                            if (callback != null) {
                                callback.onResend(uuid, im, 1);
                            }
                        }

                        @Override
                        public void onFailed(int code, IMMessage im) {
                            if (callback != null) {
                                callback.onResend(uuid, im, 0);
                            }
                            LogUtils.e("发送图片消息失败：" + code);
                        }
                    });
        }
    }

    /**
     * Receives the uuid of the resent bean, the message returned by the IM send call, and the
     * resulting status: 1 after success, 0 after failure.
     */
    public interface OnResendCallback {
        void onResend(String uuid, IMMessage message, int msgStatus);
    }
}
