/*
 * Gson data classes that a JSON response is read into. The top level holds a count, a cursor
 * string, a has_more flag, an error number and message, and a list of DataBean entries. Each entry
 * nests content, user, categories, tags, topics, permissions, interaction counters, study
 * progress, operator, history, counts, pool flags and a parent item. Every field is bound to its
 * JSON key by @SerializedName, so Gson fills the private fields by reflection, and the getters and
 * setters are plain pass-throughs for the rest of the app. Only three methods compute anything:
 * getTopicIdStr and getTopicNameStr reduce the topic list to its first value or an empty string,
 * and getSourceName turns an app id into a localized string resource. Several nested classes share
 * simple names, such as CoverImageBean, ExtraBean and ResourceBean, but each is a separate type
 * under its enclosing class, and the objects hold no locks and no shared state.
 */
package com.quasavex.assistantphone.base.bean.v2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;

import java.util.List;
import java.util.Map;

/**
 * Root of the parsed response. The primitive fields count, errNo and hasMore fall back to 0, 0 and
 * false when their keys are absent, so a missing value cannot be told apart from a real zero or
 * false. The object fields cursor, data and errMsg stay null instead. Nothing in this class checks
 * errNo before data is read, so callers decide how an error body is handled.
 */
public class MyPostResult {

    /**
     * Stored as a primitive long, so an absent key leaves it at 0. It is parsed separately from
     * data and is never computed from data.size(), so the two numbers are independent.
     */
    @SerializedName("count")
    private long count;
    /**
     * Kept as an opaque string: this class never parses, compares or builds it, and it is null
     * when the key is missing.
     */
    @SerializedName("cursor")
    private String cursor;
    /**
     * When the key is present, Gson builds a new list here. When the key is absent the field stays
     * null, so iterate only after a null check.
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("err_msg")
    private String errMsg;
    /**
     * A primitive long, so a body without err_no reads 0, exactly like one that sends err_no 0. It
     * is read beside errMsg, but no method here ties the two together.
     */
    @SerializedName("err_no")
    private long errNo;
    /**
     * Primitive boolean: an absent has_more reads false, the same as an explicit false.
     */
    @SerializedName("has_more")
    private boolean hasMore;

    public long getCount() {
        return count;
    }

