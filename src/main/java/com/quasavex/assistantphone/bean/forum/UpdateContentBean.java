/*
 * Models one forum content item decoded from snake_case JSON: the item, its counts, interaction
 * and history state, the operator record, the parent item, permissions, pool flags, categories,
 * tags, topics and author. Gson's @SerializedName on each field binds a JSON key to that field, so
 * the field and its annotation decide the mapping, not the getter names. Keys with no matching
 * field are ignored, and absent keys leave fields at their Java defaults. Nested static classes
 * mirror nested JSON objects. Only getTopicId and getTopicName add logic: they read the first
 * element of topics and fall back to an empty string.
 */
package com.quasavex.assistantphone.bean.forum;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Root of the decoded tree. Each field of this class is a reference type, so any of them is null
 * when the JSON omits its key. A caller walking into nested data has to check each level, except
 * through the two topic helpers.
 */
public class UpdateContentBean {

    /**
     * Holds CategoriesBean entries in array order. That type is separate from TagsBean although
     * both carry the abstract, category_id, cover_image, create_time, name and update_time keys.
     */
    @SerializedName(value = "categories")
    private List<CategoriesBean> categories;

    /**
     * The item's own data, including its resource map; a missing content key leaves this null.
     */
    @SerializedName(value = "content")
    private ContentBean content;

    @SerializedName(value = "content_count")
    private ContentCountBean contentCount;

    @SerializedName(value = "history")
    private HistoryBean history;

    @SerializedName(value = "interact_status")
    private InteractStatusBean interactStatus;

    /**
     * Operator record made of a resource string, a long time and a nested user object.
     */
    @SerializedName(value = "op_info")
    private OpInfoBean opInfo;

    /**
     * Same key set as content, but ParentBean declares resource as a single object read through
     * one fixed key rather than as a map.
     */
    @SerializedName(value = "parent")
    private ParentBean parent;

    /**
     * Permission entries, each pairing an int code with a list of strings; null if the key is
     * missing, empty if the array is empty.
     */
    @SerializedName(value = "permissions")
    private List<PermissionsBean> permissions;

    @SerializedName(value = "pool_status")
    private PoolStatusBean poolStatus;

    @SerializedName(value = "tags")
    private List<TagsBean> tags;

    /**
     * Read by getTopicId and getTopicName, which look only at index 0; later entries are reachable
     * only through getTopics.
     */
    @SerializedName(value = "topics")
    private List<Topic> topics;

    @SerializedName(value = "user")
    private UserBean user;


    /**
     * Returns the stored list reference itself, as do the other list getters below.
     */
    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public ContentBean getContent() {
        return content;
    }

    public ContentCountBean getContentCount() {
        return contentCount;
    }

    public HistoryBean getHistory() {
        return history;
    }

    public InteractStatusBean getInteractStatus() {
        return interactStatus;
    }

    public OpInfoBean getOpInfo() {
        return opInfo;
    }

