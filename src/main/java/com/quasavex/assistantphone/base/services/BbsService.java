package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.quasavex.assistantphone.base.bean.v2.BlockPostRequestBody;
import com.quasavex.assistantphone.base.bean.v2.CommentInfo;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.base.bean.v2.CreateParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateResultBean;
import com.quasavex.assistantphone.base.bean.v2.DeleteArticleParam;
import com.quasavex.assistantphone.base.bean.v2.DeleteCommentsParam;
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean;
import com.quasavex.assistantphone.base.bean.v2.ItemTopParam;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistantphone.base.bean.v2.MyPostParam;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.base.bean.v2.OnLineReportBean;
import com.quasavex.assistantphone.base.bean.v2.PoolItemCreateParam;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistantphone.base.bean.v2.UpdateStatusParam;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUnreadMessage;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;
import com.quasavex.assistantphone.bean.forum.BeanUserGet;
import com.quasavex.assistantphone.bean.forum.BeanUserGrowth;
import com.quasavex.assistantphone.bean.forum.UpdateContentBean;

import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.Observable;

/**
 * BBS API服务接口
 */
public interface BbsService {

    /**
     * 内容池贴子列表 /ttarch/api/content/v1/content/list_by_pool
     *
     * @param params 参数
     * @return ResponseBody
     */
    @GET("/ttarch/api/content/v1/content/list_by_pool")
    Call<String> getContentsByPool(
            @QueryMap(encode = true) Map<String, String> params);

    /**
     * 热门类目列表 /ttarch/api/view/v1/recommend_category/get_list
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/ttarch/api/view/v1/recommend_category/get_list")
    Call<String> getHotCategories(@QueryMap(encode = true) Map<String, String> params);


    /**
     * 分页获取内容池贴子列表 /ttarch/api/content/v1/content/list_by_pool_page
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/ttarch/api/content/v1/content/list_by_pool_page")
    Call<String> getContentsByPoolPage(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 获取子类目 /ttarch/api/tag/v1/category/list_by_parent
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/ttarch/api/tag/v1/category/list_by_parent")
    Call<String> getCategoriesByParent(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 发布贴子 /ttarch/api/content/v1/content/publish
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/publish", hasBody = true)
    Call<String> publish(
            @QueryMap(encode = true) Map<String, String> params,
            @Body RequestBody data);

    /**
     * 更新贴子 /ttarch/api/content/v1/content/update
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/update", hasBody = true)
    Call<String> update(
            @QueryMap(encode = true) Map<String, String> params,
            @Body RequestBody data);

    /**
     * 删除贴子 /ttarch/api/content/v1/content/delete
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/delete", hasBody = true)
    Call<String> delete(
            @QueryMap(encode = true) Map<String, String> params,
            @Body RequestBody data);

    /**
     * 获取类目 /ttarch/api/tag/v1/category/get
     *
     * @param params 参数
     * @return ResponseBody
     */
    @GET("/ttarch/api/tag/v1/category/get")
    Call<String> getCategory(@QueryMap Map<String, String> params);

    /**
     * 获取热门话题 /ttarch/api/tag/v1/topic/list_by_hot
     *
     * @param params 参数
     * @return ResponseBody
     */
    @GET("/ttarch/api/tag/v1/topic/list_by_hot")
    Call<String> getTopicsByHot(@QueryMap Map<String, String> params);


    /**
     * 按时间获取最新贴子 /ttarch/api/content/v1/content/list_by_time
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @POST("/ttarch/api/content/v1/content/list_by_time")
    Call<String> forumGetLatestList(
            @QueryMap Map<String, String> params,
            @Body RequestBody data);

    /**
     * 搜索贴子 /ttarch/api/content/v1/content/search
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @POST("/ttarch/api/content/v1/content/search")
    Call<String> searchList(
            @QueryMap Map<String, String> params,
            @Body RequestBody data);

    /**
     * 搜索用户 /ttarch/api/user/v1/user/search
     *
     * @param params 参数
     * @param data   BODY 数据
     * @return ResponseBody
     */
    @POST("/ttarch/api/user/v1/user/search")
    Call<String> searchUserList(
            @QueryMap Map<String, String> params,
            @Body RequestBody data);

    /**
     * forumGetDetail and forumGetDetailForUpdate hit the same path and differ only in the bean
     * Gson maps the response into. If params also holds an "app_id" key, the parameter is sent
     * twice.
     */
    @GET("/ttarch/api/content/v1/content/get")
    Observable<BaseBean<BeanContentItem>> forumGetDetail(
            @Query("app_id") String appId,
            @QueryMap(encode = true) Map<String, String> params);

