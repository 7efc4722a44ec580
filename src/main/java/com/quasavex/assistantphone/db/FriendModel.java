/*
 * DBFlow table row for a friend entry in AppDatabase, keyed by userId; FriendModel_Table maps it
 * to and from SQL.
 */
package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDatabase.class)
public class FriendModel extends BaseModel {

    @Column
    public String selfId;

    /**
     * Primary key: update and delete statements match on it, so each userId has at most one row.
     */
    @PrimaryKey
    public String userId;

    @Column
    public String nickname;

    @Column
    public String avatar;

    @Column
    public String sex;

    /**
     * Boolean columns are stored as INTEGER 1 or 0 and read back as false when NULL.
     */
    @Column
    public boolean noDisturb;

    @Column
    public boolean vrOnline;

    @Column
    public String vrRoom;

    @Column
    public String lastMessage;

    @Column
    public long lastMessageTime;

    @Column
    public int unread;

    @Column
    public boolean valid;

    //时间戳
    @Column
    public long time;
}
