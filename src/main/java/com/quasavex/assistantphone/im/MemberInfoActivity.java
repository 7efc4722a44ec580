/*
 * Shows a profile card for one IM account, passed as the account_id extra, and picks which actions
 * to offer from the source extra: chat room, single chat or contacts. Profile data first comes
 * from what is already at hand: the chat room member parcel, the local friend table or the
 * signed-in user. It is then refreshed from the server, and each fetched name and avatar is also
 * written back into stored messages and room members. The buttons send mute, do-not-disturb,
 * add-friend and delete-friend requests, and the screen rebuilds itself when a FriendBean event
 * for the same account arrives.
 */
package com.quasavex.assistantphone.im;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.ui.ScanImageActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;
import com.quasavex.assistantphone.utils.RequestConstructor;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberInfoActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    // 免打扰
    @BindView(R.id.sc_disturb)
    SwitchCompat sc_disturb;

    @BindView(R.id.bt_forbidden)
    Button bt_forbidden;

    @BindView(R.id.bt_delete_friend)
    Button bt_delete_friend;

    @BindView(R.id.bt_add_send)
    Button bt_add_send;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_no_disturb)
    RelativeLayout rl_no_disturb;

    private String source;

    private String mUserId;

    /**
     * Records where the screen was opened from: 1 chat room, 2 single chat, 3 contacts. After a
     * delete, back() reads it to choose how to leave. It stays 1 when source matches none of the
     * three.
     */
    private int srcType = 1;

    /**
     * Set only in the chat room path; it is the room that mute and unmute requests act on.
     */
    private String mRoomId;

    /**
     * Avatar URL opened full size when the icon is tapped; while it is null or empty the tap does
     * nothing.
     */
    private String mAvatar;

    // flag位用来过滤setChecked()回调
    private boolean flag_ = false;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_member_info;
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected void initViews() {
        tv_title.setText("个人名片");
        // 必须传userId
        mUserId = getIntent().getStringExtra("account_id");
        source = getIntent().getStringExtra("source");

        useEventBus();

        refreshView();
    }

    /**
     * Configures the screen for the current source. It runs at start and again from onEvent, so
     * the branches set visibilities, labels and click listeners explicitly.
     */
    private void refreshView() {
        // With a member parcel, the card and mute state come from it; without one, the friend path
        // fills the card and hides muting. The string overload then runs last and decides the
        // final visibility of the do-not-disturb row and of the delete and add/send buttons.
        if (source.equals("chat_room")) {
            srcType = 1;
            final ChatRoomMember member = getIntent().getParcelableExtra("chat_room_member");
            if (member != null) {
                setChatRoomMemberInfo(member);
            } else {
                setChatRoomMemberInfo();
            }
            setChatRoomMemberInfo(mUserId);
        } else if (source.equals("chat")) {
            srcType = 2;
            bt_forbidden.setVisibility(View.GONE);
            checkFriend(false, mUserId);
        } else if (source.equals("contact")) {
            srcType = 3;
            bt_forbidden.setVisibility(View.GONE);
            checkFriend(true, mUserId);
        }

        // The listener is attached after the branch setup, so on the first pass the setChecked
        // calls made while filling the screen send no request. After that, every toggle sends one
        // unless flag_ marks it as a revert.
        sc_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!flag_) {
                    requestNoDisturb(mUserId, isChecked);
                } else {
                    flag_ = false;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_delete_friend, R.id.bt_forbidden, R.id.iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.bt_delete_friend:
                showDeleteFriendDialog();
                break;

            case R.id.bt_forbidden:
                String forbid = bt_forbidden.getText().toString();
                if (!TextUtils.isEmpty(forbid)) {
                    // The label names the action, not the state. With 禁言 showing, the member is
                    // unmuted, so f is true and a mute is requested; with 解除禁言, f is false and the
                    // mute is lifted. The nickname is read back from the text view filled earlier.
                    boolean f = forbid.equals("禁言");
                    String nickname = tv_nickname.getText().toString();
                    forbid(nickname, f);
                }
                break;

            case R.id.iv_icon:
                if (!TextUtils.isEmpty(mAvatar)) {
                    show(mAvatar);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the image viewer with a one-element list holding the avatar URL under the scan_image
     * key.
     */
    private void show(String url) {
    ArrayList<String> urls = new ArrayList<>();
    urls.add(url);
    Intent intent = new Intent(this, ScanImageActivity.class);
    intent.putExtra("scan_image", urls);
    startActivity(intent);
  }

    /**
     * Asks ImManager to mute or unmute mUserId in mRoomId. On success the label comes from the
     * member state the SDK returns, not from the requested value. Exceptions are only logged and
     * show no toast.
     */
    private void forbid(String nickname, final boolean forbid) {
        ImManager.getInstance().muteChatRoomMember(mRoomId, mUserId, nickname, forbid,
                new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember param) {
                        ToastUtils.showShort("操作成功");
                        bt_forbidden.setText(param.isMuted() ? "解除禁言" : "禁言");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showShort("操作失败");
                        LogUtils.d("解除禁言/禁言 操作失败code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e(exception.getMessage());
                    }
                });
    }

    /**
     * Fallback when no member parcel arrived: records the room, hides muting, and loads avatar and
     * name through the friend path.
     */
    private void setChatRoomMemberInfo() {
        mRoomId = UserManager.getInstance().getRoomId();
        // 获取图像和昵称
        bt_forbidden.setVisibility(View.GONE);
        checkFriend(false, mUserId);
    }

    /**
     * Fills the card from the chat room member and writes its nickname and avatar back into the
     * local message and room tables.
     */
    private void setChatRoomMemberInfo(ChatRoomMember member) {
        mRoomId = UserManager.getInstance().getRoomId();
        // 谁创建这个聊天室
        String selfId = UserManager.getInstance().getUserId();
        String creator = UserManager.getInstance().getRoomCreator(mRoomId);
        // For example, creator A viewing B sees the mute button, while A viewing A, or B viewing
        // anyone, does not.
        if (creator.equals(selfId) && !mUserId.equals(selfId)) {
            // 群主无权禁言自己
            // 群主的禁言显示，以获取用户状态为准，本地储存的最好都与用户状态同步
            bt_forbidden.setVisibility(View.VISIBLE);
            bt_forbidden.setText(member.isMuted() ? "解除禁言" : "禁言");
        } else {
            bt_forbidden.setVisibility(View.GONE);
        }
        String icon = member.getAvatar();
        String nickname = member.getNick();
        String sex;
        // Sex is read from the member extension map under the key sex; it falls back to 男 when the
        // map is missing or the value is null or empty.
        Map<String, Object> ext = member.getExtension();
        if (ext != null) {
            sex = (String) ext.get("sex");
            if (TextUtils.isEmpty(sex)) {
                sex = "男";
            }
        } else {
            sex = "男";
        }

        mAvatar = icon;
        setBaseFriendInfo(icon, nickname, sex);
        modifyDbUserInfo(member.getAccount(), nickname, icon);
    }

    /**
     * Sets only the action controls, from the local friend table. Self hides all three; a friend
     * gets do-not-disturb, delete and send message; a stranger gets only add friend, and that tap
     * also logs a click_add_friend statistic event.
     */
    private void setChatRoomMemberInfo(final String userId) {
        String selfId = UserManager.getInstance().getUserId();
        if (selfId.equals(userId)) {
            // 自己不允许免打扰
            // 自己不允许删除
            // 自己不允许申请自己
            rl_no_disturb.setVisibility(View.GONE);
            bt_delete_friend.setVisibility(View.GONE);
            bt_add_send.setVisibility(View.GONE);
        } else {
            // 别人
            final FriendBean friend = DBFlowHelper.getFriend(userId);
            if (friend != null) {
                rl_no_disturb.setVisibility(View.VISIBLE);
                bt_delete_friend.setVisibility(View.VISIBLE);
                bt_add_send.setVisibility(View.VISIBLE);
                // 免打扰设置
                sc_disturb.setChecked(friend.isNoDisturb());
                // 单聊
                bt_add_send.setText("发送消息");

                bt_add_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2chat(friend);
                    }
                });
            } else {
                // 陌生人
                rl_no_disturb.setVisibility(View.GONE);
                bt_delete_friend.setVisibility(View.GONE);
                bt_add_send.setVisibility(View.VISIBLE);
                bt_add_send.setText("添加好友");

                bt_add_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriendStatistic();
                        requestAddFriend(userId);
                    }
                });
            }
        }

    }

    private void addFriendStatistic() {
        StatisticUtils.sendUmEvent(this, "click_add_friend");
    }

    /**
     * Handles the same three cases but also fills the profile. Self uses the stored user info, a
     * friend uses the local table and is then refreshed by getFriendBean, and a stranger is loaded
     * by getNewFriendBean. fromContact decides whether a friend sees the send-message button.
     */
    private void checkFriend(boolean fromContact, final String userId) {
        String selfId = UserManager.getInstance().getUserId();
        if (selfId.equals(userId)) {
            // 自己不允许免打扰
            // 自己不允许删除
            // 自己不允许申请自己
            rl_no_disturb.setVisibility(View.GONE);
            bt_delete_friend.setVisibility(View.GONE);
            bt_add_send.setVisibility(View.GONE);

            UserInfoBean friend = UserManager.getInstance().getUserInfoBean();
            mAvatar = friend.getAvatar();
            setBaseFriendInfo(friend.getAvatar(), friend.getUsername(), friend.getGender());
        } else {
            final FriendBean friend = DBFlowHelper.getFriend(userId);
            if (friend != null) {
                // 有这个好友
                rl_no_disturb.setVisibility(View.VISIBLE);
                bt_delete_friend.setVisibility(View.VISIBLE);
                // 免打扰设置
                sc_disturb.setChecked(friend.isNoDisturb());
                // 单聊
                bt_add_send.setText("发送消息");
                bt_add_send.setVisibility(fromContact ? View.VISIBLE : View.GONE);

                bt_add_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2chat(friend);
                    }
                });
                setBaseFriendInfo(friend.getAvatar(), friend.getNickname(), friend.getGender());
                getFriendBean(friend.getUserId());
            } else {
                // 对方不是我好友
                rl_no_disturb.setVisibility(View.GONE);
                bt_delete_friend.setVisibility(View.GONE);
                // 添加好友
                bt_add_send.setText("添加好友");
                bt_add_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAddFriend(userId);
                    }
                });

                // For a stranger, the add button's visibility is left as it was; only its label
                // and click action change.
                getNewFriendBean(userId);
            }
        }
    }

    /**
     * Pushes a fresh nickname and avatar for userId to stored messages and to the member record in
     * the room UserManager currently reports.
     */
    private void modifyDbUserInfo(String userId, String nickname, String icon) {
        // 修改所有个人信息
        DBFlowHelper.modifyMsgUserInfo(userId, nickname, icon);
        // 修改房间里的人信息
        String roomId = UserManager.getInstance().getRoomId();
        DBFlowHelper.modifyRoomUserInfo(roomId, userId, nickname, icon);
    }

    /**
     * Fetches the friend's current profile with the session token. On a success code with data, it
     * updates the friend table, mAvatar, the card and the stored messages. Any other code, or null
     * data, leaves the cached values on screen, and network failures are only logged.
     */
    private void getFriendBean(final String account) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getFriendBean(token, account);

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String result) {
                BaseEntity<FriendBean> entity = GsonUtils.fromJson(
                        result, new TypeToken<BaseEntity<FriendBean>>() {
                        }.getType());
                if (entity.getCode().equals("success")) {
                    FriendBean f = entity.getData();
                    if (f != null) {
                        DBFlowHelper.addFriendModel(f, true, false);

                        mAvatar = f.getAvatar();
                        setBaseFriendInfo(f.getAvatar(), f.getNickname(), f.getGender());

                        modifyDbUserInfo(f.getUserId(), f.getNickname(), f.getAvatar());
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    /**
     * Works like getFriendBean for a non-friend. The request carries no token, and the result is
     * not stored in the friend table.
     */
    private void getNewFriendBean(String account) {
        Request request = RequestConstructor.getImUserInfo(account);

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String result) {
                BaseEntity<NewFriendBean> entity = GsonUtils.fromJson(result,
                        new TypeToken<BaseEntity<NewFriendBean>>() {
                        }.getType());
                if (entity.getCode().equals("success")) {
                    NewFriendBean f = entity.getData();
                    if (f != null) {
                        mAvatar = f.getAvatar();
                        setBaseFriendInfo(f.getAvatar(), f.getNickname(), f.getGender());

                        modifyDbUserInfo(f.getUserId(), f.getNickname(), f.getAvatar());
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    // 设置免打扰
    private void requestNoDisturb(final String userId, final boolean flag) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getSetDisturb(token, userId, flag);

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String result) {
                BaseEntity entity = GsonUtils.fromJson(result, BaseEntity.class);
                if (entity.getCode().equals("success")) {
                    // The local friend record changes only after the server accepts, so a rejected
                    // request leaves the stored value untouched.
                    DBFlowHelper.setFriendDisturb(userId, flag);
                } else {
                    ToastUtils.showShort("设置免打扰失败");
                    // Reverting the switch fires onCheckedChanged again; the flag makes that
                    // callback clear itself instead of sending a request for the opposite value.
                    // A network failure is reverted the same way.
                    flag_ = true;
                    sc_disturb.setChecked(!flag);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                ToastUtils.showShort("设置免打扰失败");
                flag_ = true;
                sc_disturb.setChecked(!flag);
            }
        });
    }

    // 申请添加好友
    private void requestAddFriend(final String userId) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getAddFriend(token, userId);

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String result) {
                BaseEntity entity = GsonUtils.fromJson(result, BaseEntity.class);
                if (entity.getCode().equals("success")) {
                    ToastUtils.showShort("已发送好友申请");
                } else if (entity.getCode().equals("excessive_request_error")) {
                    ToastUtils.showShort(entity.getMsg());
                } else {
                    ToastUtils.showShort("申请好友失败");
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    /**
     * After a success code, the friend record and its chat messages are removed locally before the
     * screen is left; on other codes the screen stays open.
     */
    private void requestDeleteFriend(final String userId) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getDeleteFriend(token, userId);

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String result) {
                BaseEntity entity = GsonUtils.fromJson(result, BaseEntity.class);
                if (entity.getCode().equals("success")) {
                    // db删除该好友
                    DBFlowHelper.deleteFriendModel(userId);
                    // 删除该好友聊天消息
                    DBFlowHelper.deleteMessages(userId);

                    ToastUtils.showShort("已删除好友");
                    back(srcType);
                } else {
                    ToastUtils.showShort("删除好友失败");
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    // 聊天室和通讯录：普通返回；
    // 其他（聊天列表传过来）：返回到主页面。
    private void back(int srcType) {
        // finishToActivity with false closes everything above MainActivity and keeps MainActivity
        // itself.
        if (srcType == 1 || srcType == 3) {
            this.onBackPressed();
        } else {
            ActivityUtils.finishToActivity(MainActivity.class, false);
        }
    }

    /**
     * Every exit through back, including back for types 1 and 3, reports RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    // 上传给聊天页
    private void go2chat(FriendBean friend) {
        Intent chat = new Intent(this, ChatActivity.class);
        // The friend is handed over as its toString() text under the friend key, not as a
        // parcelable object.
        chat.putExtra("friend", friend.toString());
        startActivity(chat);
    }

    /**
     * The last call wins, so a server response overwrites any cached values shown earlier.
     */
    private void setBaseFriendInfo(String icon, String nickname, String sex) {
        ImageLoader.loadCircleImage(this, iv_icon, icon);
        tv_nickname.setText(nickname);
        tv_sex.setText(sex);
    }

    /**
     * Builds the prompt from the nickname on screen; for example, Amy gives 删除 "Amy" ?. The text
     * is applied in the onSetView callback, and confirming deletes mUserId.
     */
    private void showDeleteFriendDialog() {
        final String nick = tv_nickname.getText().toString();
        String name = "\"" + nick + "\"";
        final String tip = String.format("删除 %s ?", name);

        final DeleteFriendDialog dialog = (DeleteFriendDialog) new DeleteFriendDialog()
                .setSize(280, 140)
                .show(this);

        dialog.setOnDeleteFriendListener(new DeleteFriendDialog.OnDeleteFriendListener() {
            @Override
            public void onDelete() {
                requestDeleteFriend(mUserId);
            }

            @Override
            public void onSetView() {
                dialog.setTipText(tip);
            }
        });
    }

    /**
     * Delivered on the main thread. Posts for other accounts are ignored, and a matching one
     * rebuilds the screen through refreshView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendBean friendBean) {
        if (friendBean.getUserId().equals(mUserId)) {
            refreshView();
        }
    }

    /**
     * Also notifies BugUtils on each resume, after the base behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}