    /**
     * The same request as forumGetDetail, parsed into UpdateContentBean for the edit screen's
     * fields, so the two response types must stay compatible with one payload.
     */
    @GET("/ttarch/api/content/v1/content/get")
    Observable<BaseBean<UpdateContentBean>> forumGetDetailForUpdate(
            @Query("app_id") String appId,
            @QueryMap(encode = true) Map<String, String> params);

    /**
     * The params map is marked encode = true, so values are assumed to be URL-encoded already and
     * must be escaped by the caller.
     */
    @HTTP(method = "GET", path = "/ttarch/api/tag/v1/category/tree")
    Call<String> getCategoryTree(@QueryMap(encode = true) Map<String, String> params);

    /**
     * 创建贴子
     *
     * @param appId           应用 id
     * @param createParamBean 贴子数据
     * @return 创建结果
     */
    @POST("/ttarch/api/content/v1/content/create")
    Observable<CreateResultBean> create(
            @Query("app_id") String appId,
            @Body CreateParamBean createParamBean);

    /**
     * 更新贴子
     *
     * @param appId           应用 id
     * @param createParamBean 贴子数据
     * @return 更新结果
     */
    @POST("/ttarch/api/content/v1/content/update")
    Observable<CreateResultBean> update(
            @Query("app_id") String appId,
            @Body CreateParamBean createParamBean);


    /**
     * 发表评论
     *
     * @param appId                  应用 id
     * @param createCommentParamBean 评论数据
     * @return 评论结果
     */
    @POST("/ttarch/api/interact/v1/comment/create")
    Observable<CreateCommentResultBean> commentCreate(
            @Query("app_id") String appId,
            @Body CreateCommentParamBean createCommentParamBean);

    /**
     * 获取评论列表
     *
     * @param appId    应用 id
     * @param itemType 内容类型
     * @param itemId   内容 id
     * @param pageSize 每页数量
     * @return 评论列表
     */
    @GET("/ttarch/api/interact/v1/comment/list")
    Observable<CommentInfo> commentInfo(
            @Query("app_id") String appId,
            @Query("item_type") int itemType,
            @Query("item_id") String itemId,
            @Query("page_size") int pageSize);

    /**
     * 收藏贴子
     *
     * @param appId               应用 id
     * @param deleteCommentsParam 贴子参数
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/collect/create")
    Observable<BaseBean<Object>> favorite(
            @Query("app_id") String appId,
            @Body ItemCommonParamBean deleteCommentsParam);

    /**
     * 取消收藏
     *
     * @param appId               应用 id
     * @param deleteCommentsParam 贴子参数
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/collect/cancel")
    Observable<BaseBean<Object>> unFavorite(
            @Query("app_id") String appId,
            @Body ItemCommonParamBean deleteCommentsParam);

    /**
     * 点赞
     *
     * @param appId               应用 id
     * @param deleteCommentsParam 贴子参数
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/like/create")
    Observable<BaseBean<Object>> forumPostLike(
            @Query("app_id") String appId,
            @Body ItemCommonParamBean deleteCommentsParam);

    /**
     * 取消点赞
     *
     * @param appId               应用 id
     * @param deleteCommentsParam 贴子参数
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/like/cancel")
    Observable<BaseBean<Object>> forumPostCancelLike(
            @Query("app_id") String appId,
            @Body ItemCommonParamBean deleteCommentsParam);

    /**
     * 获取未读消息
     *
     * @param appId 应用 id
     * @return 未读消息
     */
    @GET("/ttarch/api/interact/v1/message/status")
    Observable<BaseBean<BeanUnreadMessage>> unReadMessage(
            @Query("app_id") String appId);

    /**
     * 获取用户成长值
     *
     * @param params 参数
     * @return 成长值
     */
    @GET("/ttarch/api/growth/v1/user/get")
    Observable<BaseBean<BeanUserGrowth>> getUserGrowth(@QueryMap Map<String, String> params);

    /**
     * 在线上报
     *
     * @param appId 应用 id
     * @param bean  上报数据
     * @return 结果
     */
    @POST("/ttarch/api/growth/v1/user/online")
    Observable<BaseBean<String>> onlineReport(
            @Query("app_id") String appId,
            @Body OnLineReportBean bean);

    /**
     * 举报
     *
     * @param appId                  应用 id
     * @param createCommentParamBean 举报数据
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/tipoff/create")
    Observable<BaseBean> tipOffCreate(
            @Query("app_id") String appId,
            @Body TipOffParamBean createCommentParamBean);
    ////////////////////////////////////我的页面/////////////////////////////////

    /**
     * 获取用户详情
     *
     * @param userId 用户 id
     * @return 用户详情
     */
    @GET("/ttarch/api/user/v1/user/detail")
    Observable<BaseBean<BeanUserDetail>> userDetail(@Query("user_id") String userId);

