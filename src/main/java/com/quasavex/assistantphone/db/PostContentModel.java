/*
 * Holds a post's text, title, board and type identifiers and media fields as a DBFlow BaseModel
 * with public fields.
 */
package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PostContentModel extends BaseModel {
    /**
     * 正文
     */
    public String content;
    /**
     * 帖子名称
     */
    public String title;

    /**
     * 版块fid
     */
    public String fid;

    /**
     * 帖子类型ID
     */
    public int typeId;
    /**
     * 帖子类型
     */
    public String type;
    /**
     * 主题帖子发帖id
     */
    public int tid;
    public String uniqid;
    public int isEdit;
    /**
     * The only field given an explicit start value, so every new instance begins with false.
     */
    public boolean saveStatus = false;
    //视频地址
    public String videourl;

    public String appPictureUrl;

    public String area;
}
