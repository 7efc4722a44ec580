package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model; count is the auto-increment key, so 0 means not yet saved.
 */
public class RoomMsgModel extends BaseModel {
    public int count;
    public String userId;
    public String nickname;
    public String avatar;
    public String roomId;
    public String content;
    public int type;
    public long time;
}
