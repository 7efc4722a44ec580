/*
 * Maps a JSON document onto plain holder classes that Gson fills by reflection. The top object has
 * err_no, err_msg, cursor, has_more and a data array. Each data element bundles a comment, its
 * user and dst_user, a dst item, a root and root_parent item with their users, counters, and a
 * nested replies array with its own reply_cursor and reply_has_more. Gson writes the private
 * fields through the @SerializedName keys, so the getters and setters hold no logic and no checks.
 * Many nested classes share a simple name, such as AvatarBean, yet each one is a separate type.
 * All fields but one int file_type are wrapper or reference types, so absent keys read back as
 * null.
 */
package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;

import java.util.List;
import java.util.Map;

/**
 * Top-level envelope that a caller parses first and then walks down through getData(). Gson
 * matches JSON keys only through the annotations, so renaming a Java field is harmless, but
 * editing an annotation string silently stops that key from being read. Unknown keys in the JSON
 * are skipped rather than rejected, so extra server fields never break parsing.
 */
public class MyCommentResult {

    /**
     * Held exactly as the JSON string under cursor. Nothing in this class parses, compares or
     * advances it, so sending it back for a further page is entirely the caller's job. It stays
     * null when the key is absent or sent as JSON null.
     */
    @SerializedName("cursor")
    private String cursor;
    /**
     * Gson reads the element type DataBean from this field's generic declaration and builds one
     * DataBean per array element, in array order. An absent data key leaves the field null rather
     * than an empty list, so a loop such as for (DataBean d : r.getData()) throws
     * NullPointerException unless it checks first.
     */
    @SerializedName("data")
    private List<DataBean> data;
    /**
     * Stays null on absence. No code here links it to errNo, so a caller cannot assume a message
     * exists whenever errNo is non-null.
     */
    @SerializedName("err_msg")
    private String errMsg;
    /**
     * Declared as Long, not long, so a missing err_no stays null instead of becoming 0. Testing
     * r.getErrNo() == 0 unboxes and throws NullPointerException in that case. A fractional JSON
     * value such as 1.5 cannot be read as a Long and makes the whole parse fail, while 1.0 is
     * accepted as 1.
     */
    @SerializedName("err_no")
    private Long errNo;
    /**
     * Wrapper Boolean with three states: true, false, or null when has_more is absent.
     * Boolean.TRUE.equals(r.getHasMore()) treats null as false without unboxing; if
     * (r.getHasMore()) would throw.
     */
    @SerializedName("has_more")
    private Boolean hasMore;


    public String getCursor() {
        return cursor;
    }

