package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.LoginActivity;
import com.quasavex.assistantphone.adapter.MessageListAdapter;
import com.quasavex.assistantphone.base.BaseFragment;
import com.quasavex.assistantphone.bean.ChannelEvent;
import com.quasavex.assistantphone.bean.EcChannelMessage;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.ChatActivity;
import com.quasavex.assistantphone.im.ChatRoomActivity;
import com.quasavex.assistantphone.im.DeleteMsgDialog;
import com.quasavex.assistantphone.im.GuideActivity;
import com.quasavex.assistantphone.im.ImManager;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the chat room header and the local list of friend conversations, newest first.
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {
  private RecyclerView rv_chat;
  private TextView tv_room_name, tv_chatroom_last_msg, tv_add_friend;
  private ImageView iv_right, iv_chatroom_unread;
  private RelativeLayout rl_chat_room;
  private List<FriendBean> friends;
  private MessageListAdapter mAdapter;
  /**
   * Kept in step by enter and leave events and reset from room info; it never goes below zero.
   */
  private int onLineCount = 0;
  private String roomName = "";

  @Override protected int attachLayoutRes() {
    return R.layout.fragment_msg;
  }

  @Override protected void findViewsById(View rootView) {
    rv_chat = (RecyclerView) findViewById(R.id.rv_chat);
    tv_room_name = (TextView) findViewById(R.id.tv_room_name);
    tv_chatroom_last_msg = (TextView) findViewById(R.id.tv_last_msg);
    iv_chatroom_unread = (ImageView) findViewById(R.id.iv_unread);
    rl_chat_room = (RelativeLayout) findViewById(R.id.rl_chat_room);
    iv_right = (ImageView) findViewById(R.id.iv_right);
  }

  @Override protected void initViews() {
    // Removes the inset listener so the root view does not get the window inset padding.
    mRootView.setOnApplyWindowInsetsListener(null);

    View mEmptyView = LayoutInflater.from(getContext())
        .inflate(R.layout.layout_empty_msg, rl_chat_room, false);
    tv_add_friend = (TextView) mEmptyView.findViewById(R.id.tv_add_friend);
    tv_add_friend.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        addFriend();
      }
    });

    rl_chat_room.setOnClickListener(this);
    rv_chat.setLayoutManager(new LinearLayoutManager(getContext()));

    friends = new ArrayList<>();
    mAdapter = new MessageListAdapter(friends);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The index comes from the adapter and is used on friends, the same list the adapter
        // shows.
        FriendBean friend = friends.get(position);
        if (view.getId() == R.id.rl_item_view) {
          Intent intent = new Intent(getContext(), ChatActivity.class);
          intent.putExtra("friend", friend.toString());
          startActivity(intent);
        } else if (view.getId() == R.id.delete) {
          showDeleteMsgDialog(friend.getUserId(), position);
        }
      }
    });
    rv_chat.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    mAdapter.setEmptyView(mEmptyView);
    mAdapter.bindToRecyclerView(rv_chat);

    // The room row stays disabled until setHeadView finds a valid room.
    rl_chat_room.setEnabled(false);
    refreshViews();
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override protected void refreshViews() {
    // Nothing is loaded while logged out, so the list stays empty.
    if (!UserManager.getInstance().isUserLogin()) return;

    clearViewData();
    refreshFriendMessage();
    requestChatRoomData();
  }

  @Override public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    StatisticUtils.onViewCreated(mContext, "MsgListFragment");
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    StatisticUtils.onDestroyView(mContext, "MsgListFragment");
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the chat room screen; coming back clears the unread mark.
    if (requestCode == 1) {
      iv_chatroom_unread.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_chat_room:
        iv_chatroom_unread.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(getContext(), ChatRoomActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.tv_login:
        doLogin();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginEvent event) {
    if (event.getStatus() == 0) {
      // 登录了
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          refreshViews();
        }
      }, 2000);
    } else if (event.getStatus() == 1) {
      // 退出登录
      clearViewData();
    } else if (event.getStatus() == 4) {
      // Status 4 resets the room header to its empty state.
      setHeadView(null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ChannelEvent event) {
    // Type 999 is someone entering the room and 998 someone leaving.
    if (event.getType() == 999) {
      // 有人进入直播间
      onLineCount++;
      setOnLineCount();
    } else if (event.getType() == 998) {
      // 有人退出直播间
      if (onLineCount > 0) {
        onLineCount--;
      }
      setOnLineCount();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EcChannelMessage message) {
    setLastChannelMsg(message, true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendBean friendBean) {
    if (!TextUtils.isEmpty(friendBean.getLastMessage())) {
      // 刷新列表
      refreshFriendMessage();
    }
  }

  private void addFriend() {
    Intent intent = new Intent(getContext(), GuideActivity.class);
    startActivity(intent);
  }

  /**
   * 跳转登录界面
   */
  private void doLogin() {
    Intent login = new Intent(mContext, LoginActivity.class);
    startActivity(login);
    getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
  }

  /**
   * The local variable hides the field: the field is cleared, then filled from a sorted database
   * list.
   */
  private void refreshFriendMessage() {
    friends.clear();
    List<FriendBean> friends = DBFlowHelper.getFriendMessageList();
    if (friends.size() > 0) {
      Collections.sort(friends, new Comparator<FriendBean>() {
        @Override public int compare(FriendBean o1, FriendBean o2) {
          // Arguments are swapped so the latest message time sorts first; Long.compare avoids
          // overflow from subtraction.
          int r = Long.compare(o2.getLastMessageTime(), o1.getLastMessageTime());
          return r;
        }
      });
      this.friends.addAll(friends);
    }
    mAdapter.setNewData(this.friends);
  }

  private void clearViewData() {
    friends.clear();
    mAdapter.notifyDataSetChanged();
  }

  /**
   * With no stored room id the header is reset without asking the server.
   */
  private void requestChatRoomData() {
    String mRoomId = UserManager.getInstance().getRoomId();
    if (!TextUtils.isEmpty(mRoomId)) {
      ImManager.getInstance().getChatRoomInfo(mRoomId, new RequestCallback<ChatRoomInfo>() {
        @Override public void onSuccess(final ChatRoomInfo chatRoom) {
          LogUtils.d("查询聊天室信息成功");
          setHeadView(chatRoom);
        }

        @Override public void onFailed(int i) {
          LogUtils.e("获取聊天室信息失败code：" + i);
          setHeadView(null);
        }

        @Override public void onException(Throwable throwable) {
          LogUtils.e(throwable.getMessage());
        }
      });
    } else {
      setHeadView(null);
    }
  }

  private void setHeadView(ChatRoomInfo liveChatRoom) {
    boolean roomValid;

    // A missing room clears the name, count, last message and unread mark together, so no stale
    // data stays.
    if (liveChatRoom == null) {
      roomName = "";
      roomValid = false;
      onLineCount = 0;
      tv_chatroom_last_msg.setText("");
      iv_chatroom_unread.setVisibility(View.GONE);
    } else {
      this.roomName = liveChatRoom.getName();
      roomValid = liveChatRoom.isValid();
      this.onLineCount = liveChatRoom.getOnlineUserCount();

      EcChannelMessage msg = DBFlowHelper.getLastChannelMessage();
      setLastChannelMsg(msg, false);
    }

    // Only a valid room can be opened, and only then is the arrow shown.
    rl_chat_room.setEnabled(roomValid);
    iv_right.setVisibility(roomValid ? View.VISIBLE : View.INVISIBLE);

    setOnLineCount();
  }

  private void setOnLineCount() {
    if (tv_room_name != null) {
      // A zero count shows the bare room name, without the online suffix.
      if (onLineCount == 0) {
        tv_room_name.setText(roomName);
      } else {
        tv_room_name.setText(roomName + "(" + onLineCount + "人在线)");
      }
    }
  }

  private void setLastChannelMsg(EcChannelMessage msg, boolean showRed) {
    // Only messages for the current user's room change the preview; the unread dot shows only for
    // live messages, not those loaded from the database.
    if (msg != null && msg.getItemType() != 0) {
      String mRoomId = UserManager.getInstance().getRoomId();
      if (msg.getRoomId().equals(mRoomId)) {
        String content = msg.getNickName() + "：" + msg.getContent();
        tv_chatroom_last_msg.setText(content);
        iv_chatroom_unread.setVisibility(showRed ? View.VISIBLE : View.INVISIBLE);
      }
    }
  }

  /**
   * Clears both stored message tables for that user, then drops the row at the position captured
   * when the dialog opened.
   */
  private void showDeleteMsgDialog(final String userId, final int position) {
    DeleteMsgDialog dialog = (DeleteMsgDialog) new DeleteMsgDialog().setSize(280, 130).show(mActivity);
    dialog.setOnDeleteMsgListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DBFlowHelper.clearFriendMsg(userId);
        DBFlowHelper.clearFriendModelMsg(userId);
        friends.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeRemoved(position, 1);
      }
    });
  }
}
