package com.quasavex.assistantphone.im;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.MessageAdapter;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.MessageBean;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.util.TimeUtil;
import com.quasavex.assistantphone.ui.BaseAppCompatActivity;
import com.quasavex.assistantphone.ui.ScanImageActivity;
import com.quasavex.assistantphone.ui.view.LinearLayoutScrollListener;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.widget.KeyboardChangeListener;
import com.prilevik.bugreport.BugUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseAppCompatActivity {

    private static final int REQUEST_CODE_CHOOSE = 999;
    private static final int mPageSize = 10;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_chat)
    RecyclerView rv_chat;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ll_extend)
    LinearLayout ll_extend;
    @BindView(R.id.tv_unread_count)
    TextView tv_unread_count;

    private String mSessionId;
    private LinearLayoutManager mLayoutManager;
    private List<MessageBean> messages;
    private MessageAdapter mAdapter;

    /**
     * Three states: 0 before any bottom report, 1 at the bottom, -1 after scrolling away.
     * Auto-scroll on a new incoming message happens only while it is 0 or 1.
     */
    private int inBottom = 0;

    private KeyboardChangeListener mKeyboardChangeListener;
    private boolean isSoftInputVisible = false;

    private int mCurrentPage = 1;
    private boolean cleanUnread = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected void initViews() {

        String friendJson = getIntent().getStringExtra("friend");
        FriendBean friend = FriendBean.getFriend(friendJson);
        mSessionId = friend.getUserId();
        tv_title.setText(friend.getNickname());

        mLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(mLayoutManager);
        messages = new ArrayList<>();
        mAdapter = new MessageAdapter(messages);
        mAdapter.setUpFetchEnable(true);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                upFetch();
            }
        });
        mAdapter.bindToRecyclerView(rv_chat);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean message = messages.get(position);
                if (view.getId() == R.id.iv_avatar || view.getId() == R.id.tv_nickname) {
                    go2FriendInfo(message.getFromAccount());
                } else if (view.getId() == R.id.iv_content) {
                    ArrayList<String> imgUrls = DBFlowHelper.getMsgImageList(message.getSessionId());
                    int pos = DBFlowHelper.getMsgImagePosition(message.getSessionId(), message.getUuid());
                    Intent intent = new Intent(ChatActivity.this, ScanImageActivity.class);
                    intent.putStringArrayListExtra("scan_image", imgUrls);
                    intent.putExtra("scan_image_position", pos);
                    startActivity(intent);
                }
            }
        });

        rv_chat.addOnScrollListener(new LinearLayoutScrollListener(mAdapter, mLayoutManager) {
            @Override
            public void onScrollBottom(boolean IsInBottom) {
                if (IsInBottom) {
                    inBottom = 1;
                } else {
                    // Leaving the bottom counts only once the bottom was reached, so early scroll
                    // reports cannot block auto-scroll.
                    if (inBottom != 0) {
                        inBottom = -1;
                    }
                }
            }
        });

        mKeyboardChangeListener = new KeyboardChangeListener(this);
        setKeyboardChangeListener();

        rv_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN && v != null && v.getWindowToken() != null) {
                    if (isSoftInputVisible) {
                        KeyboardUtils.hideSoftInput(ChatActivity.this);
                    }
                    if (ll_extend.getVisibility() == View.VISIBLE) {
                        ll_extend.setVisibility(View.GONE);
                    }
                }
                // Returns false so the list still scrolls and handles clicks after hiding the
                // keyboard and panel.
                return false;
            }
        });

        // Send starts disabled and is enabled only while the input holds at least one character.
        bt_send.setEnabled(false);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bt_send.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        useEventBus();
        setUnread();
        setInitView();
        enterStatistic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
        // Marks this peer as the current chat with the IM service while visible; onPause clears it
        // so later messages count as unread again.
        NIMClient.getService(MsgService.class).setChattingAccount(mSessionId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onBackPressed may already have cleared the unread count; this clears it for any other
        // exit, such as the activity being finished by the system.
        if (!cleanUnread) {
            DBFlowHelper.clearFriendModelUnread(mSessionId);
        }
        closeKeyboardChangeListener();
    }

    @Override
    public void onBackPressed() {
        cleanUnread = DBFlowHelper.clearFriendModelUnread(mSessionId);
        if (isSoftInputVisible) {
            KeyboardUtils.hideSoftInput(this);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_friend, R.id.iv_more, R.id.rl_send_img, R.id.bt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_friend:
                go2FriendInfo(mSessionId);
                break;
            case R.id.iv_more:
                switchMoreTab();
                break;
            case R.id.rl_send_img:
                selectPicture();
                break;
            case R.id.bt_send:
                sendStatistic();
                String content = et_input.getText().toString();
                sendText(content);
                break;
        }
    }

    private void enterStatistic() {
        StatisticUtils.sendUmEvent(this, "enter_chat");
    }

    private void sendStatistic() {
        StatisticUtils.sendUmEvent(this, "click_send");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean event) {
        // Only messages for this conversation matter. An unseen message is appended at the end; a
        // known one, matched through equals, is replaced in place so status changes show.
        if (event.getSessionId().equals(mSessionId)) {
            if (!messages.contains(event)) {
                int pos = messages.size();
                messages.add(pos, event);
                addMessages(event.getMessageDirect(), pos);
            } else {
                int index = messages.indexOf(event);
                messages.set(index, event);
                updateMessages(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendBean event) {
        setUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendBean event) {
        setUnread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                // Each picked image is sent as its own message, in the order it was picked; at
                // most 9, as set in selectPicture.
                List<Uri> list = Matisse.obtainResult(data);
                for (int i = 0; i < list.size(); i++) {
                    String imagePath = getPathFromUri(list.get(i));
                    sendImage(new File(imagePath));
                }
            }
        } else if (requestCode == 1234) {
            // Returning from the member info screen reloads the first page and drops any older
            // pages loaded before.
            setInitView();
        }
    }

    private void setUnread() {
        int message_unread = DBFlowHelper.getFriendsMessageUnReadExcept(mSessionId);
        int new_friend_unread = DBFlowHelper.getNewFriendsUnread();
        // Badge total covers other chats plus new-friend requests, shown as "99+" from 100 upward,
        // so 120 reads "99+".
        int unread = message_unread + new_friend_unread;
        if (unread > 0) {
            tv_unread_count.setVisibility(View.VISIBLE);
            if (unread < 100) {
                tv_unread_count.setText(String.valueOf(unread));
            } else {
                tv_unread_count.setText("99+");
            }
        } else {
            tv_unread_count.setVisibility(View.GONE);
        }
    }

    public void setKeyboardChangeListener() {
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Events with a height of 0 or less are ignored, so neither the visibility flag
                // nor the scroll position changes for them.
                if (keyboardHeight > 0) {
                    isSoftInputVisible = isShow;
                    if (!messages.isEmpty()) {
                        rv_chat.scrollToPosition(messages.size() - 1);
                    }
                    boolean visible = ll_extend.getVisibility() == View.VISIBLE ? true : false;
                    if (isShow && visible) {
                        ll_extend.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void closeKeyboardChangeListener() {
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
            mKeyboardChangeListener = null;
        }
    }

    private void upFetch() {
        mCurrentPage++;
        // The fetching flag stays on until the delayed load completes, so scrolling up does not
        // fire a second fetch that would skip a page.
        mAdapter.setUpFetching(true);
        rv_chat.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offset counts from the newest message: page 2 skips 10 rows and page 3 skips 20,
                // because mCurrentPage was already incremented before this runs.
                List<MessageBean> list = DBFlowHelper.getMessages(mSessionId, mPageSize, (mCurrentPage - 1) * mPageSize);
                if (list.size() > 0) {
                    // Reversed to oldest-first, then inserted at index 0 so the older page lands
                    // above the messages already shown.
                    Collections.reverse(list);
                    mAdapter.addData(0, list);
                }
                mAdapter.setUpFetching(false);
            }
        }, 100);
    }

    private void setInitView() {
        mCurrentPage = 1;
        // Integer division plus one, so 25 messages give 25 / 10 + 1 = 3 pages and an empty
        // session still gives 1; with the page reset to 1 just before, the check below always
        // passes.
        int totalPage = DBFlowHelper.getMessagesSize(mSessionId) / mPageSize + 1;
        if (mCurrentPage <= totalPage) {
            messages.clear();
            // Loads the first page at offset 0, which arrives newest first; the reverse below puts
            // the oldest message on top and the newest at the bottom.
            List<MessageBean> list = DBFlowHelper.getMessages(mSessionId, mPageSize, mPageSize * 0);
            messages.addAll(list);
            Collections.reverse(messages);
            mAdapter.setNewData(messages);
        }
        if (messages.size() > 0) {
            rv_chat.scrollToPosition(messages.size() - 1);
        }
    }

    private void switchMoreTab() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
            // Opening the extension panel waits 120 ms after the keyboard hides, so the toggle
            // applies after the keyboard is gone.
            ll_extend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_extend.setVisibility(ll_extend.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    if (inBottom >= 0) {
                        // Target lies past the last item, so the smooth scroll stops at the very
                        // end of the list.
                        rv_chat.smoothScrollToPosition(messages.size() + 1);
                    }
                }
            }, 120);
        } else {
            ll_extend.setVisibility(ll_extend.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (inBottom >= 0) {
                rv_chat.smoothScrollToPosition(messages.size() + 1);
            }
        }
    }

    private void addMessages(boolean send, int position) {
        mAdapter.notifyItemInserted(position);

        // Messages we send always scroll to the end; incoming ones do so only while the reader has
        // not scrolled up.
        if (send) {
            rv_chat.scrollToPosition(messages.size() - 1);
        } else {
            if (inBottom >= 0) {
                rv_chat.scrollToPosition(messages.size() - 1);
            }
        }
    }

    private void updateMessages(int position) {
        mAdapter.notifyItemChanged(position);

        // Only a change to the last message scrolls, so an update to older history leaves the
        // reader's position alone.
        if (position == messages.size() - 1) {
            rv_chat.scrollToPosition(position);
        }
    }

    private void go2FriendInfo(String userId) {
        Intent intent = new Intent(this, MemberInfoActivity.class);
        intent.putExtra("account_id", userId);
        intent.putExtra("source", "chat");
        // Request code 1234 is matched in onActivityResult to reload the conversation.
        startActivityForResult(intent, 1234);
    }

    /**
     * Fallback order: local path, remote file URL, local thumbnail, thumbnail URL, else an empty
     * string.
     */
    private String getImagePathUrl(MessageBean message) {
        String path;
        if (!TextUtils.isEmpty(message.getPath())) {
            path = message.getPath();
        } else if (!TextUtils.isEmpty(message.getFileUrl())) {
            path = message.getFileUrl();
        } else if (!TextUtils.isEmpty(message.getThumbPath())) {
            path = message.getThumbPath();
        } else if (!TextUtils.isEmpty(message.getThumbUrl())) {
            path = message.getThumbUrl();
        } else {
            path = "";
        }
        return path;
    }

    private void sendText(String content) {
        String nick = UserManager.getInstance().getNickname();
        ImManager.getInstance().sendTextMessage(mSessionId, nick, content, false, new ISendMsgCallback() {
            @Override
            public void onSending(IMMessage message) {
                TimeUtil.checkLastMsgTime(mSessionId, message.getTime());
                DBFlowHelper.writeSendMsg(message);
                // Input is cleared only once the message is written as sending, so the typed text
                // stays in the box if the send never starts.
                et_input.getText().clear();
            }

            @Override
            public void onSuccess(IMMessage message) {
                // Status 1 marks the stored message as sent and 0 as failed; both update the row
                // that onSending wrote.
                DBFlowHelper.updateMsgSendStatus(message, 1);
            }

            @Override
            public void onFailed(int code, IMMessage message) {
                DBFlowHelper.updateMsgSendStatus(message, 0);
                LogUtils.e("发送文本消息失败：" + code);
            }
        });
    }

    private void sendImage(File image) {
        String nick = UserManager.getInstance().getNickname();
        ImManager.getInstance().sendImageMessage(mSessionId, nick, image, false, new ISendMsgCallback() {
            @Override
            public void onSending(IMMessage message) {
                TimeUtil.checkLastMsgTime(mSessionId, message.getTime());
                DBFlowHelper.writeSendMsg(message);
                // Closes the extension panel once an image starts sending; onActivityResult calls
                // this once per picked image.
                switchMoreTab();
            }

            @Override
            public void onSuccess(IMMessage message) {
                DBFlowHelper.updateMsgSendStatus(message, 1);
            }

            @Override
            public void onFailed(int code, IMMessage message) {
                DBFlowHelper.updateMsgSendStatus(message, 0);
                LogUtils.e("发送图片消息失败：" + code);
            }
        });
    }

    private void selectPicture() {
        Matisse.from(ChatActivity.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(9)
                .addFilter(new Filter() {

                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // 过滤出不支持的GIF图片
                        if (item.isGif()) {
                            return new IncapableCause("不支持GIF格式");
                        }
                        return null;
                    }
                })
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private String getPathFromUri(Uri uri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // Reads the file path column of the first matching row; with no rows the result stays
        // null.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    private boolean isFriend() {
        return DBFlowHelper.isMyFriend(mSessionId);
    }

}