    /**
     * Returns null when the response had no cursor key; no empty string is substituted.
     */
    public String getCursor() {
        return cursor;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this result object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returns 0 both for an explicit err_no of 0 and for a body with no err_no key at all.
     */
    public long getErrNo() {
        return errNo;
    }

    /**
     * Named getHasMore rather than isHasMore. Gson binds through fields and their annotations, not
     * accessors, so renaming accessors never changes what is parsed.
     */
    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Setters are for building or adjusting results in code. Gson writes the fields directly and
     * never calls them, so validation added here would not run during parsing.
     */
    public void setCount(long count) {
        this.count = count;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrNo(long errNo) {
        this.errNo = errNo;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * One element of data. Every nested object is optional: a key absent from the JSON leaves its
     * field null, so each getter here may return null. Callers must check before dereferencing, as
     * getTopicIdStr and getTopicNameStr do for topics. A JSON null inside an array field becomes a
     * null element in the list, not a skipped one.
     */
    public static class DataBean {

        /**
         * List of boxed Longs. A null element in the JSON array becomes a null entry, so unboxing
         * each element in a loop can throw NullPointerException.
         */
        @SerializedName("auth_types")
        private List<Long> authTypes;
        /**
         * The entry's own item, parsed as ContentBean. It is null when the content key is missing,
         * and every content-derived value then needs a guard.
         */
        @SerializedName("content")
        private ContentBean content;
        @SerializedName("user")
        private UserBean userBean;
        @SerializedName("categories")
        private List<CategoriesBean> categories;
        @SerializedName("tags")
        private List<TagsBean> tags;
        /**
         * Only the first element is read by getTopicIdStr and getTopicNameStr. Later topics are
         * reachable only through getTopics.
         */
        @SerializedName("topics")
        private List<TopicsBean> topics;
        @SerializedName("permissions")
        private List<PermissionsBean> permissions;
        /**
         * Holds counters and flags for this entry. When the key is absent the whole object is
         * null, so check it before reading any of its Boolean or Long values.
         */
        @SerializedName("interact_status")
        private InteractStatusBean interactStatus;
        @SerializedName("study_rate")
        private StudyRateBean studyRate;
        @SerializedName("study_item")
        private StudyItemBean studyItem;
        @SerializedName("op_info")
        private OpInfoBean opInfo;
        @SerializedName("history")
        private HistoryBean history;
        @SerializedName("content_count")
        private ContentCountBean contentCount;
        @SerializedName("pool_status")
        private PoolStatusBean poolStatus;
        /**
         * Parsed into ParentBean, a type separate from ContentBean even though both carry the same
         * keys. A ContentBean cannot be stored here.
         */
        @SerializedName("parent")
        private ParentBean parent;
        /**
         * Typed with a class from the forum bean package, so its JSON shape is set by that class
         * rather than by anything in this file.
         */
        @SerializedName("user_org_role")
        private UserOrgRole userOrgRole;

        /**
         * Returns the stored list or null, never an empty list in place of null.
         */
        public List<Long> getAuthTypes() {
            return authTypes;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        /**
         * May be null. Deep chains such as getContent().getExtra().getSource() need a null check
         * at each step.
         */
        public ContentBean getContent() {
            return content;
        }

        public ContentCountBean getContentCount() {
            return contentCount;
        }

        public HistoryBean getHistory() {
            return history;
        }

        /**
         * Returns the nested object itself, so changes made through its setters are visible
         * through this entry afterwards.
         */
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

        public StudyItemBean getStudyItem() {
            return studyItem;
        }

        public StudyRateBean getStudyRate() {
            return studyRate;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * Reduces the topic list to one id string. A null or empty list gives "". Otherwise the
         * first topic's topicId is returned, unless TextUtils.isEmpty reports it as null or
         * zero-length, which also gives "". For topics [{topic_id:"t1"},{topic_id:"t2"}] the
         * result is "t1". For [{topic_id:null},{topic_id:"t2"}] it is "", because later topics are
         * never consulted.
         */
        public String getTopicIdStr() {
            // Checks for null first and then for an empty list, so the get(0) below never runs on
            // a missing or empty list.
            if (this.topics == null || this.topics.isEmpty()) {
                return "";
            }
            String topicId = this.topics.get(0).getTopicId();
            // TextUtils.isEmpty treats null and "" alike. A whitespace id such as " " counts as
            // non-empty and is returned as it is.
            if (TextUtils.isEmpty(topicId)) {
                return "";
            } else {
                return topicId;
            }
        }

        /**
         * Applies the same fallback as getTopicIdStr to the first topic's name. For topics
         * [{name:"News"}] it returns "News". For a null list, an empty list, or a first name that
         * is null or "", it returns "".
         */
        public String getTopicNameStr() {
            if (this.topics == null || this.topics.isEmpty()) {
                return "";
            }
            String topicId = this.topics.get(0).getName();
            // The same isEmpty rule applies: only null and zero length map to "", so a name of " "
            // passes through unchanged.
            if (TextUtils.isEmpty(topicId)) {
                return "";
            } else {
                return topicId;
            }
        }

        /**
         * Raw list, possibly null. The two Str helpers above suit callers that only need the first
         * value as a non-null string.
         */
        public List<TopicsBean> getTopics() {
            return topics;
        }

        /**
         * Returns the userBean field, which Gson filled from the user key.
         */
        public UserBean getUser() {
            return userBean;
        }

        /**
         * Returned exactly as parsed. This file neither reads nor checks its contents.
         */
        public UserOrgRole getUserOrgRole() {
            return userOrgRole;
        }

        /**
         * Accepts null. Storing null has the same effect as a response without auth_types.
         */
        public void setAuthTypes(List<Long> authTypes) {
            this.authTypes = authTypes;
        }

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

        public void setStudyItem(StudyItemBean studyItem) {
            this.studyItem = studyItem;
        }

        public void setStudyRate(StudyRateBean studyRate) {
            this.studyRate = studyRate;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Replacing topics changes what getTopicIdStr and getTopicNameStr return next, because
         * both read this field on every call and cache nothing.
         */
        public void setTopics(List<TopicsBean> topics) {
            this.topics = topics;
        }

        /**
         * Writes userBean, the same field Gson fills from the user key.
         */
        public void setUser(UserBean user) {
            this.userBean = user;
        }

        public void setUserOrgRole(UserOrgRole userOrgRole) {
            this.userOrgRole = userOrgRole;
        }

        /**
         * The entry's own item. Times, versions, statuses and types are boxed Longs, so absent
         * keys stay null rather than 0, and unboxing one into a long without a check throws
         * NullPointerException. Its CoverImageBean, ExtraBean and ResourceBean are nested here.
         * They are different types from the like-named classes under ParentBean, CategoriesBean,
         * TagsBean and TopicsBean.
         */
        public static class ContentBean {

            /**
             * The JSON key abstract is a Java keyword and cannot be a field name, so this
             * annotation alone links the field to it. Removing the annotation would leave the
             * field unset.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * Boxed, so a missing app_id stays null here instead of becoming 0.
             */
            @SerializedName("app_id")
            private Long appId;
            @SerializedName("content")
            private String content;
            /**
             * Resolves to ContentBean.CoverImageBean, declared below, not to the cover image
             * classes of the other beans.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("create_time")
            private Long createTime;
            /**
             * Parsed into ContentBean.ExtraBean, whose SourceBean carries getSourceName. Parent
             * items use a different ExtraBean without that method.
             */
            @SerializedName("extra")
            private ExtraBean extra;
            /**
             * The ids in this class are Strings, while the type, status and version codes beside
             * them are numbers.
             */
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("last_create_time")
            private Long lastCreateTime;
            @SerializedName("last_status")
            private Long lastStatus;
            @SerializedName("last_update_time")
            private Long lastUpdateTime;
            @SerializedName("last_version")
            private Long lastVersion;
            /**
             * Read and written through getImeType and setImeType. No accessor in this class uses
             * the field's own name.
             */
            @SerializedName("mime_type")
            private String mimeType;
            @SerializedName("name")
            private String name;
            @SerializedName("parent_id")
            private String parentId;
            /**
             * A numeric code stored as sent; this class attaches no meaning to its values.
             */
            @SerializedName("parent_type")
            private Long parentType;
            @SerializedName("publish_time")
            private Long publishTime;
            /**
             * The keys of the resource map come straight from the JSON object. The value type is
             * ContentBean.ResourceBean.Ar86cAeLVtBean, a different class from ParentBean.ResourceBean.
             */
            @SerializedName("resource")
            private Map<String, ResourceBean.Ar86cAeLVtBean> resource;
            @SerializedName("status")
            private Long status;
            /**
             * A list of boxed codes. It may be null, and it may contain null elements if the JSON
             * array does.
             */
            @SerializedName("status_tags")
            private List<Long> statusTags;
            @SerializedName("update_time")
            private Long updateTime;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("version")
            private Long version;

            public String getAbstractX() {
                return abstractX;
            }

            public Long getAppId() {
                return appId;
            }

            public String getContent() {
                return content;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            /**
             * May be null. The value is returned exactly as parsed, with no unit conversion.
             */
            public Long getCreateTime() {
                return createTime;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            /**
             * Returns the value parsed from the mime_type key.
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

            public Long getLastCreateTime() {
                return lastCreateTime;
            }

            public Long getLastStatus() {
                return lastStatus;
            }

            public Long getLastUpdateTime() {
                return lastUpdateTime;
            }

            public Long getLastVersion() {
                return lastVersion;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public Long getParentType() {
                return parentType;
            }

            public Long getPublishTime() {
                return publishTime;
            }

            /**
             * Returns the map Gson built, keyed by the property names of the JSON resource object,
             * or null when resource is absent. Gson's default map for a Map field keeps the JSON
             * property order. Each value carries file_type plus optional image, link and video
             * objects.
             */
            public Map<String, ResourceBean.Ar86cAeLVtBean> getResource() {
                return resource;
            }

            public Long getStatus() {
                return status;
            }

            /**
             * Returns the stored list itself. Callers that unbox its elements must allow for
             * nulls.
             */
            public List<Long> getStatusTags() {
                return statusTags;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public String getUserId() {
                return userId;
            }

            public Long getVersion() {
                return version;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setAppId(Long appId) {
                this.appId = appId;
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

            public void setExtra(ExtraBean extra) {
                this.extra = extra;
            }

            /**
             * Writes mimeType. Gson fills the same field from mime_type without calling this
             * setter.
             */
            public void setImeType(String mimeType) {
                this.mimeType = mimeType;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setLastCreateTime(Long lastCreateTime) {
                this.lastCreateTime = lastCreateTime;
            }

            public void setLastStatus(Long lastStatus) {
                this.lastStatus = lastStatus;
            }

            public void setLastUpdateTime(Long lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public void setLastVersion(Long lastVersion) {
                this.lastVersion = lastVersion;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentType(Long parentType) {
                this.parentType = parentType;
            }

            public void setPublishTime(Long publishTime) {
                this.publishTime = publishTime;
            }

            /**
             * Stores the caller's map by reference; this class makes no copy.
             */
            public void setResource(Map<String, ResourceBean.Ar86cAeLVtBean> resource) {
                this.resource = resource;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setStatusTags(List<Long> statusTags) {
                this.statusTags = statusTags;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVersion(Long version) {
                this.version = version;
            }

            /**
             * Image reference for the content item. size is boxed, so an absent value is null
             * rather than 0. The same five keys appear in several other CoverImageBean, ImageBean
             * and AvatarBean classes in this file, each a distinct type.
             */
            public static class CoverImageBean {
                /**
                 * key :
                 * mime_type :
                 * rid :
                 * size : 0
                 * url :
                 */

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

                /**
                 * Returns the value parsed from the mime_type key.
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

                /**
                 * Boxed; check for null before unboxing it into arithmetic.
                 */
                public Long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
             * Groups four optional sub-objects. Each is independent and null when its key is
             * missing, and nothing here requires that exactly one of them be set.
             */
            public static class ExtraBean {
                /**
                 * course_package : {"items":[],"learn_tag":0}
                 * exam : {"paper":{"content":"","questions":[],"title":"","total_score":0},
                 + "pass_score":0}
                 * schedule : {"doc":"","end_time":0,"group":"","name":"","notice_types":[1],
                 + "position":"","start_time":0,"user_count":0,"video":""}
                 * source : {"app_id":8641,"author":"","name":""}
                 */

                @SerializedName("course_package")
                private CoursePackageBean coursePackage;
                @SerializedName("exam")
                private ExamBean exam;
                @SerializedName("schedule")
                private ScheduleBean schedule;
                @SerializedName("source")
                private SourceBean source;

                /**
                 * Null unless the extra object carried course_package.
                 */
                public CoursePackageBean getCoursePackage() {
                    return coursePackage;
                }

                public ExamBean getExam() {
                    return exam;
                }

                public ScheduleBean getSchedule() {
                    return schedule;
                }

                /**
                 * The source sub-object is the one that offers getSourceName, so this getter is
                 * the route to the display label for content items.
                 */
                public SourceBean getSource() {
                    return source;
                }

                public void setCoursePackage(CoursePackageBean coursePackage) {
                    this.coursePackage = coursePackage;
                }

                public void setExam(ExamBean exam) {
                    this.exam = exam;
                }

                public void setSchedule(ScheduleBean schedule) {
                    this.schedule = schedule;
                }

                public void setSource(SourceBean source) {
                    this.source = source;
                }

                /**
                 * learnTag is a boxed code. items is a list of ItemsBean, which declares no
                 * fields, so only the number of array elements survives parsing.
                 */
                public static class CoursePackageBean {
                    /**
                     * items : []
                     * learn_tag : 0
                     */

                    @SerializedName("learn_tag")
                    private Long learnTag;
                    /**
                     * Each JSON object in the items array becomes one empty ItemsBean, and all of
                     * its properties are dropped.
                     */
                    @SerializedName("items")
                    private List<ItemsBean> items;

                    public List<ItemsBean> getItems() {
                        return items;
                    }

                    public Long getLearnTag() {
                        return learnTag;
                    }

                    public void setItems(List<ItemsBean> items) {
                        this.items = items;
                    }

                    public void setLearnTag(Long learnTag) {
                        this.learnTag = learnTag;
                    }

                    /**
                     * No fields: every JSON object in items parses into an empty instance. An
                     * element that is not an object, such as a bare string, makes Gson fail the
                     * whole parse.
                     */
                    public static class ItemsBean {
                    }
                }

                /**
                 * Holds a pass score and a paper. Both scores are stored exactly as sent, and
                 * nothing here compares or derives them.
                 */
                public static class ExamBean {
                    /**
                     * paper : {"content":"","questions":[],"title":"","total_score":0}
                     * pass_score : 0
                     */

                    @SerializedName("pass_score")
                    private Long passScore;
                    @SerializedName("paper")
                    private PaperBean paper;

                    public PaperBean getPaper() {
                        return paper;
                    }

                    public Long getPassScore() {
                        return passScore;
                    }

                    public void setPaper(PaperBean paper) {
                        this.paper = paper;
                    }

                    public void setPassScore(Long passScore) {
                        this.passScore = passScore;
                    }

                    /**
                     * Exam paper text and metadata. questions is typed with the empty
                     * QuestionsBean, so question bodies are not kept after parsing.
                     */
                    public static class PaperBean {
                        /**
                         * content :
                         * questions : []
                         * title :
                         * total_score : 0
                         */

                        @SerializedName("content")
                        private String content;
                        @SerializedName("title")
                        private String title;
                        @SerializedName("total_score")
                        private Long totalScore;
                        /**
                         * The size of this list matches the JSON array, but each element keeps no
                         * data because QuestionsBean has no fields.
                         */
                        @SerializedName("questions")
                        private List<QuestionsBean> questions;

                        public String getContent() {
                            return content;
                        }

                        public List<QuestionsBean> getQuestions() {
                            return questions;
                        }

                        public String getTitle() {
                            return title;
                        }

                        /**
                         * Returned as parsed. It is not summed from questions, which carry no
                         * scores here.
                         */
                        public Long getTotalScore() {
                            return totalScore;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }

                        public void setQuestions(List<QuestionsBean> questions) {
                            this.questions = questions;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setTotalScore(Long totalScore) {
                            this.totalScore = totalScore;
                        }

                        /**
                         * No fields: each question object becomes an empty instance. A non-object
                         * element in questions fails the parse.
                         */
                        public static class QuestionsBean {
                        }
                    }
                }

                /**
                 * Schedule details. startTime and endTime are raw boxed Longs with no unit
                 * conversion and no ordering check, and userCount is boxed as well, so any of them
                 * may be null.
                 */
                public static class ScheduleBean {
                    /**
                     * doc :
                     * end_time : 0
                     * group :
                     * name :
                     * notice_types : [1]
                     * position :
                     * start_time : 0
                     * user_count : 0
                     * video :
                     */

                    @SerializedName("doc")
                    private String doc;
                    @SerializedName("end_time")
                    private Long endTime;
                    @SerializedName("group")
                    private String group;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("position")
                    private String position;
                    @SerializedName("start_time")
                    private Long startTime;
                    @SerializedName("user_count")
                    private Long userCount;
                    @SerializedName("video")
                    private String video;
                    /**
                     * Boxed codes stored as a list; nothing in this class interprets them.
                     */
                    @SerializedName("notice_types")
                    private List<Long> noticeTypes;

                    public String getDoc() {
                        return doc;
                    }

                    public Long getEndTime() {
                        return endTime;
                    }

                    public String getGroup() {
                        return group;
                    }

                    public String getName() {
                        return name;
                    }

                    /**
                     * Returns the stored list itself, or null when notice_types is absent.
                     */
                    public List<Long> getNoticeTypes() {
                        return noticeTypes;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public Long getStartTime() {
                        return startTime;
                    }

                    public Long getUserCount() {
                        return userCount;
                    }

                    public String getVideo() {
                        return video;
                    }

                    public void setDoc(String doc) {
                        this.doc = doc;
                    }

                    public void setEndTime(Long endTime) {
                        this.endTime = endTime;
                    }

                    public void setGroup(String group) {
                        this.group = group;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNoticeTypes(List<Long> noticeTypes) {
                        this.noticeTypes = noticeTypes;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    public void setStartTime(Long startTime) {
                        this.startTime = startTime;
                    }

                    public void setUserCount(Long userCount) {
                        this.userCount = userCount;
                    }

                    public void setVideo(String video) {
                        this.video = video;
                    }
                }

                /**
                 * Source record for content items. This is the only source class in the file that
                 * has getSourceName; the one under ParentBean.ExtraBean holds the same three
                 * fields without it.
                 */
                public static class SourceBean {
                    /**
                     * app_id : 8641
                     * author :
                     * name :
                     */

                    @SerializedName("app_id")
                    private Long appId;
                    @SerializedName("author")
                    private String author;
                    @SerializedName("name")
                    private String name;

                    /**
                     * May be null. getSourceName allows for that, but other callers must check it
                     * themselves.
                     */
                    public Long getAppId() {
                        return appId;
                    }

                    public String getAuthor() {
                        return author;
                    }

                    public String getName() {
                        return name;
                    }

                    // Maps the publishing app id to a display label.
                    public String getSourceName(Context context) {
                        // The checks are ordered: the first pair of ids wins, then the second
                        // pair, and anything else falls through to the other label, including a
                        // null appId. For appId 318091 the first branch picks the phone-assistant
                        // string. For 420014 the second branch picks the PC string. For 7 or null
                        // the fallback string is returned.
                        String source;
                        // appId is a Long, and comparing it with an int literal unboxes it, so the
                        // null check must come first or a missing app_id throws
                        // NullPointerException. Because of the unboxing the test is numeric, not a
                        // reference comparison, so large ids match correctly.
                        if (appId != null && (appId == 8641 || appId == 318091)) {
                            source = context
                                    .getString(R.string.forum_feed_item_source_from_phone_assistant);
                        } else if (appId != null && (appId == 264482 || appId == 420014)) {
                            source = context
                                    .getString(R.string.forum_feed_item_source_from_pc);
                        } else {
                            // The fallback for a null appId and for every id outside both pairs,
                            // so every path assigns source from a string resource.
                            source = context.getString(R.string.forum_feed_item_source_from_other);
                        }
                        return source;
                    }

                    /**
                     * Changing appId changes the label getSourceName returns next, because the
                     * label is computed on each call and never stored.
                     */
                    public void setAppId(Long appId) {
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

            /**
             * The values of ContentBean's resource map are the nested class below, which
             * declares the entry fields; this class has none.
             */
            public static class ResourceBean {

                /**
                 * The value type of ContentBean.resource. It holds a fileType code plus optional
                 * image, link and video objects. Gson fills whichever keys are present and leaves
                 * the rest null, and nothing here ties fileType to which of the three is set.
                 */
                public static class Ar86cAeLVtBean {

                    /**
                     * file_type : 101
                     * image : {"key":"","mime_type":"","rid":"","size":0,"url":""}
                     * link : {"mime_type":"","name":"","rid":"","size":0,"url":""}
                     * video : {"duration":0,"key":"","mime_type":"","rid":"","size":0,"url":""}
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

                    /**
                     * Null unless this resource entry carried an image object, so check it before
                     * reading url or size.
                     */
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
                     * Image part of a content resource entry, with the same five keys as the cover
                     * image classes but a separate type.
                     */
                    public static class ImageBean {
                        /**
                         * key :
                         * mime_type :
                         * rid :
                         * size : 0
                         * url :
                         */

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

                        public void setImeType(String mimeType) {
                            this.mimeType = mimeType;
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
                     * Link part of a resource entry. Unlike ImageBean and VideoBean it has name
                     * and no key.
                     */
                    public static class LinkBean {
                        /**
                         * mime_type :
                         * name :
                         * rid :
                         * size : 0
                         * url :
                         */

                        @SerializedName("mime_type")
                        private String mimeType;
                        @SerializedName("name")
                        private String name;
                        @SerializedName("rid")
                        private String rid;
                        /**
                         * Boxed size; null when the link object omits it.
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

                        public void setImeType(String mimeType) {
                            this.mimeType = mimeType;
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
                     * Video part of a resource entry. duration is a Double, so a fractional value
                     * such as 12.5 keeps its fraction, while size stays a Long.
                     */
                    public static class VideoBean {
                        /**
                         * duration : 0
                         * key :
                         * mime_type :
                         * rid :
                         * size : 0
                         * url :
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

                        public void setImeType(String mimeType) {
                            this.mimeType = mimeType;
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
        }

        /**
         * User record for the entry. status and userType are boxed codes read as sent. Its
         * AvatarBean is declared inside UserBean and is a different type from
         * OpInfoBean.OpUserBean.AvatarBean, even though both hold the same keys.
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
            @SerializedName("user_type")
            private Long userType;

            /**
             * Null when the user object has no avatar key. Reading getAvatar().getUrl() needs that
             * check first.
             */
            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public Long getStatus() {
                return status;
            }

            /**
             * A String id, parsed separately from ContentBean's user_id, which this class neither
             * reads nor compares.
             */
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
             * Avatar image reference for UserBean; size is boxed and the other four fields are
             * Strings.
             */
            public static class AvatarBean {
                /**
                 * key :
                 * mime_type :
                 * rid :
                 * size : 0
                 * url :
                 */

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

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
         * Unlike TagsBean and TopicsBean, this class has categoryId and parentId and lacks status
         * and createUserId. Its CoverImageBean is again its own nested type.
         */
        public static class CategoriesBean {
            /**
             * "abstract": "",
             * "category_id": "",
             * "cover_image": {
             * "key": "",
             * "mime_type": "",
             * "rid": "",
             * "size": 0,
             * "url": ""
             * },
             * "create_time": 0,
             * "name": "",
             * "op_user_id": "",
             * "parent_id": "",
             * "update_time": 0
             */

            @SerializedName("abstract")
            private String abstractX;
            /**
             * A String id, returned exactly as parsed.
             */
            @SerializedName("category_id")
            private String categoryId;
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("create_time")
            private Long createTime;
            @SerializedName("name")
            private String name;
            @SerializedName("op_user_id")
            private String opUserId;
            /**
             * Stored as a String; this class never resolves it to another category.
             */
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("update_time")
            private Long updateTime;

            public String getAbstractX() {
                return abstractX;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public Long getCreateTime() {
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

            public Long getUpdateTime() {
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

            public void setCreateTime(Long createTime) {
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

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Cover image reference for a category, a separate type from the other cover image
             * classes despite the identical keys.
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

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
         * Same field set as TopicsBean except that the id key is tag_id. The two classes are not
         * interchangeable, and a TagsBean list cannot be passed to setTopics.
         */
        public static class TagsBean {

            @SerializedName("abstract")
            private String abstractX;
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("create_time")
            private Long createTime;
            @SerializedName("create_user_id")
            private String createUserId;
            @SerializedName("name")
            private String name;
            @SerializedName("op_user_id")
            private String opUserId;
            @SerializedName("status")
            private Long status;
            /**
             * A String id, null when tag_id is absent.
             */
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("update_time")
            private Long updateTime;

            public String getAbstractX() {
                return abstractX;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getName() {
                return name;
            }

            public String getOpUserId() {
                return opUserId;
            }

            /**
             * Boxed code; null when status is absent.
             */
            public Long getStatus() {
                return status;
            }

            public String getTagId() {
                return tagId;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOpUserId(String opUserId) {
                this.opUserId = opUserId;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Cover image reference for a tag, declared separately from TopicsBean's version.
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

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
         * Elements of DataBean.topics. Only the first element's topicId and name feed
         * getTopicIdStr and getTopicNameStr.
         */
        public static class TopicsBean {

            @SerializedName("abstract")
            private String abstractX;
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("create_time")
            private Long createTime;
            @SerializedName("create_user_id")
            private String createUserId;
            /**
             * Read by getTopicNameStr for the first topic only; null and "" both become "" there.
             */
            @SerializedName("name")
            private String name;
            @SerializedName("op_user_id")
            private String opUserId;
            @SerializedName("status")
            private Long status;
            /**
             * Kept as a String. getTopicIdStr returns it unchanged for the first topic unless it
             * is null or empty.
             */
            @SerializedName("topic_id")
            private String topicId;
            @SerializedName("update_time")
            private Long updateTime;

            public String getAbstractX() {
                return abstractX;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getName() {
                return name;
            }

            public String getOpUserId() {
                return opUserId;
            }

            public Long getStatus() {
                return status;
            }

            public String getTopicId() {
                return topicId;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setCoverImage(CoverImageBean coverImage) {
                this.coverImage = coverImage;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOpUserId(String opUserId) {
                this.opUserId = opUserId;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Cover image reference for a topic, with the same keys as the other cover image
             * classes but its own type.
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

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
         * permissionType is a boxed code and emails is a list of strings. This class does not
         * relate the two to each other or validate the strings.
         */
        public static class PermissionsBean {
            /**
             * emails : []
             * permission_type : 0
             */

            @SerializedName("permission_type")
            private Long permissionType;
            /**
             * Null when emails is absent, and an empty list when the JSON array is empty.
             */
            @SerializedName("emails")
            private List<String> emails;

            public List<String> getEmails() {
                return emails;
            }

            public Long getPermissionType() {
                return permissionType;
            }

            public void setEmails(List<String> emails) {
                this.emails = emails;
            }

            public void setPermissionType(Long permissionType) {
                this.permissionType = permissionType;
            }
        }

        /**
         * Counters and flags about interaction with the entry. The flags are boxed Boolean, so a
         * condition such as if (getIsLike()) throws NullPointerException when is_like was absent,
         * while Boolean.TRUE.equals(getIsLike()) does not. evaluateAvg and evaluateSelf are
         * Doubles, and the counts are Longs.
         */
        public static class InteractStatusBean {
            /**
             * collect_count : 0
             * comment_count : 0
             * evaluate_avg : 0
             * evaluate_count : 0
             * evaluate_self : 0
             * is_collect : false
             * is_join : false
             * is_like : false
             * join_count : 0
             * like_count : 0
             */

            @SerializedName("collect_count")
            private Long collectCount;
            @SerializedName("comment_count")
            private Long commentCount;
            /**
             * Stored as sent; no average is recomputed from evaluateCount in this class.
             */
            @SerializedName("evaluate_avg")
            private Double evaluateAvg;
            @SerializedName("evaluate_count")
            private Long evaluateCount;
            @SerializedName("evaluate_self")
            private Double evaluateSelf;
            /**
             * The Boolean field and its getIsCollect and setIsCollect accessors keep the is
             * prefix. Gson binds through the annotation, so the JSON key is still is_collect.
             */
            @SerializedName("is_collect")
            private Boolean isCollect;
            @SerializedName("is_join")
            private Boolean isJoin;
            @SerializedName("is_like")
            private Boolean isLike;
            @SerializedName("join_count")
            private Long joinCount;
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
             * Returns the Boolean object, not a primitive. Auto-unboxing it when it is null
             * throws.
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

            /**
             * Accepts null, which leaves the same state as a response without is_collect.
             */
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
         * allCount and doneCount are raw boxed counts. A progress ratio needs both to be non-null
         * and allCount above zero. Integer division also truncates: done 3 of all 4 gives 3 / 4 =
         * 0 as longs, so convert to double first to get 0.75.
         */
        public static class StudyRateBean {
            /**
             * all_count : 0
             * done_count : 0
             */

            @SerializedName("all_count")
            private Long allCount;
            @SerializedName("done_count")
            private Long doneCount;

            public Long getAllCount() {
                return allCount;
            }

            public Long getDoneCount() {
                return doneCount;
            }

            public void setAllCount(Long allCount) {
                this.allCount = allCount;
            }

            public void setDoneCount(Long doneCount) {
                this.doneCount = doneCount;
            }
        }

        /**
         * Study item record holding boxed codes and times plus String ids. Every value is stored
         * as parsed, and none is derived or checked against another.
         */
        public static class StudyItemBean {
            /**
             * app_id : 0
             * create_time : 0
             * item_id :
             * item_type : 0
             * learn_tag : 0
             * service_id : 0
             * status : 0
             * template_id :
             * update_time : 0
             * user_id :
             * version : 0
             */

            @SerializedName("app_id")
            private Long appId;
            @SerializedName("create_time")
            private Long createTime;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("learn_tag")
            private Long learnTag;
            /**
             * Boxed code, null when service_id is absent.
             */
            @SerializedName("service_id")
            private Long serviceId;
            @SerializedName("status")
            private Long status;
            /**
             * Kept as a String, like itemId and userId, while the numeric codes beside them are
             * Longs.
             */
            @SerializedName("template_id")
            private String templateId;
            @SerializedName("update_time")
            private Long updateTime;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("version")
            private Long version;

            public Long getAppId() {
                return appId;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public Long getLearnTag() {
                return learnTag;
            }

            public Long getServiceId() {
                return serviceId;
            }

            public Long getStatus() {
                return status;
            }

            public String getTemplateId() {
                return templateId;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public String getUserId() {
                return userId;
            }

            public Long getVersion() {
                return version;
            }

            public void setAppId(Long appId) {
                this.appId = appId;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setLearnTag(Long learnTag) {
                this.learnTag = learnTag;
            }

            public void setServiceId(Long serviceId) {
                this.serviceId = serviceId;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVersion(Long version) {
                this.version = version;
            }
        }

        /**
         * Operator record holding opResource as a String, opTime as a boxed Long and opUser as a
         * nested user. Any of the three may be null.
         */
        public static class OpInfoBean {

            @SerializedName("op_resource")
            private String opResource;
            @SerializedName("op_time")
            private Long opTime;
            @SerializedName("op_user")
            private OpUserBean opUser;


            public String getOpResource() {
                return opResource;
            }

            /**
             * Returned as parsed, with no unit conversion; null when op_time is absent.
             */
            public Long getOpTime() {
                return opTime;
            }

            public OpUserBean getOpUser() {
                return opUser;
            }

            public void setOpResource(String opResource) {
                this.opResource = opResource;
            }

            public void setOpTime(Long opTime) {
                this.opTime = opTime;
            }

            public void setOpUser(OpUserBean opUser) {
                this.opUser = opUser;
            }

            /**
             * Same keys as UserBean, but declared separately with its own AvatarBean, so a
             * UserBean cannot be assigned to opUser.
             */
            public static class OpUserBean {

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
                 * Avatar reference for the operator user, a separate type from
                 * UserBean.AvatarBean.
                 */
                public static class AvatarBean {
                    /**
                     * key :
                     * mime_type :
                     * rid :
                     * size : 0
                     * url :
                     */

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

                    public void setImeType(String mimeType) {
                        this.mimeType = mimeType;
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
         * Holds a single boxed view_time. getHistory() is null when the object is absent, and
         * getViewTime() is null when only the key is missing.
         */
        public static class HistoryBean {
            /**
             * view_time : 0
             */

            @SerializedName("view_time")
            private Long viewTime;

            public Long getViewTime() {
                return viewTime;
            }

            public void setViewTime(Long viewTime) {
                this.viewTime = viewTime;
            }
        }

        /**
         * Two boxed counts stored as sent. childCount is not computed from any list in this file.
         */
        public static class ContentCountBean {
            /**
             * child_count : 0
             * view_count : 0
             */

            @SerializedName("child_count")
            private Long childCount;
            @SerializedName("view_count")
            private Long viewCount;

            public Long getChildCount() {
                return childCount;
            }

            public Long getViewCount() {
                return viewCount;
            }

            public void setChildCount(Long childCount) {
                this.childCount = childCount;
            }

            public void setViewCount(Long viewCount) {
                this.viewCount = viewCount;
            }
        }

        /**
         * Three boxed flags, each null when absent. Read them with Boolean.TRUE.equals or a null
         * check rather than unboxing them directly.
         */
        public static class PoolStatusBean {
            /**
             * is_good : false
             * is_recommend : false
             * is_top : false
             */

            @SerializedName("is_good")
            private Boolean isGood;
            @SerializedName("is_recommend")
            private Boolean isRecommend;
            @SerializedName("is_top")
            private Boolean isTop;

            public Boolean getIsGood() {
                return isGood;
            }

            public Boolean getIsRecommend() {
                return isRecommend;
            }

            public Boolean getIsTop() {
                return isTop;
            }

            public void setIsGood(Boolean isGood) {
                this.isGood = isGood;
            }

            public void setIsRecommend(Boolean isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setIsTop(Boolean isTop) {
                this.isTop = isTop;
            }
        }

        /**
         * Carries the same key set as ContentBean but is declared again with its own nested types.
         * Its resource values are ParentBean.ResourceBean, and its ExtraBean.SourceBean has no
         * getSourceName. Code that handles both content and parent items must be written against
         * each type separately, or copy values field by field.
         */
        public static class ParentBean {
            @SerializedName("abstract")
            private String abstractX;
            @SerializedName("app_id")
            private Long appId;
            @SerializedName("content")
            private String content;
            /**
             * Resolves to ParentBean.CoverImageBean, declared below.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("create_time")
            private Long createTime;
            /**
             * Resolves to ParentBean.ExtraBean, whose SourceBean lacks the label method found
             * under ContentBean.
             */
            @SerializedName("extra")
            private ExtraBean extra;
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("last_create_time")
            private Long lastCreateTime;
            @SerializedName("last_status")
            private Long lastStatus;
            @SerializedName("last_update_time")
            private Long lastUpdateTime;
            @SerializedName("last_version")
            private Long lastVersion;
            @SerializedName("mime_type")
            private String mimeType;
            @SerializedName("name")
            private String name;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("parent_type")
            private Long parentType;
            @SerializedName("publish_time")
            private Long publishTime;
            /**
             * Inside ParentBean, ResourceBean resolves to ParentBean.ResourceBean, so each
             * property value of the JSON resource object becomes one instance of it, keyed by the
             * property name.
             */
            @SerializedName("resource")
            private Map<String, ResourceBean> resource;
            @SerializedName("status")
            private Long status;
            @SerializedName("status_tags")
            private List<Long> statusTags;
            @SerializedName("update_time")
            private Long updateTime;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("version")
            private Long version;

            public String getAbstractX() {
                return abstractX;
            }

            public Long getAppId() {
                return appId;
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

            public ExtraBean getExtra() {
                return extra;
            }

            /**
             * Returns the value parsed from the mime_type key.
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

            public Long getLastCreateTime() {
                return lastCreateTime;
            }

            public Long getLastStatus() {
                return lastStatus;
            }

            public Long getLastUpdateTime() {
                return lastUpdateTime;
            }

            public Long getLastVersion() {
                return lastVersion;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public Long getParentType() {
                return parentType;
            }

            public Long getPublishTime() {
                return publishTime;
            }

            /**
             * Returns the map itself, or null when resource is absent.
             */
            public Map<String, ResourceBean> getResource() {
                return resource;
            }

            public Long getStatus() {
                return status;
            }

            public List<Long> getStatusTags() {
                return statusTags;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public String getUserId() {
                return userId;
            }

            public Long getVersion() {
                return version;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public void setAppId(Long appId) {
                this.appId = appId;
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

            public void setExtra(ExtraBean extra) {
                this.extra = extra;
            }

            public void setImeType(String mimeType) {
                this.mimeType = mimeType;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(Long itemType) {
                this.itemType = itemType;
            }

            public void setLastCreateTime(Long lastCreateTime) {
                this.lastCreateTime = lastCreateTime;
            }

            public void setLastStatus(Long lastStatus) {
                this.lastStatus = lastStatus;
            }

            public void setLastUpdateTime(Long lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public void setLastVersion(Long lastVersion) {
                this.lastVersion = lastVersion;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentType(Long parentType) {
                this.parentType = parentType;
            }

            public void setPublishTime(Long publishTime) {
                this.publishTime = publishTime;
            }

            public void setResource(Map<String, ResourceBean> resource) {
                this.resource = resource;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setStatusTags(List<Long> statusTags) {
                this.statusTags = statusTags;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVersion(Long version) {
                this.version = version;
            }

            /**
             * Cover image reference for the parent item; size is boxed.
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

                public void setImeType(String mimeType) {
                    this.mimeType = mimeType;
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
             * Each value of ParentBean.resource. It holds a fileType code plus optional image,
             * link and video objects, and any of them may be null.
             */
            public static class ResourceBean {
                /**
                 * "key": {
                 * "file_type": 101,
                 * "image": {
                 * "key": "",
                 * "mime_type": "",
                 * "rid": "",
                 * "size": 0,
                 * "url": ""
                 * },
                 * "link": {
                 * "mime_type": "",
                 * "name": "",
                 * "rid": "",
                 * "size": 0,
                 * "url": ""
                 * },
                 * "video": {
                 * "duration": 0,
                 * "key": "",
                 * "mime_type": "",
                 * "rid": "",
                 * "size": 0,
                 * "url": ""
                 * }
                 * }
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
                 * Image part of a parent resource entry, a separate type from the content resource
                 * ImageBean.
                 */
                public static class ImageBean {
                    /**
                     * key :
                     * mime_type :
                     * rid :
                     * size : 0
                     * url :
                     */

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

                    public void setImeType(String mimeType) {
                        this.mimeType = mimeType;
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
                 * Link part of a parent resource entry. It has name and no key, like the content
                 * LinkBean.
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

                    public void setImeType(String mimeType) {
                        this.mimeType = mimeType;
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
                 * Video part of a parent resource entry. duration is a Double and keeps fractional
                 * values.
                 */
                public static class VideoBean {
                    /**
                     * duration : 0
                     * key :
                     * mime_type :
                     * rid :
                     * size : 0
                     * url :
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

                    public void setImeType(String mimeType) {
                        this.mimeType = mimeType;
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
             * Mirrors ContentBean.ExtraBean with the same four keys. It declares its own ExamBean,
             * CoursePackageBean, SourceBean and ScheduleBean, so values cannot be moved between
             * the two trees without copying field by field.
             */
            public static class ExtraBean {

                @SerializedName("course_package")
                private CoursePackageBean coursePackage;
                @SerializedName("exam")
                private ExamBean exam;
                @SerializedName("schedule")
                private ScheduleBean schedule;
                @SerializedName("source")
                private SourceBean source;

                public CoursePackageBean getCoursePackage() {
                    return coursePackage;
                }

                public ExamBean getExam() {
                    return exam;
                }

                public ScheduleBean getSchedule() {
                    return schedule;
                }

                public SourceBean getSource() {
                    return source;
                }

                public void setCoursePackage(CoursePackageBean coursePackage) {
                    this.coursePackage = coursePackage;
                }

                public void setExam(ExamBean exam) {
                    this.exam = exam;
                }

                public void setSchedule(ScheduleBean schedule) {
                    this.schedule = schedule;
                }

                public void setSource(SourceBean source) {
                    this.source = source;
                }

                /**
                 * Exam data for a parent item. Both fields are stored exactly as parsed.
                 */
                public static class ExamBean {

                    @SerializedName("paper")
                    private PaperBean paper;
                    @SerializedName("pass_score")
                    private Long passScore;

                    public PaperBean getPaper() {
                        return paper;
                    }

                    public Long getPassScore() {
                        return passScore;
                    }

                    public void setPaper(PaperBean paper) {
                        this.paper = paper;
                    }

                    public void setPassScore(Long passScore) {
                        this.passScore = passScore;
                    }

                    /**
                     * Paper for a parent exam. questions holds empty QuestionsBean objects, one
                     * per JSON element.
                     */
                    public static class PaperBean {

                        @SerializedName("content")
                        private String content;
                        @SerializedName("questions")
                        private List<QuestionsBean> questions;
                        @SerializedName("title")
                        private String title;
                        @SerializedName("total_score")
                        private Long totalScore;

                        public String getContent() {
                            return content;
                        }

                        public List<QuestionsBean> getQuestions() {
                            return questions;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public Long getTotalScore() {
                            return totalScore;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }

                        public void setQuestions(List<QuestionsBean> questions) {
                            this.questions = questions;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setTotalScore(Long totalScore) {
                            this.totalScore = totalScore;
                        }

                        /**
                         * No fields: each question object parses into an empty instance, and a
                         * non-object element fails the parse.
                         */
                        public static class QuestionsBean {
                        }
                    }
                }

                /**
                 * Course package for a parent item. items keeps only the element count, because
                 * ItemsBean has no fields.
                 */
                public static class CoursePackageBean {

                    @SerializedName("items")
                    private List<ItemsBean> items;
                    @SerializedName("learn_tag")
                    private Long learnTag;

                    public List<ItemsBean> getItems() {
                        return items;
                    }

                    public Long getLearnTag() {
                        return learnTag;
                    }

                    public void setItems(List<ItemsBean> items) {
                        this.items = items;
                    }

                    public void setLearnTag(Long learnTag) {
                        this.learnTag = learnTag;
                    }

                    /**
                     * Empty, like the content variant: the JSON properties of each item are
                     * dropped.
                     */
                    public static class ItemsBean {
                    }
                }

                /**
                 * Holds the same three fields as the ContentBean variant but has no getSourceName,
                 * so that label mapping does not reach parent items unless the caller repeats it.
                 */
                public static class SourceBean {

                    @SerializedName("app_id")
                    private Long appId;
                    @SerializedName("author")
                    private String author;
                    @SerializedName("name")
                    private String name;

                    /**
                     * Boxed and possibly null; guard it before any numeric comparison to avoid an
                     * unboxing NullPointerException.
                     */
                    public Long getAppId() {
                        return appId;
                    }

                    public String getAuthor() {
                        return author;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setAppId(Long appId) {
                        this.appId = appId;
                    }

                    public void setAuthor(String author) {
                        this.author = author;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * Schedule for a parent item, with raw boxed times and a list of boxed notice
                 * codes. No ordering or unit checks are applied.
                 */
                public static class ScheduleBean {

                    @SerializedName("doc")
                    private String doc;
                    @SerializedName("end_time")
                    private Long endTime;
                    @SerializedName("group")
                    private String group;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("notice_types")
                    private List<Long> noticeTypes;
                    @SerializedName("position")
                    private String position;
                    @SerializedName("start_time")
                    private Long startTime;
                    @SerializedName("user_count")
                    private Long userCount;
                    @SerializedName("video")
                    private String video;

                    public String getDoc() {
                        return doc;
                    }

                    public Long getEndTime() {
                        return endTime;
                    }

                    public String getGroup() {
                        return group;
                    }

                    public String getName() {
                        return name;
                    }

                    public List<Long> getNoticeTypes() {
                        return noticeTypes;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public Long getStartTime() {
                        return startTime;
                    }

                    public Long getUserCount() {
                        return userCount;
                    }

                    public String getVideo() {
                        return video;
                    }

                    public void setDoc(String doc) {
                        this.doc = doc;
                    }

                    public void setEndTime(Long endTime) {
                        this.endTime = endTime;
                    }

                    public void setGroup(String group) {
                        this.group = group;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNoticeTypes(List<Long> noticeTypes) {
                        this.noticeTypes = noticeTypes;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    public void setStartTime(Long startTime) {
                        this.startTime = startTime;
                    }

                    public void setUserCount(Long userCount) {
                        this.userCount = userCount;
                    }

                    public void setVideo(String video) {
                        this.video = video;
                    }
                }
            }
        }
    }
}
