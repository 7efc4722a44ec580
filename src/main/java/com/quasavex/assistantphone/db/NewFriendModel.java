/*
 * Plain record of one friend entry belonging to a user. NewFriendModel_Table maps its public
 * fields to columns, with userId as key.
 */
package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NewFriendModel extends BaseModel {
    /**
     * 好友账号
     */
    public String userId;

    /**
     * 好友性别
     */
    public String sex;

    /**
     * 好友昵称
     */
    public String nickname;

    /**
     * 好友头像
     */
    public String avatar;

    /**
     * 时间
     */
    public long time;

    /**
     * 是否未读
     */
    public boolean unread;

    /**
     * 归属于哪个用户
     */
    public String selfId;
}