    /**
     * 获取用户信息
     *
     * @param userId 用户 id
     * @return 用户信息
     */
    @GET("/ttarch/api/user/v1/user/get")
    Observable<BaseBean<BeanUserGet>> userGet(@Query("user_id") String userId);

    /**
     * 获取用户发的贴
     *
     * @param myPostParam 参数
     * @return 贴子列表
     */
    @POST("/ttarch/api/content/v1/content/list_by_user")
    Observable<MyPostResult> contentListByUser(@Body MyPostParam myPostParam);

    /**
     * 获取用户的评论
     *
     * @param user_id   用户 id
     * @param page_size 每页数量
     * @return 评论列表
     */
    @GET("/ttarch/api/interact/v1/comment/list_by_user")
    Observable<MyCommentResult> commentsListByUser(
            @Query("user_id") String user_id,
            @Query("page_size") int page_size);

    /**
     * 按游标获取用户的评论
     *
     * @param user_id   用户 id
     * @param page_size 每页数量
     * @param cursor    游标
     * @return 评论列表
     */
    @GET("/ttarch/api/interact/v1/comment/list_by_user")
    Observable<MyCommentResult> commentsListByUser(
            @Query("user_id") String user_id,
            @Query("page_size") int page_size,
            @Query("cursor") String cursor);

    /**
     * 删除我的贴子
     *
     * @param deleteArticleParam 参数
     * @return 结果
     */
    @POST("/ttarch/api/content/v1/content/delete")
    Observable<BaseBean> deleteArticle(@Body DeleteArticleParam deleteArticleParam);

    /**
     * 删除我的评论
     *
     * @param deleteParam 参数
     * @return 结果
     */
    @POST("/ttarch/api/interact/v1/comment/delete")
    Observable<BaseBean> deleteComment(@Body DeleteCommentsParam deleteParam);

    //////////////////////////////////////我的结束/////////////////////////////////
    @POST("/ttarch/api/growth/v1/user/share")
    Observable<BaseBean> growthByShare(@Query("app_id") String appId);

    /**
     * This path is under the admin API and sends no app_id query, unlike most interact and content
     * calls. The body type carries the status change.
     */
    @POST("/ttarch/api/admin/v1/content/update_status")
    Observable<BaseBean> contentUpdateStatus(@Body UpdateStatusParam deleteParam);

    /**
     * Enable and disable share one body type, so an ItemTopParam built for one can be reused for
     * the other.
     */
    @POST("/ttarch/api/tag/v1/category/item/top/enable")
    Observable<BaseBean> itemTopEnable(@Body ItemTopParam param);

    @POST("/ttarch/api/tag/v1/category/item/top/disable")
    Observable<BaseBean> itemTopDisable(@Body ItemTopParam param);

    /**
     * This call sends only the body and no app_id query, so the body alone identifies the post.
     */
    @POST("/ttarch/api/content/v1/content/block")
    Observable<BaseBean> blockPost(@Body BlockPostRequestBody body);

    /**
     * This reuses ItemCommonParamBean, the same body as like and favorite, to report that an item
     * was viewed.
     */
    @POST("/ttarch/api/content/v1/content/report_view")
    Observable<BaseBean> reportView(@Query("app_id") String appId,
            @Body ItemCommonParamBean deleteCommentsParam);

    /**
     * Create and delete take the same PoolItemCreateParam, so one object can add and later remove
     * the same pool items.
     */
    @POST("/ttarch/api/tag/v1/pool/items/create")
    Observable<BaseBean> poolItemsCreate(@Body PoolItemCreateParam param);

    @POST("/ttarch/api/tag/v1/pool/items/delete")
    Observable<BaseBean> poolItemsDelete(@Body PoolItemCreateParam param);

    /**
     * 获取用户成长值
     *
     * @param params 参数
     * @return implement Call<T>
     */
    @GET("/ttarch/api/growth/v1/user/get")
    Call<BaseBean<BeanUserGrowth>> getUserGrowthV2(@QueryMap Map<String, String> params);

    /**
     * 获取免登录链接
     *
     * @return 链接
     */
    @GET("/api/duiba/avoidloginurl?app_id=YOUR_APP_ID")
    Observable<BaseBean<String>> avoidloginurl();

    /**
     * 按资源 id 获取内容列表
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/ttarch/api/view/v1/resource/get_list")
    Call<String> getContentListByResourceId(@QueryMap(encode = true) Map<String, String> params);
}
