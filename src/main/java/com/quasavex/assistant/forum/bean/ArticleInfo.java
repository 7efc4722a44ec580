package com.quasavex.assistant.forum.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.mpaas.router.RoutPath;

/**
 * A forum post as the post page opens it: its ids, texts, page url, where it was opened from and
 * how the page shows it.
 */
public class ArticleInfo implements Parcelable {
    public String itemId;
    public int itemType;
    public int appId;
    public String title;
    public String summary;
    public String content;
    public String topicName;
    public String topicId;
    public String categoryId;
    public String url;
    public int from;
    public boolean flag;
    public boolean needShowCommentView;
    public boolean loadAfterPageFinished;
    public String userName;
    public String userId = "0";
    public int tid;
    public String source;
    public String shareImage;
    public String groupTopic;
    public int groupId;
    public int linkType;
    public String pageType;
    public int position;
    public boolean fromUserPage;

    public ArticleInfo() {
    }

    /** The route that opens this post's page. */
    public String getSchema() {
        Uri.Builder builder = Uri.parse("sslocal:" + RoutPath.ROUTE_ROMA_DETAIL_ARTICLE).buildUpon()
                .appendQueryParameter("post_id", itemId);
        if (needShowCommentView) {
            builder.appendQueryParameter("needShowCommentView", "1");
        }
        return builder.build().toString();
    }

    protected ArticleInfo(Parcel in) {
        itemId = in.readString();
        itemType = in.readInt();
        appId = in.readInt();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        topicName = in.readString();
        topicId = in.readString();
        categoryId = in.readString();
        url = in.readString();
        from = in.readInt();
        flag = in.readByte() != 0;
        needShowCommentView = in.readByte() != 0;
        loadAfterPageFinished = in.readByte() != 0;
        userName = in.readString();
        userId = in.readString();
        tid = in.readInt();
        source = in.readString();
        shareImage = in.readString();
        groupTopic = in.readString();
        groupId = in.readInt();
        linkType = in.readInt();
        pageType = in.readString();
        position = in.readInt();
        fromUserPage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(itemType);
        dest.writeInt(appId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(topicName);
        dest.writeString(topicId);
        dest.writeString(categoryId);
        dest.writeString(url);
        dest.writeInt(from);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeByte((byte) (needShowCommentView ? 1 : 0));
        dest.writeByte((byte) (loadAfterPageFinished ? 1 : 0));
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeInt(tid);
        dest.writeString(source);
        dest.writeString(shareImage);
        dest.writeString(groupTopic);
        dest.writeInt(groupId);
        dest.writeInt(linkType);
        dest.writeString(pageType);
        dest.writeInt(position);
        dest.writeByte((byte) (fromUserPage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
