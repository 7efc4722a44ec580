/*
 * Drives one chat room screen: it shows the current room's recent messages loaded from the local
 * database, a title with the online count, an announcement bar, and a banner that slides in when
 * someone joins. Room info and member lookups go through ImManager callbacks. New messages, online
 * count changes, announcements and login status arrive as EventBus events on the main thread and
 * update the channelMessages list that the adapter renders. The inBottom scroll state decides
 * whether new messages auto-scroll, mResume keeps dialogs and the join banner to the foreground,
 * and canStartAnim stops join animations from overlapping.
 */
package com.quasavex.assistantphone.im;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.ChannelMsgAdapter;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.ChannelEvent;
import com.quasavex.assistantphone.bean.EcChannelMessage;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.ui.BaseAppCompatActivity;
import com.quasavex.assistantphone.ui.view.LinearLayoutScrollListener;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.widget.KeyboardChangeListener;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends BaseAppCompatActivity {
    /**
     * Keys for View.setTag(int, Object) on tv_declare. setDeclare stores the announcement's link
     * name and URL under them, and the ll_declare click reads them back to rebuild the dialog
     * content.
     */
    private static final int TAG_LINK_NAME = 83886080;
    private static final int TAG_LINK_URL = 100663296;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.layout_enter)
    RelativeLayout layout_enter;
    @BindView(R.id.tv_declare)
    TextView tv_declare;
    @BindView(R.id.rv_group_msg)
    RecyclerView rv_group_msg;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ChannelMsgAdapter mAdapter;
    /**
     * Passed to the adapter when it is created and afterwards only changed in place with clear,
     * add or addAll, each followed by a notify call on mAdapter.
     */
    private List<EcChannelMessage> channelMessages = new ArrayList<>();
    private static final int NONE = 0;


    // -1 不在底部，0 初始状态，1 在底部
    private int inBottom = NONE;
    /**
     * Set by the keyboard listener. Touching the list or pressing back hides the soft input only
     * while this is true.
     */
    private boolean isSoftInputVisible = false;
    /**
     * True between onResume and onPause. Join banners and announcement popups from events are
     * shown only while it is set.
     */
    private boolean mResume = false;
    /**
     * Seeded from room info and then adjusted by ChannelEvent types 999 and 998. A value of 0
     * makes the title show the room name alone.
     */
    private int onLineCount = 0;
    private String roomName = "全局频道";
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * A single dialog instance is reused for every announcement. showDeclareDialog dismisses it
     * first if it is already visible, then shows it again.
     */
    private DeclareDialog mDeclareDialog = (DeclareDialog) new DeclareDialog().setSize(280, 0);
    /**
     * Cleared when the slide-in starts and set again only when the slide-out ends. A join that
     * arrives mid-animation is therefore dropped, not queued.
     */
    private boolean canStartAnim = true;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_chat_room;
    }

    /**
     * Wires up the list, adapter, keyboard listener and input box, then shows the default title,
     * requests room info, registers for events and fills the list from the database. The adapter
     * is bound before useEventBus, so any event handler that notifies mAdapter finds it in place.
     */
    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_group_msg.setLayoutManager(layoutManager);
        mAdapter = new ChannelMsgAdapter(channelMessages);

        // inBottom becomes 1 once the list reaches the bottom. Leaving the bottom sets it to -1
        // only after that has happened, so the initial 0 state survives scroll callbacks that come
        // before the first time the bottom is reached.
        rv_group_msg.addOnScrollListener(new LinearLayoutScrollListener(mAdapter, layoutManager) {
            @Override
            public void onScrollBottom(boolean srollToBottom) {
                if (srollToBottom) {
                    inBottom = 1;
                } else if (inBottom != NONE) {
                    inBottom = -1;
                }
            }
        });

        // Tapping a row's avatar or nickname opens that sender's member info, but only while the
        // network is connected. Taps made offline do nothing and show no message.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_nickname || view.getId() == R.id.iv_avatar) {
                    if (NetworkUtils.isConnected()) {
                        enterMemberStatistic();
                        EcChannelMessage msg = channelMessages.get(position);
                        String accId = msg.getUserId();
                        queryMemberInfo(accId);
                    }
                }
            }
        });

        mAdapter.bindToRecyclerView(rv_group_msg);

        //监听键盘显隐
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        // Each keyboard show or hide jumps the list to its last message. The isEmpty check avoids
        // scrolling to position -1.
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                isSoftInputVisible = isShow;
                if (!channelMessages.isEmpty()) {
                    //滚动到底部
                    rv_group_msg.scrollToPosition(channelMessages.size() - 1);
                }
            }
        });


        // Returning false lets the touch continue to the list for scrolling. Only ACTION_DOWN is
        // used, and only to hide an open keyboard.
        rv_group_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && v != null
                        && v.getWindowToken() != null) {
                    if (isSoftInputVisible) {
                        KeyboardUtils.hideSoftInput(ChatRoomActivity.this);
                    }

                }
                return false;
            }
        });


        bt_send.setEnabled(false);
        et_input.setHint("发消息...");
        // The send button tracks only the text length. Any non-empty text enables it, whitespace
        // included, and clearing the text disables it again.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    bt_send.setEnabled(true);
                } else {
                    bt_send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // initTitle(null) first sets the default name and placeholder announcement, so the bar has
        // content until the getLiveChatRoomInfo callback replaces it.
        initTitle(null);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.net_work_error));
        }
        getLiveChatRoomInfo();
        useEventBus();
        setViewData();
        enterStatistic();
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    /**
     * Refreshes room info each time the screen comes back. It then shows any announcement cached
     * under "declare" in the sp_cache store, unless the current user created the room. The
     * dialog's dismiss callback empties that entry, so a cached announcement reappears on each
     * resume until it is dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
        mResume = true;
        getLiveChatRoomInfo();

        //onResume中弹出重要公告弹框
        String json = SPUtils.getInstance("sp_cache").getString("declare", "");
        ChannelEvent channelEvent = GsonUtils.fromJson(json, ChannelEvent.class);
        if (!TextUtils.isEmpty(json) && !creatorIsMe()) {
            showDeclareDialog(channelEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
    }

    /**
     * Always reports RESULT_OK to the caller, whether leaving by the back key or the back icon,
     * and hides the keyboard first if it is open.
     */
    @Override
    public void onBackPressed() {
        if (isSoftInputVisible) {
            KeyboardUtils.hideSoftInput(this);
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @OnClick({R.id.iv_back, R.id.bt_send, R.id.iv_members, R.id.layout_enter, R.id.mhsv, R.id.ll_declare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_send:
                // The input is not cleared here. sendMsg clears it in its success and failure
                // callbacks, so the text stays visible until the send resolves.
                String msg = et_input.getText().toString();
                sendMsg(msg);
                break;
            case R.id.iv_members:
                if (NetworkUtils.isConnected()) {
                    // Passes the current room id under "room_id" to the member list screen. With
                    // no connection a toast is shown and nothing opens.
                    String roomId = UserManager.getInstance().getRoomId();
                    Intent intent = new Intent(this, OnlineMembersActivity.class);
                    intent.putExtra("room_id", roomId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
                break;
            case R.id.layout_enter:
                //点击进入频道的用户信息
                String accId = (String) layout_enter.getTag();
                if (!TextUtils.isEmpty(accId)) {
                    queryMemberInfo(accId);
                }

                break;
            case R.id.mhsv:
                setInputFocus();
                break;
            case R.id.ll_declare:
                //显示重要公告
                String declare = tv_declare.getText().toString();
                String linkName = (String) tv_declare.getTag(TAG_LINK_NAME);
                String linkUrl = (String) tv_declare.getTag(TAG_LINK_URL);
                // Rebuilds the announcement from the text the bar shows now and the two tags
                // written by setDeclare. showDeclareDialog reads only the text and link fields
                // from the event it is given.
                ChannelEvent channelEvent = new ChannelEvent(997, declare, linkName, linkUrl);
                showDeclareDialog(channelEvent);
                break;
            default:
                break;
        }
    }

    private void enterStatistic() {
        StatisticUtils.sendUmEvent(this, "enter_channel");
    }

    private void enterMemberStatistic() {
        StatisticUtils.sendUmEvent(this, "channel_member");
    }

    /**
     * Moves the cursor to the end of the existing text before opening the keyboard, so typing
     * continues the current draft.
     */
    private void setInputFocus() {
        et_input.requestFocus();
        et_input.setSelection(et_input.getText().length());
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * With null info it uses defaults: count 0, the default room name, placeholder announcement
     * text and empty link strings. With real info, the link fields come from the extension map
     * keys link_name and link_url. They stay empty strings if the map is null and become null if a
     * key is missing. The title and bar are updated in both cases.
     */
    private void initTitle(ChatRoomInfo chatRoomInfo) {
        String declare = "";
        String linkName = "";
        String linkUrl = "";
        if (chatRoomInfo != null) {
            roomName = chatRoomInfo.getName();
            declare = chatRoomInfo.getAnnouncement();
            Map<String, Object> map = chatRoomInfo.getExtension();
            if (map != null) {
                linkName = (String) map.get("link_name");
                linkUrl = (String) map.get("link_url");
            }

            onLineCount = chatRoomInfo.getOnlineUserCount();

        } else {
            onLineCount = 0;
            roomName = "全局频道";
            declare = "暂无公告";
        }
        setOnLineCount();
        setDeclare(declare, linkName, linkUrl);

    }

    private void setDeclare(String declare, String linkName, String linkUrl) {
        if (tv_declare != null) {
            tv_declare.setText(declare);
            tv_declare.setTag(TAG_LINK_NAME, linkName);
            tv_declare.setTag(TAG_LINK_URL, linkUrl);
        }
    }

    /**
     * Example: with onLineCount 12, the title is the room name followed by the count and the
     * online suffix in full-width parentheses. With 0, only the name is shown.
     */
    private void setOnLineCount() {
        if (tv_title != null) {
            if (onLineCount == 0) {
                tv_title.setText(roomName);
            } else {
                tv_title.setText(roomName + "（" + onLineCount + "人在线）");
            }
        }

    }

    /**
     * Compares the logged-in user's id with the creator stored for the current room. A true result
     * suppresses announcement popups in onResume and in onEvent.
     */
    private boolean creatorIsMe() {
        String accId = UserManager.getInstance().getUserId();
        String roomId = UserManager.getInstance().getRoomId();
        String creator = UserManager.getInstance().getRoomCreator(roomId);
        return accId.equals(creator);
    }

    /**
     * @param channelEvent 频道数据
     */
    private void showDeclareDialog(ChannelEvent channelEvent) {
        if (channelEvent == null) {
            return;
        }
        String declare = channelEvent.getDeclare();
        String linkName = channelEvent.getLinkName();
        String linkUrl = channelEvent.getLinkUrl();
        if (mDeclareDialog.isVisible()) {
            mDeclareDialog.dismissAllowingStateLoss();
        }
        mDeclareDialog.show(this);
        mDeclareDialog.setOnDialogShowListener(new DeclareDialog.OnDialogShowListener() {
            @Override
            public void setViewData() {
                mDeclareDialog.setTextView(declare);
                if (!TextUtils.isEmpty(linkName)) {
                    mDeclareDialog.setLinkText(linkName, linkUrl);
                }
            }

            @Override
            public void onDismiss() {
                SPUtils.getInstance("sp_cache").put("declare", "");
            }
        });
    }

    /**
     * 查询自己的禁言状态
     */
    private void querySelfMuted() {
        String roomId = UserManager.getInstance().getRoomId();
        String accId = UserManager.getInstance().getUserId();
        ImManager.getInstance().getChatRoomMemberInfo(roomId, accId, new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                if (param == null) {
                    return;
                }
                boolean isMuted = param.isMuted();
                if (isMuted) {
                    et_input.getText().clear();
                    et_input.setEnabled(false);
                    et_input.setHint("你已被禁言");
                } else {
                    et_input.setEnabled(true);
                    et_input.setHint("发消息...");
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("查询聊天室自己信息失败code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(exception.getMessage());
            }
        });
    }

    /**
     * Opens member info even when the lookup finds the member offline or returns null. The
     * ChatRoomMember extra is attached only for an online member. Request code 1234 makes
     * onActivityResult reload the message list when the user returns.
     */
    private void queryMemberInfo(final String accId) {
        String roomId = UserManager.getInstance().getRoomId();
        ImManager.getInstance().getChatRoomMemberInfo(roomId, accId, new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                Intent intent = new Intent(ChatRoomActivity.this, MemberInfoActivity.class);
                intent.putExtra("account_id", accId);
                intent.putExtra("source", "chat_room");
                if (param != null && param.isOnline()) {
                    intent.putExtra("chat_room_member", (Parcelable) param);
                }
                startActivityForResult(intent, 1234);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("获取成员信息失败code：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(exception.getMessage());
            }
        });
    }

    /**
     * Only the request code is checked, so the list reloads from the database whatever result code
     * the member screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            //刷新消息列表
            setViewData();
        }
    }

    /**
     * 查询聊天室信息
     */
    private void getLiveChatRoomInfo() {
        String roomId = UserManager.getInstance().getRoomId();
        if (!TextUtils.isEmpty(roomId)) {
            ImManager.getInstance().getChatRoomInfo(roomId, new RequestCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(ChatRoomInfo chatRoom) {
                    LogUtils.d("查询聊天室信息成功");
                    initTitle(chatRoom);
                }

                @Override
                public void onFailed(int code) {
                    LogUtils.e("获取聊天室信息失败code：" + code);
                    initTitle(null);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtils.e(exception.getMessage());
                }
            });
        }
    }


    /**
     * The text passes through the local anti-spam check before both the stored message and the
     * sent text are built, so both carry the checked text. The message is written to the database
     * only on success, and channelMessages is not changed here. The input is cleared on both
     * success and failure, while an exception leaves it untouched.
     */
    private void sendMsg(String msg) {
        if (NetworkUtils.isConnected()) {
            String nickName = UserManager.getInstance().getNickname();
            final String accId = UserManager.getInstance().getUserId();
            final String roomId = UserManager.getInstance().getRoomId();
            final String avatar = UserManager.getInstance().getAvatar();

            msg = ImManager.getInstance().checkLocalAntiSpam(msg);//本地反垃圾检查
            // Built with item type 2. onEvent checks message content only for item type 0, so this
            // type skips the join and mute checks there.
            final EcChannelMessage ecChannelMessage = new EcChannelMessage(2, roomId, accId, nickName, avatar, msg);

            ImManager.getInstance().sendChatRoomText(roomId, nickName, avatar, msg, new RequestCallback<Void>() {

                @Override
                public void onSuccess(Void param) {
                    DBFlowHelper.writeRoomMsgModel(ecChannelMessage);
                    et_input.getText().clear();
                    LogUtils.d("发送消息成功");
                }

                @Override
                public void onFailed(int code) {
                    ToastUtils.showShort("发送消息失败");
                    et_input.getText().clear();
                    LogUtils.d("发送消息失败code：" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtils.e(exception.getMessage());
                }
            });
        } else {
            ToastUtils.showShort("发送失败，请检查网络");
        }

    }

    /**
     * Reads min(stored count, 50) rows at offset 0, reverses them and replaces the list, then
     * scrolls to the end. For example, 120 stored rows read 50 and 30 stored rows read 30. With
     * zero stored rows or an empty read, the current list is left as it is and is not cleared.
     */
    private void setViewData() {
        final int observerMaxSize = 50;
        int mMsgLen = DBFlowHelper.getRoomMessagesSize();
        List<EcChannelMessage> msgRed;
        if (mMsgLen > 0) {
            if (mMsgLen >= observerMaxSize) {
                msgRed = DBFlowHelper.getRoomMessages(observerMaxSize, 0);
            } else {
                msgRed = DBFlowHelper.getRoomMessages(mMsgLen, 0);
            }
            if (msgRed.size() > 0) {
                channelMessages.clear();
                Collections.reverse(msgRed);
                channelMessages.addAll(msgRed);
                mAdapter.notifyDataSetChanged();
                if (channelMessages.size() > 0) {
                    rv_group_msg.scrollToPosition(channelMessages.size() - 1);
                }
            }
        }
    }


    /**
     * Called after the message has already been appended, so size() points one past the new last
     * index. A single notify call reports the insert at size() - 1. Scrolling only follows
     * when the list is at the bottom or still in its initial state (inBottom >= 0). This means new
     * messages do not pull a user who has scrolled up back down.
     */
    private void updateMessages() {
        mAdapter.notifyItemInserted(channelMessages.size() - 1);

        if (inBottom >= 0) {
            rv_group_msg.smoothScrollToPosition(channelMessages.size() - 1);
        }
    }

    /**
     * Returns early while an animation is running or the screen is not resumed. Otherwise it loads
     * the avatar and name, slides the banner left by 160dp over 300ms, waits 2s, and slides it
     * back over 250ms. Only the end of the slide-back allows the next banner.
     */
    private void showUserEnter(final String accId, String name, String avatar) {
        if (!canStartAnim || !mResume) {
            return;
        }
        //app在前台
        ImageLoader.load(this, avatar, iv_avatar);
        tv_nickname.setText(name);
        //保存accId
        layout_enter.setTag(accId);
        leftMove(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                canStartAnim = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //延时进行右滑动画
                layout_enter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rightMove();
                    }
                }, 2000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void leftMove(Animator.AnimatorListener listener) {
        // Animates translationX from 0 to -160dp, converted to pixels, with a decelerating curve.
        // The listener passed in controls canStartAnim and schedules the return.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layout_enter, "translationX", 0, -ConvertUtils.dp2px(160f));
        objectAnimator.setDuration(300L);
        objectAnimator.addListener(listener);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();

    }

    private void rightMove() {
        // The reverse of leftMove, from -160dp back to 0, with an accelerating curve. Its end
        // callback is what sets canStartAnim back to true.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layout_enter, "translationX", -ConvertUtils.dp2px(160f), 0);
        objectAnimator.setDuration(250L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canStartAnim = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
    }


    /**
     * Messages for other rooms are ignored. For item type 0, content containing the join text only
     * triggers the banner and is not added to the list. Content containing the mute text that
     * concerns this user refreshes the mute state and is still appended. Every other message for
     * this room is appended and passed to updateMessages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EcChannelMessage ecChannelMessage) {
        final String roomId = UserManager.getInstance().getRoomId();
        if (ecChannelMessage.getRoomId().equals(roomId)) {
            if (ecChannelMessage.getItemType() == 0) {
                String content = ecChannelMessage.getContent();
                if (content.contains("加入了频道")) {
                    //有人进入频道动画展示
                    showUserEnter(ecChannelMessage.getUserId(), ecChannelMessage.getNickName(), ecChannelMessage.getAvatar());
                    return;
                } else if (content.contains("禁言")) {
                    boolean isMy = ecChannelMessage.isMyself(UserManager.getInstance().getUserId());
                    //查询自己的禁言状态
                    if (isMy) {
                        querySelfMuted();
                    }
                }
            }
            channelMessages.add(ecChannelMessage);
            updateMessages();
        }
    }

    /**
     * Type 999 adds one to the online count and type 998 subtracts one without going below zero,
     * so 998 at count 0 keeps 0. Any other type is treated as an announcement: the bar is always
     * updated, the popup appears only when resumed and the user is not the creator, and any
     * exception from showing it is discarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelEvent channelEvent) {
        if (channelEvent.getType() == 999) {
            onLineCount++;
            setOnLineCount();
        } else if (channelEvent.getType() == 998) {
            if (onLineCount > 0) {
                onLineCount--;
            }
            setOnLineCount();

        } else {
            //重要公告
            String declare = channelEvent.getDeclare();
            String linkName = channelEvent.getLinkName();
            String linkUrl = channelEvent.getLinkUrl();
            setDeclare(declare, linkName, linkUrl);
            if (mResume && !creatorIsMe()) {
                try {
                    showDeclareDialog(channelEvent);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Statuses 1 and 4 both empty the list and reset the title to defaults. Status 4 also shows a
     * RoomCloseDialog whose OK button leaves through onBackPressed with RESULT_OK and then
     * dismisses the dialog. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent.getStatus() == 1) {
            channelMessages.clear();
            mAdapter.notifyDataSetChanged();
            initTitle(null);
        } else if (loginEvent.getStatus() == 4) {
            channelMessages.clear();
            mAdapter.notifyDataSetChanged();
            initTitle(null);
            final RoomCloseDialog dialog = (RoomCloseDialog) new RoomCloseDialog().setSize(280, 135).show(this);
            dialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    dialog.dismiss();
                }
            });
        }
    }


}