    /**
     * Returns the same list object that Gson or setData stored, not a copy. Removing an entry
     * through it changes what every later reader of this result sees.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Long getErrNo() {
        return errNo;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    /**
     * Gson never calls these setters, because it writes the fields directly. They only matter to
     * code that builds or edits a result by hand, for example in tests.
     */
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Stores the caller's list by reference. Later additions the caller makes to that list show
     * through getData() without another call here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrNo(Long errNo) {
        this.errNo = errNo;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * One element of the data array. Static nesting lets Gson create it without an enclosing
     * MyCommentResult instance. Inside this class, simple names such as DstBean or CommentBean
     * resolve to DataBean's own nested types. Those are different classes from the same-named ones
     * declared in RepliesBean, so a value from a reply cannot be assigned to a DataBean field
     * without copying it field by field.
     */
    public static class DataBean {

        /**
         * Resolves to DataBean.CommentBean, whose resource key is read as a map from string keys
         * to resource objects, unlike the reply comment type.
         */
        @SerializedName("comment")
        private CommentBean comment;
        /**
         * Resolves to DataBean.DstBean. Its cover image and rec list types declare fields, so
         * their key, rid, size, url and media entries survive parsing.
         */
        @SerializedName("dst")
        private DstBean dst;
        /**
         * Same five keys as user, but typed as DataBean.DstUserBean, so helpers written for
         * UserBean cannot take it directly.
         */
        @SerializedName("dst_user")
        private DstUserBean dstUser;
        /**
         * Counters for this entry only. Each reply in replies carries its own separate
         * InteractStatusBean type.
         */
        @SerializedName("interact_status")
        private InteractStatusBean interactStatus;

        /**
         * Each element becomes a DataBean.RepliesBean, which maps only comment, dst, dst_user,
         * interact_status, user and user_org_role. Keys such as root or replies inside a reply
         * object are skipped, because no field there maps them, so the nesting stops at one level.
         */
        @SerializedName("replies")
        private List<RepliesBean> replies;

        /**
         * A second cursor kept apart from the top-level one. It is stored as a raw string and
         * nothing here uses it to load more replies.
         */
        @SerializedName("reply_cursor")
        private String replyCursor;
        /**
         * Null when reply_has_more is absent, so unboxing it in a condition needs the same null
         * guard as hasMore.
         */
        @SerializedName("reply_has_more")
        private Boolean replyHasMore;
        /**
         * DataBean.RootBean has the same eleven keys as DstBean and RootParentBean, yet it is a
         * distinct class, so code handling all three needs overloads or copying.
         */
        @SerializedName("root")
        private RootBean root;
        /**
         * Read into DataBean.RootParentBean. It is null whenever the JSON omits root_parent or
         * sends null.
         */
        @SerializedName("root_parent")
        private RootParentBean rootParent;
        /**
         * Has the user shape but its own class, RootParentUserBean, with its own nested
         * AvatarBean.
         */
        @SerializedName("root_parent_user")
        private RootParentUserBean rootParentUser;
        /**
         * Parallel to rootParentUser for the root item, again with a separate class and a separate
         * AvatarBean.
         */
        @SerializedName("root_user")
        private RootUserBean rootUser;
        /**
         * Resolves to DataBean.UserBean, not RepliesBean.UserBean, even though both declare the
         * same keys.
         */
        @SerializedName("user")
        private UserBean user;
        /**
         * Unlike every nested bean, this one type is shared by DataBean and RepliesBean. A reply's
         * role and its parent entry's role can therefore go through the same code path.
         */
        @SerializedName("user_org_role")
        private UserOrgRole userOrgRole;

        public CommentBean getComment() {
            return comment;
        }

        public DstBean getDst() {
            return dst;
        }

        public DstUserBean getDstUser() {
            return dstUser;
        }

        public InteractStatusBean getInteractStatus() {
            return interactStatus;
        }

        /**
         * May be null when replies is absent, or an empty list for [], so callers have to handle
         * both before reading size().
         */
        public List<RepliesBean> getReplies() {
            return replies;
        }

        public String getReplyCursor() {
            return replyCursor;
        }

        /**
         * Returns the wrapper as stored. A null result means the key was missing, not that the
         * answer was false.
         */
        public Boolean getReplyHasMore() {
            return replyHasMore;
        }

        public RootBean getRoot() {
            return root;
        }

        public RootParentBean getRootParent() {
            return rootParent;
        }

        public RootParentUserBean getRootParentUser() {
            return rootParentUser;
        }

        public RootUserBean getRootUser() {
            return rootUser;
        }

        public UserBean getUser() {
            return user;
        }

        public UserOrgRole getUserOrgRole() {
            return userOrgRole;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setDst(DstBean dst) {
            this.dst = dst;
        }

        public void setDstUser(DstUserBean dstUser) {
            this.dstUser = dstUser;
        }

        public void setInteractStatus(InteractStatusBean interactStatus) {
            this.interactStatus = interactStatus;
        }

        /**
         * Stores the given list by reference without copying it or checking its elements for null.
         */
        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        public void setReplyCursor(String replyCursor) {
            this.replyCursor = replyCursor;
        }

        public void setReplyHasMore(Boolean replyHasMore) {
            this.replyHasMore = replyHasMore;
        }

        public void setRoot(RootBean root) {
            this.root = root;
        }

        public void setRootParent(RootParentBean rootParent) {
            this.rootParent = rootParent;
        }

        public void setRootParentUser(RootParentUserBean rootParentUser) {
            this.rootParentUser = rootParentUser;
        }

        public void setRootUser(RootUserBean rootUser) {
            this.rootUser = rootUser;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserOrgRole(UserOrgRole userOrgRole) {
            this.userOrgRole = userOrgRole;
        }

        /**
         * One element of a replies array. The type shadowing matters here: inside RepliesBean, the
         * simple names DstUserBean, DstBean, UserBean, InteractStatusBean and CommentBean resolve
         * to RepliesBean's own member types. They do not resolve to DataBean's, because the
         * innermost enclosing class's members take precedence in Java name lookup.
         */
        public static class RepliesBean {

            /**
             * Resolves to RepliesBean.CommentBean. There, resource is one object rather than a
             * map, and cover_image and rec_list map to field-less types.
             */
            @SerializedName("comment")
            private CommentBean comment;
            /**
             * RepliesBean.DstBean has the same keys as DataBean.DstBean, but its cover image and
             * rec list types declare no fields.
             */
            @SerializedName("dst")
            private DstBean dst;
            /**
             * Read into RepliesBean.DstUserBean, the nested class declared just below, not
             * DataBean.DstUserBean.
             */
            @SerializedName("dst_user")
            private DstUserBean dstUser;
            /**
             * A separate counter type from DataBean's, with identical keys and wrapper types.
             */
            @SerializedName("interact_status")
            private InteractStatusBean interactStatus;
            @SerializedName("user")
            private UserBean user;
            /**
             * Shares the UserOrgRole type with DataBean, so this is the one reply field that can
             * be handed unchanged to code written for entries.
             */
            @SerializedName("user_org_role")
            private UserOrgRole userOrgRole;

            public CommentBean getComment() {
                return comment;
            }

            public DstBean getDst() {
                return dst;
            }

            public DstUserBean getDstUser() {
                return dstUser;
            }

            public InteractStatusBean getInteractStatus() {
                return interactStatus;
            }

            /**
             * Returns RepliesBean.UserBean. Code typed for DataBean.UserBean will not accept it
             * without conversion.
             */
            public UserBean getUser() {
                return user;
            }

            public UserOrgRole getUserOrgRole() {
                return userOrgRole;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public void setDst(DstBean dst) {
                this.dst = dst;
            }

            public void setDstUser(DstUserBean dstUser) {
                this.dstUser = dstUser;
            }

            public void setInteractStatus(InteractStatusBean interactStatus) {
                this.interactStatus = interactStatus;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public void setUserOrgRole(UserOrgRole userOrgRole) {
                this.userOrgRole = userOrgRole;
            }

            /**
             * Same keys as the other user types: avatar, name, status, user_id and user_type. It
             * is a separate class, and its avatar type is its own nested AvatarBean.
             */
            public static class DstUserBean {

                /**
                 * Resolves to the AvatarBean declared inside this DstUserBean, the nearest
                 * enclosing scope.
                 */
                @SerializedName("avatar")
                private AvatarBean avatar;
                @SerializedName("name")
                private String name;
                /**
                 * Status is a Long that stays null when absent. The code gives no meaning to its
                 * values.
                 */
                @SerializedName("status")
                private Long status;
                /**
                 * Kept as a string, so numeric-looking ids keep any leading zeros and are never
                 * limited to the long range.
                 */
                @SerializedName("user_id")
                private String userId;
                /**
                 * Null when user_type is missing. Comparing it with a primitive, as in
                 * getUserType() == 1, unboxes and throws on null.
                 */
                @SerializedName("user_type")
                private Long userType;

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public Long getStatus() {
                    return status;
                }

                public String getUserId() {
                    return userId;
                }

                public Long getUserType() {
                    return userType;
                }

                public void setAvatar(AvatarBean avatar) {
                    this.avatar = avatar;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStatus(Long status) {
                    this.status = status;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setUserType(Long userType) {
                    this.userType = userType;
                }

                /**
                 * Avatar file record with key, mime_type, rid, size and url. This is one of
                 * several look-alike media classes, each a distinct type.
                 */
                public static class AvatarBean {

                    @SerializedName("key")
                    private String key;
                    /**
                     * Bound to JSON key mime_type. Code outside reads and writes it only through
                     * getImeType and setImeType, since no accessor carries the field's own name.
                     */
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    /**
                     * Byte count or other size as sent. It is a Long, so a value above 2147483647
                     * still fits, and absence gives null.
                     */
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    /**
                     * Returns the mime_type value. The accessor name differs from the field name,
                     * so searches for getMimeType find nothing.
                     */
                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    /**
                     * Writes its argument into mimeType, the field Gson fills from mime_type.
                     */
                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * Item record for a reply's dst key. Its cover_image and rec_list map to the two empty
             * nested classes below, so only the scalar keys and the number of rec_list entries
             * carry data after parsing.
             */
            public static class DstBean {

                /**
                 * abstract is a reserved Java keyword, so the field takes the name abstractX while
                 * the annotation keeps the JSON key abstract.
                 */
                @SerializedName("abstract")
                private String abstractX;
                /**
                 * Typed as this class's field-less CoverImageBean. Any JSON object here parses
                 * into an instance that keeps none of its keys. A non-object value such as a
                 * string fails the whole parse with a syntax error.
                 */
                @SerializedName("cover_image")
                private CoverImageBean coverImage;
                /**
                 * Item id as a string, matched to the JSON key item_id.
                 */
                @SerializedName("item_id")
                private String itemId;
                /**
                 * Wrapper Long, so an absent item_type is null. No constants for its values are
                 * declared in this class.
                 */
                @SerializedName("item_type")
                private Long itemType;
                @SerializedName("name")
                private String name;
                @SerializedName("parent_id")
                private String parentId;
                @SerializedName("parent_name")
                private String parentName;
                /**
                 * Paired with parentId and parentName. Each of the three is independently
                 * nullable, with no rule here that they appear together.
                 */
                @SerializedName("parent_type")
                private Long parentType;
                /**
                 * One field-less RecListBean per array element. size() still equals the JSON array
                 * length, for example 3 for three entries, but each element holds nothing.
                 */
                @SerializedName("rec_list")
                private List<RecListBean> recList;
                @SerializedName("status")
                private Long status;
                @SerializedName("user_id")
                private String userId;

                /**
                 * Getter named after the Java field, so callers use getAbstractX() for the JSON
                 * key abstract.
                 */
                public String getAbstractX() {
                    return abstractX;
                }

                public CoverImageBean getCoverImage() {
                    return coverImage;
                }

                public String getItemId() {
                    return itemId;
                }

                public Long getItemType() {
                    return itemType;
                }

                public String getName() {
                    return name;
                }

                public String getParentId() {
                    return parentId;
                }

                public String getParentName() {
                    return parentName;
                }

                public Long getParentType() {
                    return parentType;
                }

                public List<RecListBean> getRecList() {
                    return recList;
                }

                public Long getStatus() {
                    return status;
                }

                public String getUserId() {
                    return userId;
                }

                public void setAbstractX(String abstractX) {
                    this.abstractX = abstractX;
                }

                public void setCoverImage(CoverImageBean coverImage) {
                    this.coverImage = coverImage;
                }

                public void setItemId(String itemId) {
                    this.itemId = itemId;
                }

                public void setItemType(Long itemType) {
                    this.itemType = itemType;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public void setParentName(String parentName) {
                    this.parentName = parentName;
                }

                public void setParentType(Long parentType) {
                    this.parentType = parentType;
                }

                public void setRecList(List<RecListBean> recList) {
                    this.recList = recList;
                }

                public void setStatus(Long status) {
                    this.status = status;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Declares no fields. Gson still creates an instance for a JSON object here and
                 * simply skips every key inside it.
                 */
                public static class CoverImageBean {
                }

                /**
                 * Also field-less, which is why recList elements in this DstBean expose no media
                 * data.
                 */
                public static class RecListBean {
                }

            }

            /**
             * The reply's author. It mirrors RepliesBean.DstUserBean key for key, but the two are
             * unrelated types with separate AvatarBean classes.
             */
            public static class UserBean {

                /**
                 * Resolves to UserBean.AvatarBean below, not the AvatarBean inside DstUserBean,
                 * even though the fields match.
                 */
                @SerializedName("avatar")
                private AvatarBean avatar;
                @SerializedName("name")
                private String name;
                @SerializedName("status")
                private Long status;
                /**
                 * String id, so equality checks against other user ids must use equals, not ==.
                 */
                @SerializedName("user_id")
                private String userId;
                @SerializedName("user_type")
                private Long userType;

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public Long getStatus() {
                    return status;
                }

                public String getUserId() {
                    return userId;
                }

                public Long getUserType() {
                    return userType;
                }

                public void setAvatar(AvatarBean avatar) {
                    this.avatar = avatar;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStatus(Long status) {
                    this.status = status;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setUserType(Long userType) {
                    this.userType = userType;
                }

                /**
                 * Avatar record for the reply author, with the same five keys as the other avatar
                 * classes in this file.
                 */
                public static class AvatarBean {

                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    /**
                     * URL string stored as sent. Nothing here checks its format or resolves it
                     * against a base.
                     */
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * Counter block for one reply. Counts are Long, averages are Double, and flags are
             * Boolean, all wrappers, so each can be null independently when its key is missing.
             */
            public static class InteractStatusBean {

                /**
                 * Long count. Two counts parsed separately and compared with == compare object
                 * identity, and values outside -128 to 127 are generally distinct objects, so 1000
                 * == 1000 can be false.
                 */
                @SerializedName("collect_count")
                private Long collectCount;
                @SerializedName("comment_count")
                private Long commentCount;
                /**
                 * Double keeps fractions. A JSON 4.5 reads as 4.5, and an integer 4 reads as 4.0.
                 */
                @SerializedName("evaluate_avg")
                private Double evaluateAvg;
                /**
                 * Count that sits beside evaluateAvg. No code here derives one from the other or
                 * checks that they agree.
                 */
                @SerializedName("evaluate_count")
                private Long evaluateCount;
                /**
                 * Another Double, stored independently of evaluateAvg and evaluateCount and null
                 * when evaluate_self is absent.
                 */
                @SerializedName("evaluate_self")
                private Double evaluateSelf;
                /**
                 * Field name starts with is but the type is Boolean, and the accessors are
                 * getIsCollect and setIsCollect. Unboxing a null here throws.
                 */
                @SerializedName("is_collect")
                private Boolean isCollect;
                @SerializedName("is_join")
                private Boolean isJoin;
                /**
                 * Null, true or false. A caller showing a state usually needs Boolean.TRUE.equals
                 * to fold null into false.
                 */
                @SerializedName("is_like")
                private Boolean isLike;
                @SerializedName("join_count")
                private Long joinCount;
                /**
                 * Nullable Long. Adding to it after unboxing, as in getLikeCount() + 1, throws
                 * NullPointerException when like_count was absent.
                 */
                @SerializedName("like_count")
                private Long likeCount;

                public Long getCollectCount() {
                    return collectCount;
                }

                public Long getCommentCount() {
                    return commentCount;
                }

                public Double getEvaluateAvg() {
                    return evaluateAvg;
                }

                public Long getEvaluateCount() {
                    return evaluateCount;
                }

                public Double getEvaluateSelf() {
                    return evaluateSelf;
                }

                /**
                 * Returns the wrapper unchanged. if (getIsCollect()) throws when the key was
                 * missing.
                 */
                public Boolean getIsCollect() {
                    return isCollect;
                }

                public Boolean getIsJoin() {
                    return isJoin;
                }

                public Boolean getIsLike() {
                    return isLike;
                }

                public Long getJoinCount() {
                    return joinCount;
                }

                public Long getLikeCount() {
                    return likeCount;
                }

                public void setCollectCount(Long collectCount) {
                    this.collectCount = collectCount;
                }

                public void setCommentCount(Long commentCount) {
                    this.commentCount = commentCount;
                }

                public void setEvaluateAvg(Double evaluateAvg) {
                    this.evaluateAvg = evaluateAvg;
                }

                public void setEvaluateCount(Long evaluateCount) {
                    this.evaluateCount = evaluateCount;
                }

                public void setEvaluateSelf(Double evaluateSelf) {
                    this.evaluateSelf = evaluateSelf;
                }

                public void setIsCollect(Boolean isCollect) {
                    this.isCollect = isCollect;
                }

                public void setIsJoin(Boolean isJoin) {
                    this.isJoin = isJoin;
                }

                public void setIsLike(Boolean isLike) {
                    this.isLike = isLike;
                }

                public void setJoinCount(Long joinCount) {
                    this.joinCount = joinCount;
                }

                public void setLikeCount(Long likeCount) {
                    this.likeCount = likeCount;
                }

            }

            /**
             * A reply's comment. It has the same sixteen keys as DataBean.CommentBean, but
             * resource is typed as a single object and cover_image and rec_list map to field-less
             * classes.
             */
            public static class CommentBean {

                /**
                 * app_id as a Long, null when absent.
                 */
                @SerializedName("app_id")
                private Long appId;
                /**
                 * Comment id kept as a string, so it survives ids longer than a long can hold.
                 */
                @SerializedName("comment_id")
                private String commentId;
                /**
                 * Text stored exactly as decoded from JSON, with escapes already resolved by Gson
                 * and no trimming or length limit applied.
                 */
                @SerializedName("content")
                private String content;
                /**
                 * Field-less cover type, so any image data under cover_image is dropped during
                 * parsing.
                 */
                @SerializedName("cover_image")
                private CoverImageBean coverImage;
                /**
                 * Nullable Long. The value is stored as sent and nothing here converts it to a
                 * date or time type.
                 */
                @SerializedName("create_time")
                private Long createTime;
                /**
                 * Target user id, stored independently of the dst_user object on the enclosing
                 * reply, with no check that the two agree.
                 */
                @SerializedName("dst_user_id")
                private String dstUserId;
                @SerializedName("item_id")
                private String itemId;
                @SerializedName("item_type")
                private Long itemType;
                /**
                 * Read through getImeType, like the media classes' mime_type fields.
                 */
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("parent_id")
                private String parentId;
                /**
                 * Elements are this class's empty RecListBean, so only the element count survives.
                 */
                @SerializedName("rec_list")
                private List<RecListBean> recList;
                /**
                 * Written with its full path because ResourceBean is a member of
                 * DataBean.CommentBean only. From here the simple name would not resolve. A single
                 * object is expected under resource. A map-shaped value such as {"a": {...}} still
                 * parses, but the unknown key a is skipped and every field of the result stays
                 * null.
                 */
                @SerializedName("resource")
                private DataBean.CommentBean.ResourceBean resource;
                /**
                 * rootId and rootType pair up with the enclosing entry's root item, but no code
                 * here checks that they match it.
                 */
                @SerializedName("root_id")
                private String rootId;
                @SerializedName("root_type")
                private Long rootType;
                /**
                 * Nullable Long status, with no values interpreted in this class.
                 */
                @SerializedName("status")
                private Long status;
                @SerializedName("user_id")
                private String userId;

                public Long getAppId() {
                    return appId;
                }

                public String getCommentId() {
                    return commentId;
                }

                public String getContent() {
                    return content;
                }

                public CoverImageBean getCoverImage() {
                    return coverImage;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public String getDstUserId() {
                    return dstUserId;
                }

                /**
                 * Returns the mime_type value, following the getImeType naming shared across the
                 * file.
                 */
                public String getImeType() {
                    return mimeType;
                }

                public String getItemId() {
                    return itemId;
                }

                public Long getItemType() {
                    return itemType;
                }

                public String getParentId() {
                    return parentId;
                }

                public List<RecListBean> getRecList() {
                    return recList;
                }

                /**
                 * Returns the one resource object, or null when resource was absent. Contrast this
                 * with the map returned by DataBean.CommentBean.getResource().
                 */
                public DataBean.CommentBean.ResourceBean getResource() {
                    return resource;
                }

                public String getRootId() {
                    return rootId;
                }

                public Long getRootType() {
                    return rootType;
                }

                public Long getStatus() {
                    return status;
                }

                public String getUserId() {
                    return userId;
                }

                public void setAppId(Long appId) {
                    this.appId = appId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCoverImage(CoverImageBean coverImage) {
                    this.coverImage = coverImage;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public void setDstUserId(String dstUserId) {
                    this.dstUserId = dstUserId;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setItemId(String itemId) {
                    this.itemId = itemId;
                }

                public void setItemType(Long itemType) {
                    this.itemType = itemType;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public void setRecList(List<RecListBean> recList) {
                    this.recList = recList;
                }

                /**
                 * Takes the type named through DataBean, so callers must import or qualify
                 * DataBean.CommentBean.ResourceBean.
                 */
                public void setResource(DataBean.CommentBean.ResourceBean resource) {
                    this.resource = resource;
                }

                public void setRootId(String rootId) {
                    this.rootId = rootId;
                }

                public void setRootType(Long rootType) {
                    this.rootType = rootType;
                }

                public void setStatus(Long status) {
                    this.status = status;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Empty class. A cover_image object parses into it without error but keeps no
                 * keys.
                 */
                public static class CoverImageBean {
                }

                /**
                 * Empty class, so each rec_list element of a reply comment is an object with no
                 * readable content.
                 */
                public static class RecListBean {
                }

            }
        }

        /**
         * The root item's user. Its avatar resolves to the nested AvatarBean declared inside this
         * class.
         */
        public static class RootUserBean {

            /**
             * RootUserBean.AvatarBean, separate from every other avatar type even with identical
             * keys.
             */
            @SerializedName("avatar")
            private AvatarBean avatar;
            @SerializedName("name")
            private String name;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;
            /**
             * Nullable Long with no constants defined here.
             */
            @SerializedName("user_type")
            private Long userType;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public Long getUserType() {
                return userType;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(Long userType) {
                this.userType = userType;
            }

            /**
             * Avatar for the root user, with key, mime_type, rid, size and url.
             */
            public static class AvatarBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * The root parent item's user, again a separate class with its own AvatarBean.
         */
        public static class RootParentUserBean {

            /**
             * Resolves to RootParentUserBean.AvatarBean, the nearest enclosing declaration.
             */
            @SerializedName("avatar")
            private AvatarBean avatar;
            @SerializedName("name")
            private String name;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_type")
            private Long userType;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public Long getUserType() {
                return userType;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(Long userType) {
                this.userType = userType;
            }

            /**
             * Avatar type for the root parent user. It holds the same five keys as the others and
             * is not interchangeable with them.
             */
            public static class AvatarBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Item record for root_parent, with the same keys as DataBean.DstBean and RootBean. Its
         * nested CoverImageBean and RecListBean declare real fields, so cover and media data
         * survive parsing here.
         */
        public static class RootParentBean {

            /**
             * abstractX carries JSON key abstract, since the keyword cannot be a field name.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * Resolves to RootParentBean.CoverImageBean, which keeps key, mime_type, rid, size and
             * url.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("name")
            private String name;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("parent_name")
            private String parentName;
            @SerializedName("parent_type")
            private Long parentType;
            /**
             * Each element is RootParentBean.RecListBean, carrying file_type and optional image,
             * link and video objects.
             */
            @SerializedName("rec_list")
            private List<RecListBean> recList;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;

            public String getAbstractX() {
                return abstractX;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public Long getParentType() {
                return parentType;
            }

            public List<RecListBean> getRecList() {
                return recList;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public void setParentType(Long parentType) {
                this.parentType = parentType;
            }

            public void setRecList(List<RecListBean> recList) {
                this.recList = recList;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Cover image file record. Size is a Long, so a value such as 5000000000 fits where an
             * int would overflow.
             */
            public static class CoverImageBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Media entry with file_type and three optional members. No code here ties file_type
             * to which of image, link or video is set, so a caller choosing by file_type must
             * still null-check the chosen member.
             */
            public static class RecListBean {

                /**
                 * Long wrapper, null when file_type is absent. Unlike
                 * DataBean.CommentBean.RecListBean, it has no 0 default.
                 */
                @SerializedName("file_type")
                private Long fileType;
                @SerializedName("image")
                private ImageBean image;
                @SerializedName("link")
                private LinkBean link;
                @SerializedName("video")
                private VideoBean video;

                public Long getFileType() {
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

                public void setFileType(Long fileType) {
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
                 * Link record, keyed by name instead of key, plus mime_type, rid, size and url.
                 */
                public static class LinkBean {

                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Video record with a duration on top of the usual file keys.
                 */
                public static class VideoBean {

                    /**
                     * Double, so a JSON integer 12 becomes 12.0 and 12.5 stays 12.5. The unit is
                     * not fixed by this code.
                     */
                    @SerializedName("duration")
                    private Double duration;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public Double getDuration() {
                        return duration;
                    }

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(Double duration) {
                        this.duration = duration;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Image record, with the same five keys as the avatar and cover classes.
                 */
                public static class ImageBean {

                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * Item record for root. It is parallel to RootParentBean but a distinct class, so a method
         * taking one will not accept the other.
         */
        public static class RootBean {

            @SerializedName("abstract")
            private String abstractX;
            /**
             * Resolves to RootBean.CoverImageBean, declared a few lines below.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("name")
            private String name;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("parent_name")
            private String parentName;
            @SerializedName("parent_type")
            private Long parentType;
            /**
             * RootBean.RecListBean elements, each with its own nested LinkBean, VideoBean and
             * ImageBean classes.
             */
            @SerializedName("rec_list")
            private List<RecListBean> recList;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;

            public String getAbstractX() {
                return abstractX;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public Long getParentType() {
                return parentType;
            }

            public List<RecListBean> getRecList() {
                return recList;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public void setParentType(Long parentType) {
                this.parentType = parentType;
            }

            public void setRecList(List<RecListBean> recList) {
                this.recList = recList;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Root cover image with key, mime_type, rid, size and url, all nullable.
             */
            public static class CoverImageBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Same shape as RootParentBean.RecListBean, with a Long file_type and three nullable
             * media members.
             */
            public static class RecListBean {

                @SerializedName("file_type")
                private Long fileType;
                @SerializedName("image")
                private ImageBean image;
                @SerializedName("link")
                private LinkBean link;
                @SerializedName("video")
                private VideoBean video;

                public Long getFileType() {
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

                public void setFileType(Long fileType) {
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
                 * Root link record, reached through RecListBean.getLink(), which may return null.
                 */
                public static class LinkBean {

                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Root video record. duration and size are both wrappers and both null when
                 * absent.
                 */
                public static class VideoBean {

                    @SerializedName("duration")
                    private Double duration;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public Double getDuration() {
                        return duration;
                    }

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(Double duration) {
                        this.duration = duration;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Root image record. url is stored raw, with no check of its format.
                 */
                public static class ImageBean {

                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * Target user for a top-level entry. Inside DataBean, this class is what the simple name
         * DstUserBean means.
         */
        public static class DstUserBean {

            /**
             * Resolves to DataBean.DstUserBean.AvatarBean, declared below.
             */
            @SerializedName("avatar")
            private AvatarBean avatar;
            @SerializedName("name")
            private String name;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_type")
            private Long userType;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public Long getUserType() {
                return userType;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(Long userType) {
                this.userType = userType;
            }

            /**
             * Avatar for the entry's target user, with the same five keys as the other avatar
             * classes.
             */
            public static class AvatarBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * DataBean's own item record for dst. Unlike RepliesBean.DstBean, its cover image and rec
         * list types hold fields.
         */
        public static class DstBean {

            @SerializedName("abstract")
            private String abstractX;
            /**
             * Resolves to DataBean.DstBean.CoverImageBean, which keeps the file keys.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("name")
            private String name;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("parent_name")
            private String parentName;
            @SerializedName("parent_type")
            private Long parentType;
            /**
             * Elements are DataBean.DstBean.RecListBean, not the empty RepliesBean version, so
             * media entries are readable here.
             */
            @SerializedName("rec_list")
            private List<RecListBean> recList;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;

            public String getAbstractX() {
                return abstractX;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public Long getParentType() {
                return parentType;
            }

            public List<RecListBean> getRecList() {
                return recList;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public void setParentType(Long parentType) {
                this.parentType = parentType;
            }

            public void setRecList(List<RecListBean> recList) {
                this.recList = recList;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Cover image for a top-level dst item. Any of its five fields can be null on its own.
             */
            public static class CoverImageBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Media entry under a top-level dst item. file_type is a nullable Long here.
             */
            public static class RecListBean {

                @SerializedName("file_type")
                private Long fileType;
                @SerializedName("image")
                private ImageBean image;
                @SerializedName("link")
                private LinkBean link;
                @SerializedName("video")
                private VideoBean video;

                public Long getFileType() {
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

                public void setFileType(Long fileType) {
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
                 * Link record whose name field replaces the key field found on image and video
                 * records.
                 */
                public static class LinkBean {

                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Video record for a dst media entry, with a Double duration.
                 */
                public static class VideoBean {

                    @SerializedName("duration")
                    private Double duration;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public Double getDuration() {
                        return duration;
                    }

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(Double duration) {
                        this.duration = duration;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Image record for a dst media entry. It is distinct from every other ImageBean in
                 * this file despite identical keys.
                 */
                public static class ImageBean {

                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * Author of a top-level entry, with its own AvatarBean.
         */
        public static class UserBean {

            @SerializedName("avatar")
            private AvatarBean avatar;
            @SerializedName("name")
            private String name;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;
            /**
             * Nullable Long user type. Wrap comparisons as Long.valueOf(1).equals(getUserType())
             * to avoid unboxing a null.
             */
            @SerializedName("user_type")
            private Long userType;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public Long getUserType() {
                return userType;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(Long userType) {
                this.userType = userType;
            }

            /**
             * Avatar for the entry author. It is reached as user.getAvatar(), which is null when
             * avatar is absent.
             */
            public static class AvatarBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Counter block for a top-level entry, field for field the same as the reply counters but
         * a separate class.
         */
        public static class InteractStatusBean {

            @SerializedName("collect_count")
            private Long collectCount;
            @SerializedName("comment_count")
            private Long commentCount;
            /**
             * Double average. A JSON 3 reads as 3.0, and an absent key reads as null rather than
             * 0.0.
             */
            @SerializedName("evaluate_avg")
            private Double evaluateAvg;
            @SerializedName("evaluate_count")
            private Long evaluateCount;
            @SerializedName("evaluate_self")
            private Double evaluateSelf;
            @SerializedName("is_collect")
            private Boolean isCollect;
            @SerializedName("is_join")
            private Boolean isJoin;
            /**
             * Boolean wrapper. null, false and true are three distinct states a caller must
             * handle.
             */
            @SerializedName("is_like")
            private Boolean isLike;
            @SerializedName("join_count")
            private Long joinCount;
            /**
             * Nullable Long, so arithmetic such as getLikeCount() + 1 needs a null check first.
             */
            @SerializedName("like_count")
            private Long likeCount;

            public Long getCollectCount() {
                return collectCount;
            }

            public Long getCommentCount() {
                return commentCount;
            }

            public Double getEvaluateAvg() {
                return evaluateAvg;
            }

            public Long getEvaluateCount() {
                return evaluateCount;
            }

            public Double getEvaluateSelf() {
                return evaluateSelf;
            }

            public Boolean getIsCollect() {
                return isCollect;
            }

            public Boolean getIsJoin() {
                return isJoin;
            }

            public Boolean getIsLike() {
                return isLike;
            }

            public Long getJoinCount() {
                return joinCount;
            }

            public Long getLikeCount() {
                return likeCount;
            }

            public void setCollectCount(Long collectCount) {
                this.collectCount = collectCount;
            }

            public void setCommentCount(Long commentCount) {
                this.commentCount = commentCount;
            }

            public void setEvaluateAvg(Double evaluateAvg) {
                this.evaluateAvg = evaluateAvg;
            }

            public void setEvaluateCount(Long evaluateCount) {
                this.evaluateCount = evaluateCount;
            }

            public void setEvaluateSelf(Double evaluateSelf) {
                this.evaluateSelf = evaluateSelf;
            }

            public void setIsCollect(Boolean isCollect) {
                this.isCollect = isCollect;
            }

            public void setIsJoin(Boolean isJoin) {
                this.isJoin = isJoin;
            }

            public void setIsLike(Boolean isLike) {
                this.isLike = isLike;
            }

            public void setJoinCount(Long joinCount) {
                this.joinCount = joinCount;
            }

            public void setLikeCount(Long likeCount) {
                this.likeCount = likeCount;
            }

        }

        /**
         * Top-level comment record. cover_image and rec_list map to field-bearing nested types.
         * resource maps to a string-keyed map of ResourceBean, unlike the single object used for
         * replies.
         */
        public static class CommentBean {

            @SerializedName("app_id")
            private Long appId;
            @SerializedName("comment_id")
            private String commentId;
            @SerializedName("content")
            private String content;
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            /**
             * Nullable Long kept as sent, with no conversion in this class.
             */
            @SerializedName("create_time")
            private Long createTime;
            @SerializedName("dst_user_id")
            private String dstUserId;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("mime_type")
            private String mimeType;
            @SerializedName("parent_id")
            private String parentId;
            /**
             * Elements are DataBean.CommentBean.RecListBean, the one class in this file whose
             * file_type is a primitive int.
             */
            @SerializedName("rec_list")
            private List<RecListBean> recList;
            /**
             * Gson expects a JSON object whose values are ResourceBean objects, such as {"k1":
             * {"file_type": 1, "image": {...}}}, giving one map entry per key. A single flat
             * resource object such as {"file_type": 1} fails the whole parse, because the value 1
             * is not an object. A key repeated within the object is rejected as a syntax error.
             */
            @SerializedName("resource")
            private Map<String,ResourceBean> resource;
            @SerializedName("root_id")
            private String rootId;
            @SerializedName("root_type")
            private Long rootType;
            @SerializedName("status")
            private Long status;
            @SerializedName("user_id")
            private String userId;

            public Long getAppId() {
                return appId;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getDstUserId() {
                return dstUserId;
            }

            public String getImeType() {
                return mimeType;
            }

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public String getParentId() {
                return parentId;
            }

            public List<RecListBean> getRecList() {
                return recList;
            }

            /**
             * Returns the stored map or null, never an empty default. Iterate with getResource()
             * != null first.
             */
            public Map<String,ResourceBean> getResource() {
                return resource;
            }

            public String getRootId() {
                return rootId;
            }

            public Long getRootType() {
                return rootType;
            }

            public Long getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }

            public void setAppId(Long appId) {
                this.appId = appId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setDstUserId(String dstUserId) {
                this.dstUserId = dstUserId;
            }

            public void setImeType(String imeType) {
                this.mimeType = imeType;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setRecList(List<RecListBean> recList) {
                this.recList = recList;
            }

            /**
             * Stores the map by reference. Later changes made to that map through the caller show
             * up here.
             */
            public void setResource(Map<String,ResourceBean> resource) {
                this.resource = resource;
            }

            public void setRootId(String rootId) {
                this.rootId = rootId;
            }

            public void setRootType(Long rootType) {
                this.rootType = rootType;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Cover image for a top-level comment, with key, mime_type, rid, size and url.
             */
            public static class CoverImageBean {

                @SerializedName("key")
                private String key;
                @SerializedName("mime_type")
                private String mimeType;
                @SerializedName("rid")
                private String rid;
                @SerializedName("size")
                private Long size;
                @SerializedName("url")
                private String url;

                public String getImeType() {
                    return mimeType;
                }

                public String getKey() {
                    return key;
                }

                public String getRid() {
                    return rid;
                }

                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String imeType) {
                    this.mimeType = imeType;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setSize(Long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Media entry for a top-level comment's rec_list. Here file_type is a primitive int,
             * while every sibling RecListBean and ResourceBean uses a Long.
             */
            public static class RecListBean {

                /**
                 * Primitive int, so an absent file_type reads as 0 rather than null, and 0 cannot
                 * be told apart from a sent 0. A value outside the int range, such as 3000000000,
                 * fails the parse. A JSON null for this key also fails, because it cannot be
                 * stored in an int.
                 */
                @SerializedName("file_type")
                private int fileType;
                @SerializedName("image")
                private ImageBean image;
                @SerializedName("link")
                private LinkBean link;
                @SerializedName("video")
                private VideoBean video;

                /**
                 * Returns int, so no null check is needed, but 0 may mean either absent or sent as
                 * 0.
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

                /**
                 * Takes a primitive int. Passing a null Long from another bean unboxes and throws
                 * NullPointerException.
                 */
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
                 * Link record nested under the int-typed RecListBean.
                 */
                public static class LinkBean {

                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Video record whose duration is a Double wrapper.
                 */
                public static class VideoBean {

                    @SerializedName("duration")
                    private Double duration;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public Double getDuration() {
                        return duration;
                    }

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(Double duration) {
                        this.duration = duration;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Image record for a top-level comment's rec_list entry.
                 */
                public static class ImageBean {

                    @SerializedName("key")
                    private String key;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * Value type of the resource map. It has the same four keys as the sibling
             * RecListBean, but file_type is a Long here and each of its media classes is a
             * separate type.
             */
            public static class ResourceBean {
                /**
                 * Nullable Long, unlike RecListBean's int. Code moving a value from one to the
                 * other must handle null and narrowing.
                 */
                @SerializedName("file_type")
                private Long fileType;
                /**
                 * Resolves to ResourceBean.ImageBean, not the ImageBean nested under RecListBean,
                 * even though both read the same keys.
                 */
                @SerializedName("image")
                private ImageBean image;
                @SerializedName("link")
                private LinkBean link;
                @SerializedName("video")
                private VideoBean video;

                public Long getFileType() {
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

                public void setFileType(Long fileType) {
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
                 * Declares rid before key, unlike the other image classes. Gson matches fields by
                 * name, so JSON key order and field order are independent.
                 */
                public static class ImageBean {
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("mime_type")
                    private String mimeType;
                    /**
                     * URL string exactly as sent, null when absent.
                     */
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Link record within a resource entry. It uses name in place of key.
                 */
                public static class LinkBean {

                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("rid")
                    private String rid;
                    /**
                     * Nullable Long size, with no range or sign check.
                     */
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("url")
                    private String url;

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Video record within a resource entry. Its field order differs from the other
                 * video classes, which has no effect on parsing.
                 */
                public static class VideoBean {
                    /**
                     * Double duration. JSON 90 reads as 90.0, and an absent key reads as null.
                     */
                    @SerializedName("duration")
                    private Double duration;
                    @SerializedName("rid")
                    private String rid;
                    @SerializedName("key")
                    private String key;
                    @SerializedName("size")
                    private Long size;
                    @SerializedName("mime_type")
                    private String mimeType;
                    @SerializedName("url")
                    private String url;

                    /**
                     * Returns the wrapper. Formatting it directly, as in getDuration().intValue(),
                     * throws when duration was absent.
                     */
                    public Double getDuration() {
                        return duration;
                    }

                    public String getImeType() {
                        return mimeType;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getRid() {
                        return rid;
                    }

                    public Long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(Double duration) {
                        this.duration = duration;
                    }

                    public void setImeType(String imeType) {
                        this.mimeType = imeType;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setRid(String rid) {
                        this.rid = rid;
                    }

                    public void setSize(Long size) {
                        this.size = size;
                    }

                    /**
                     * Stores the url unchanged. Nothing here checks it or resolves it against a
                     * base.
                     */
                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
