/*
 * DBFlow table row for a message in AppDatabase, keyed by uuid; it holds the content text, remote
 * and local file locations, sender and session fields, and image dimensions.
 */
package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDatabase.class)
public class MsgModel extends BaseModel {
    @Column
    public String selfId;

    /**
     * Primary key, so each stored message needs a distinct uuid; saving a model with an existing
     * uuid targets that row.
     */
    @PrimaryKey
    public String uuid;

    @Column
    public String msgType;

    /**
     * Integer code columns such as status, direct and sessionType are 0 when never set.
     */
    @Column
    public  int status;

    @Column
    public String content;

    @Column
    public String fileUrl;

    @Column
    public String thumbUrl;

    @Column
    public String path;

    @Column
    public String thumbPath;

    @Column
    public long time;

    @Column
    public int direct;

    @Column
    public String fromAccount;

    @Column
    public String fromAvatar;

    @Column
    public String fromNickname;

    @Column
    public String sessionId;

    @Column
    public int sessionType;

    /**
     * Plain ints, so a message without an image stores 0 for both dimensions unless they are set.
     */
    @Column
    public int imageWidth;

    @Column
    public int imageHeight;

}