    public ParentBean getParent() {
        return parent;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public PoolStatusBean getPoolStatus() {
        return poolStatus;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * Returns the first topic's id, or "" when topics is null, empty or starts with a null entry.
     * The && checks run left to right, so get(0) runs only on a non-empty list. For [A, B] it
     * returns A's id; for [null, B] it returns "" even though B exists. Whatever the first Topic
     * reports is passed through unchanged, so "" marks only the cases checked here.
     */
    public String getTopicId() {
        if (topics != null && !topics.isEmpty() && topics.get(0) != null) {
            return topics.get(0).getTopicId();
        } else {
            return "";
        }
    }

    /**
     * Same guard as getTopicId, but returns the first topic's name. Topics [A] gives A's name; a
     * null or empty list gives "".
     */
    public String getTopicName() {
        if (topics != null && !topics.isEmpty() && topics.get(0) != null) {
            return topics.get(0).getName();
        } else {
            return "";
        }
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the two helpers
     * above return.
     */
    public List<Topic> getTopics() {
        return topics;
    }

    public UserBean getUser() {
        return user;
    }


    /**
     * This setter and those below assign the argument directly, with no null check or copy; a list
     * passed in stays shared with the caller.
     */
    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setContentCount(ContentCountBean contentCount) {
        this.contentCount = contentCount;
    }

    public void setHistory(HistoryBean history) {
        this.history = history;
    }

    public void setInteractStatus(InteractStatusBean interactStatus) {
        this.interactStatus = interactStatus;
    }

    public void setOpInfo(OpInfoBean opInfo) {
        this.opInfo = opInfo;
    }

    public void setParent(ParentBean parent) {
        this.parent = parent;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public void setPoolStatus(PoolStatusBean poolStatus) {
        this.poolStatus = poolStatus;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Passing null, an empty list or a list whose first element is null makes both topic helpers
     * return "".
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Category entry. It shares most keys with TagsBean and adds op_user_id and parent_id as
     * strings.
     */
    public static class CategoriesBean {

        /**
         * "abstract" is a Java reserved word, so it cannot be the field name; the annotation binds
         * that key to abstractX instead.
         */
        @SerializedName(value = "abstract")
        private String abstractX;
        @SerializedName(value = "category_id")
        private String categoryId;
        /**
         * Typed to CategoriesBean.CoverImageBean, a class that cannot be assigned to or from the
         * same-shaped cover image classes in ContentBean, TagsBean or ParentBean.
         */
        @SerializedName(value = "cover_image")
        private CoverImageBean coverImage;
        /**
         * Times are stored as raw long values with no unit conversion. A missing key reads as 0.
         */
        @SerializedName(value = "create_time")
        private long createTime;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "op_user_id")
        private String opUserId;
        /**
         * The parent id is kept as a string, so comparisons must use equals rather than ==.
         */
        @SerializedName(value = "parent_id")
        private String parentId;
        @SerializedName(value = "update_time")
        private long updateTime;

        public String getAbstractX() {
            return abstractX;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getOpUserId() {
            return opUserId;
        }

        public String getParentId() {
            return parentId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCoverImage(CoverImageBean coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpUserId(String opUserId) {
            this.opUserId = opUserId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Image reference with a key string and a url string; either is null when absent from its
         * JSON object.
         */
        public static class CoverImageBean {

            @SerializedName(value = "key")
            private String key;
            @SerializedName(value = "url")
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Groups the operator data. op_time is a long that stays 0 if absent, and op_user is a nested
     * object that stays null if absent.
     */
    public static class OpInfoBean {

        /**
         * A plain string value; nothing here parses or validates it.
         */
        @SerializedName(value = "op_resource")
        private String opResource;
        @SerializedName(value = "op_time")
        private long opTime;
        @SerializedName(value = "op_user")
        private OpUserBean opUser;

        public String getOpResource() {
            return opResource;
        }

        public long getOpTime() {
            return opTime;
        }

        public OpUserBean getOpUser() {
            return opUser;
        }

        public void setOpResource(String opResource) {
            this.opResource = opResource;
        }

        public void setOpTime(long opTime) {
            this.opTime = opTime;
        }

        public void setOpUser(OpUserBean opUser) {
            this.opUser = opUser;
        }

        /**
         * Has the same keys as UserBean but is a distinct class, so an OpUserBean cannot be passed
         * where a UserBean is expected.
         */
        public static class OpUserBean {

            @SerializedName(value = "avatar")
            private AvatarBean avatar;
            @SerializedName(value = "name")
            private String name;
            /**
             * Integer codes are stored unmapped. A missing key reads as 0, which cannot be told
             * apart from an explicit 0 in the JSON.
             */
            @SerializedName(value = "status")
            private int status;
            @SerializedName(value = "user_id")
            private String userId;
            /**
             * Stored as an int code like status, with the same 0 default.
             */
            @SerializedName(value = "user_type")
            private int userType;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public int getUserType() {
                return userType;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * Avatar key and url for the operator. It is a separate type from UserBean.AvatarBean
             * despite the identical keys.
             */
            public static class AvatarBean {

                @SerializedName(value = "key")
                private String key;
                @SerializedName(value = "url")
                private String url;

                public String getKey() {
                    return key;
                }

                public String getUrl() {
                    return url;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Wraps the single view_time value. It is 0 when the key is absent, including when the whole
     * history object is present but empty.
     */
    public static class HistoryBean {
        @SerializedName(value = "view_time")
        private long viewTime;

        public long getViewTime() {
            return viewTime;
        }

        public void setViewTime(long viewTime) {
            this.viewTime = viewTime;
        }
    }

    /**
     * Counts use long, so values above the int range still fit. Both are 0 when their keys are
     * missing.
     */
    public static class ContentCountBean {
        //子节点数量
        @SerializedName(value = "child_count")
        private long childCount;
        //节点总被查看数量
        @SerializedName(value = "view_count")
        private long viewCount;

        public long getChildCount() {
            return childCount;
        }

        public long getViewCount() {
            return viewCount;
        }

        public void setChildCount(long childCount) {
            this.childCount = childCount;
        }

        public void setViewCount(long viewCount) {
            this.viewCount = viewCount;
        }
    }

    /**
     * The getters are named isIsGood, isIsRecommend and isIsTop. Gson binds is_good, is_recommend
     * and is_top through the fields, so renaming these getters leaves the JSON mapping unchanged.
     * Each flag is false when its key is missing.
     */
    public static class PoolStatusBean {

        /**
         * A JSON boolean is required here; a string such as "true" is not the boolean Gson expects
         * for this field.
         */
        @SerializedName(value = "is_good")
        private boolean isGood;
        @SerializedName(value = "is_recommend")
        private boolean isRecommend;
        @SerializedName(value = "is_top")
        private boolean isTop;

        public boolean isIsGood() {
            return isGood;
        }

        public boolean isIsRecommend() {
            return isRecommend;
        }

        public boolean isIsTop() {
            return isTop;
        }

        public void setIsGood(boolean isGood) {
            this.isGood = isGood;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }
    }

    /**
     * Pairs four long counters (collect, comment, join, like) with the is_collect, is_join and
     * is_like flags. Nothing in the class links a flag to its counter, so a caller that changes
     * one through the setters must update the other itself.
     */
    public static class InteractStatusBean {

        @SerializedName(value = "collect_count")
        private long collectCount;
        @SerializedName(value = "comment_count")
        private long commentCount;
        /**
         * Defaults to false when the key is absent, the same value as an explicit false.
         */
        @SerializedName(value = "is_collect")
        private boolean isCollect;
        @SerializedName(value = "is_join")
        private boolean isJoin;
        @SerializedName(value = "is_like")
        private boolean isLike;
        @SerializedName(value = "join_count")
        private long joinCount;
        @SerializedName(value = "like_count")
        private long likeCount;

        public long getCollectCount() {
            return collectCount;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public long getJoinCount() {
            return joinCount;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public boolean isIsJoin() {
            return isJoin;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = collectCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public void setJoinCount(long joinCount) {
            this.joinCount = joinCount;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = likeCount;
        }
    }

    /**
     * Author record with avatar, name, int status, string user_id and int user_type. The int
     * fields default to 0 when absent.
     */
    public static class UserBean {

        @SerializedName(value = "avatar")
        private AvatarBean avatar;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "status")
        private int status;
        /**
         * The user id is a string here, while app ids elsewhere in this file are ints.
         */
        @SerializedName(value = "user_id")
        private String userId;
        @SerializedName(value = "user_type")
        private int userType;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Avatar key and url for the author. This type is distinct from OpUserBean.AvatarBean.
         */
        public static class AvatarBean {

            @SerializedName(value = "key")
            private String key;
            @SerializedName(value = "url")
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Describes the item itself. Its keys match ParentBean, but resource here is a map of entries,
     * while ParentBean holds a single object under a fixed key.
     */
    public static class ContentBean {

        /**
         * Bound to the reserved-word key "abstract", as in CategoriesBean.
         */
        @SerializedName(value = "abstract")
        private String abstractX;

        /**
         * Int identifier; 0 both when absent and when the JSON holds 0.
         */
        @SerializedName(value = "app_id")
        private int appId;

        @SerializedName(value = "content")
        private String content;

        /**
         * ContentBean.CoverImageBean, not interchangeable with the other cover image classes in
         * this file.
         */
        @SerializedName(value = "cover_image")
        private CoverImageBean coverImage;

        @SerializedName(value = "create_time")
        private long createTime;

        /**
         * Optional schedule and source details. It is null when the extra key is absent, so
         * getExtra().getSchedule() needs a null check first.
         */
        @SerializedName(value = "extra")
        private ExtraBean extra;

        @SerializedName(value = "item_id")
        private String itemId;

        @SerializedName(value = "item_type")
        private int itemType;

        /**
         * Read and written through getImeType and setImeType. The mime_type key comes from the
         * annotation, not from those method names.
         */
        @SerializedName(value = "mime_type")
        private String mimeType;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "parent_id")
        private String parentId;

        /**
         * Int code stored as received, alongside the string parent_id.
         */
        @SerializedName(value = "parent_type")
        private int parentType;

        @SerializedName(value = "publish_time")
        private long publishTime;

        /**
         * Maps each key of the resource JSON object to a ResourceBean, so any number of entries
         * under any key names are kept. An empty object gives an empty map, and a missing key
         * leaves the field null.
         */
        @SerializedName(value = "resource")
        private Map<String, ResourceBean> resource;

        @SerializedName(value = "status")
        private int status;

        @SerializedName(value = "update_time")
        private long updateTime;

        @SerializedName(value = "user_id")
        private String userId;

        /**
         * Int version number. Nothing here compares it to another value or increments it.
         */
        @SerializedName(value = "version")
        private int version;

        public String getAbstractX() {
            return abstractX;
        }

        public int getAppId() {
            return appId;
        }

        public String getContent() {
            return content;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        /**
         * Returns the value bound to mime_type despite the method name.
         */
        public String getImeType() {
            return mimeType;
        }

        public String getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public int getParentType() {
            return parentType;
        }

        public long getPublishTime() {
            return publishTime;
        }

        /**
         * Returns the stored map itself. Lookups need the exact key used in the JSON, and Map.get
         * returns null for a key not present.
         */
        public Map<String, ResourceBean> getResource() {
            return resource;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getVersion() {
            return version;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverImage(CoverImageBean coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        /**
         * Writes the field that serializes as mime_type.
         */
        public void setImeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        /**
         * Replaces the whole map reference; entries are not merged with the previous map.
         */
        public void setResource(Map<String, ResourceBean> resource) {
            this.resource = resource;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Key and url pair for the item's cover; null fields mean the keys were absent.
         */
        public static class CoverImageBean {

            @SerializedName(value = "key")
            private String key;
            @SerializedName(value = "url")
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One resource entry: an int file_type code plus separate image, link and video objects.
         * Any of those objects is null when its key is absent, so a caller should check the one it
         * needs.
         */
        public static class ResourceBean {

            @SerializedName(value = "file_type")
            private int fileType;

            @SerializedName(value = "image")
            private ImageBean image;

            @SerializedName(value = "link")
            private LinkBean link;

            @SerializedName(value = "video")
            private VideoBean video;

            /**
             * Returns the raw code; this class does not map it to image, link or video, nor check
             * that the matching object is present.
             */
            public int getFileType() {
                return fileType;
            }

            public ImageBean getImage() {
                return image;
            }

            public LinkBean getLink() {
                return link;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public void setLink(LinkBean link) {
                this.link = link;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            /**
             * Image entry holding a key and a url string.
             */
            public static class ImageBean {

                @SerializedName(value = "key")
                private String key;
                @SerializedName(value = "url")
                private String url;

                public String getKey() {
                    return key;
                }

                public String getUrl() {
                    return url;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Link entry with a name, a long size and a url. A size of 0 may mean the key was
             * missing.
             */
            public static class LinkBean {

                @SerializedName(value = "name")
                private String name;
                @SerializedName(value = "size")
                private long size;
                @SerializedName(value = "url")
                private String url;

                public String getName() {
                    return name;
                }

                public long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Video entry. duration is a double, so fractional values such as 12.5 are kept, and
             * it reads 0.0 when absent. The entry has a key but no url field.
             */
            public static class VideoBean {

                @SerializedName(value = "duration")
                private double duration;
                @SerializedName(value = "key")
                private String key;

                public double getDuration() {
                    return duration;
                }

                public String getKey() {
                    return key;
                }

                public void setDuration(double duration) {
                    this.duration = duration;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }
        }

        /**
         * Holds two optional blocks, schedule and source, each null when its key is missing.
         */
        public static class ExtraBean {

            @SerializedName(value = "schedule")
            private ScheduleBean schedule;

            @SerializedName(value = "source")
            private SourceBean source;

            public ScheduleBean getSchedule() {
                return schedule;
            }

            public SourceBean getSource() {
                return source;
            }

            public void setSchedule(ScheduleBean schedule) {
                this.schedule = schedule;
            }

            public void setSource(SourceBean source) {
                this.source = source;
            }

            /**
             * Schedule details. start_time and end_time are raw long values, and nothing here
             * checks that the end does not come before the start.
             */
            public static class ScheduleBean {

                @SerializedName(value = "doc")
                private String doc;
                @SerializedName(value = "end_time")
                private long endTime;
                @SerializedName(value = "group")
                private String group;
                @SerializedName(value = "name")
                private String name;
                /**
                 * A List<Integer>, so a JSON null inside the array comes through as a null
                 * element, and unboxing that element to int throws NullPointerException.
                 */
                @SerializedName(value = "notice_types")
                private List<Integer> noticeTypes;
                @SerializedName(value = "position")
                private String position;
                @SerializedName(value = "start_time")
                private long startTime;
                /**
                 * A long count that is 0 when the key is absent.
                 */
                @SerializedName(value = "user_count")
                private long userCount;
                /**
                 * A plain string; unlike ResourceBean.video, it is not a nested object.
                 */
                @SerializedName(value = "video")
                private String video;

                public String getDoc() {
                    return doc;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getGroup() {
                    return group;
                }

                public String getName() {
                    return name;
                }

                public List<Integer> getNoticeTypes() {
                    return noticeTypes;
                }

                public String getPosition() {
                    return position;
                }

                public long getStartTime() {
                    return startTime;
                }

                public long getUserCount() {
                    return userCount;
                }

                public String getVideo() {
                    return video;
                }

                public void setDoc(String doc) {
                    this.doc = doc;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setGroup(String group) {
                    this.group = group;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNoticeTypes(List<Integer> noticeTypes) {
                    this.noticeTypes = noticeTypes;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public void setUserCount(long userCount) {
                    this.userCount = userCount;
                }

                public void setVideo(String video) {
                    this.video = video;
                }
            }

            /**
             * Source details: an int app_id plus author and name strings.
             */
            public static class SourceBean {

                @SerializedName(value = "app_id")
                private int appId;
                @SerializedName(value = "author")
                private String author;
                @SerializedName(value = "name")
                private String name;

                public int getAppId() {
                    return appId;
                }

                public String getAuthor() {
                    return author;
                }

                public String getName() {
                    return name;
                }

                public void setAppId(int appId) {
                    this.appId = appId;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

    }

    /**
     * Tag entry with the same keys as CategoriesBean minus op_user_id and parent_id, and its own
     * CoverImageBean class.
     */
    public static class TagsBean {

        /**
         * Bound to the reserved-word key "abstract" like the other abstractX fields.
         */
        @SerializedName(value = "abstract")
        private String abstractX;
        @SerializedName(value = "category_id")
        private String categoryId;
        @SerializedName(value = "cover_image")
        private CoverImageBean coverImage;
        /**
         * Raw long timestamps; 0 when absent.
         */
        @SerializedName(value = "create_time")
        private long createTime;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "update_time")
        private long updateTime;

        public String getAbstractX() {
            return abstractX;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCoverImage(CoverImageBean coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Cover image for a tag, distinct from the other CoverImageBean classes although the keys
         * match.
         */
        public static class CoverImageBean {

            @SerializedName(value = "key")
            private String key;
            @SerializedName(value = "url")
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Pairs an int permission_type code with a list of email strings. The list is null when the
     * key is absent, which differs from an empty array.
     */
    public static class PermissionsBean {

        @SerializedName(value = "emails")
        private List<String> emails;
        @SerializedName(value = "permission_type")
        private int permissionType;

        /**
         * Returns the stored list without copying, so changes through it alter this bean.
         */
        public List<String> getEmails() {
            return emails;
        }

        public int getPermissionType() {
            return permissionType;
        }

        public void setEmails(List<String> emails) {
            this.emails = emails;
        }

        public void setPermissionType(int permissionType) {
            this.permissionType = permissionType;
        }
    }

    /**
     * The parent item. It mirrors ContentBean field for field except resource, and has its own
     * nested CoverImageBean, ResourceBean and ExtraBean types.
     */
    public static class ParentBean {

        @SerializedName(value = "abstract")
        private String abstractX;
        @SerializedName(value = "app_id")
        private int appId;
        @SerializedName(value = "content")
        private String content;
        @SerializedName(value = "cover_image")
        private CoverImageBean coverImage;
        @SerializedName(value = "create_time")
        private long createTime;
        @SerializedName(value = "extra")
        private ExtraBean extra;
        @SerializedName(value = "item_id")
        private String itemId;
        @SerializedName(value = "item_type")
        private int itemType;
        /**
         * Exposed through getImeType and setImeType, as in ContentBean.
         */
        @SerializedName(value = "mime_type")
        private String mimeType;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "parent_id")
        private String parentId;
        @SerializedName(value = "parent_type")
        private int parentType;
        @SerializedName(value = "publish_time")
        private long publishTime;
        /**
         * A single ResourceBean rather than a map. Only the one key declared inside it is read,
         * and Gson skips any other keys of the resource object.
         */
        @SerializedName(value = "resource")
        private ResourceBean resource;
        @SerializedName(value = "status")
        private int status;
        @SerializedName(value = "update_time")
        private long updateTime;
        @SerializedName(value = "user_id")
        private String userId;
        @SerializedName(value = "version")
        private int version;

        public String getAbstractX() {
            return abstractX;
        }

        public int getAppId() {
            return appId;
        }

        public String getContent() {
            return content;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        /**
         * Returns the mime_type value for the parent.
         */
        public String getImeType() {
            return mimeType;
        }

        public String getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public int getParentType() {
            return parentType;
        }

        public long getPublishTime() {
            return publishTime;
        }

        /**
         * Returns the wrapper object. The file entry sits one level further down, behind getFile.
         */
        public ResourceBean getResource() {
            return resource;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getVersion() {
            return version;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverImage(CoverImageBean coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public void setImeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setResource(ResourceBean resource) {
            this.resource = resource;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Parent cover image key and url.
         */
        public static class CoverImageBean {

            @SerializedName(value = "key")
            private String key;
            @SerializedName(value = "url")
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * If the resource JSON lacks the fixed key, file stays null even when the resource object
         * itself exists, so check getFile before reading file_type or media.
         */
        public static class ResourceBean {

            // the file entry is stored under a fixed JSON key
            @SerializedName(value = "VLmkgLfqVu")
            private ResourceFileBean file;

            /**
             * May return null as described above.
             */
            public ResourceFileBean getFile() {
                return file;
            }

            public void setFile(ResourceFileBean file) {
                this.file = file;
            }

            /**
             * Has the same fields as ContentBean.ResourceBean but is a separate type, so entries
             * from the content resource map cannot be assigned here.
             */
            public static class ResourceFileBean {

                /**
                 * Int code stored unmapped; 0 when absent.
                 */
                @SerializedName(value = "file_type")
                private int fileType;
                @SerializedName(value = "image")
                private ImageBean image;
                @SerializedName(value = "link")
                private LinkBean link;
                @SerializedName(value = "video")
                private VideoBean video;

                public int getFileType() {
                    return fileType;
                }

                public ImageBean getImage() {
                    return image;
                }

                public LinkBean getLink() {
                    return link;
                }

                public VideoBean getVideo() {
                    return video;
                }

                public void setFileType(int fileType) {
                    this.fileType = fileType;
                }

                public void setImage(ImageBean image) {
                    this.image = image;
                }

                public void setLink(LinkBean link) {
                    this.link = link;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                /**
                 * Image key and url for the parent's file entry.
                 */
                public static class ImageBean {

                    @SerializedName(value = "key")
                    private String key;
                    @SerializedName(value = "url")
                    private String url;

                    public String getKey() {
                        return key;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Link name, long size and url for the parent's file entry; size reads 0 when
                 * missing.
                 */
                public static class LinkBean {

                    @SerializedName(value = "name")
                    private String name;
                    @SerializedName(value = "size")
                    private long size;
                    @SerializedName(value = "url")
                    private String url;

                    public String getName() {
                        return name;
                    }

                    public long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setSize(long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Video entry with a double duration and a key string, matching ContentBean's
                 * video shape.
                 */
                public static class VideoBean {

                    @SerializedName(value = "duration")
                    private double duration;
                    @SerializedName(value = "key")
                    private String key;

                    public double getDuration() {
                        return duration;
                    }

                    public String getKey() {
                        return key;
                    }

                    public void setDuration(double duration) {
                        this.duration = duration;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }
                }
            }
        }

        /**
         * Parent-side copy of the extra block, holding the optional schedule and source objects.
         */
        public static class ExtraBean {

            @SerializedName(value = "schedule")
            private ScheduleBean schedule;
            @SerializedName(value = "source")
            private SourceBean source;

            public ScheduleBean getSchedule() {
                return schedule;
            }

            public SourceBean getSource() {
                return source;
            }

            public void setSchedule(ScheduleBean schedule) {
                this.schedule = schedule;
            }

            public void setSource(SourceBean source) {
                this.source = source;
            }

            /**
             * Parent schedule with the same keys as ContentBean's ScheduleBean. The times are
             * unchecked raw longs.
             */
            public static class ScheduleBean {

                @SerializedName(value = "doc")
                private String doc;
                @SerializedName(value = "end_time")
                private long endTime;
                @SerializedName(value = "group")
                private String group;
                @SerializedName(value = "name")
                private String name;
                /**
                 * Integer elements may be null for JSON nulls, so guard before unboxing.
                 */
                @SerializedName(value = "notice_types")
                private List<Integer> noticeTypes;
                @SerializedName(value = "position")
                private String position;
                @SerializedName(value = "start_time")
                private long startTime;
                @SerializedName(value = "user_count")
                private long userCount;
                @SerializedName(value = "video")
                private String video;

                public String getDoc() {
                    return doc;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getGroup() {
                    return group;
                }

                public String getName() {
                    return name;
                }

                public List<Integer> getNoticeTypes() {
                    return noticeTypes;
                }

                public String getPosition() {
                    return position;
                }

                public long getStartTime() {
                    return startTime;
                }

                public long getUserCount() {
                    return userCount;
                }

                public String getVideo() {
                    return video;
                }

                public void setDoc(String doc) {
                    this.doc = doc;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setGroup(String group) {
                    this.group = group;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNoticeTypes(List<Integer> noticeTypes) {
                    this.noticeTypes = noticeTypes;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public void setUserCount(long userCount) {
                    this.userCount = userCount;
                }

                public void setVideo(String video) {
                    this.video = video;
                }
            }

            /**
             * Parent source record: an int app_id plus author and name strings, each at its
             * default when absent.
             */
            public static class SourceBean {

                @SerializedName(value = "app_id")
                private int appId;
                @SerializedName(value = "author")
                private String author;
                @SerializedName(value = "name")
                private String name;

                public int getAppId() {
                    return appId;
                }

                public String getAuthor() {
                    return author;
                }

                public String getName() {
                    return name;
                }

                public void setAppId(int appId) {
                    this.appId = appId;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
