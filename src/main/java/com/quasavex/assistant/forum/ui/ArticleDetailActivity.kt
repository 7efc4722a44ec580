/*
 * Shows one forum post: the body is rendered in an embedded web view, and a bottom action bar
 * handles likes, favorites, comments, sharing and a "more" menu. The article is chosen either by a
 * deep-link URI or by an ArticleInfo parcel in the launching intent. Either way applyArticleInfo
 * stores it and triggers the detail fetch and view report. loadContent keeps the server response
 * in contentResponse, which later drives the toolbar counters, the more-action menu built in
 * bindView and the analytics bundles. Actions picked from that menu go through handleAdminAction,
 * and the current like count is posted back over EventBus on back press.
 */
package com.quasavex.assistant.forum.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.google.gson.reflect.TypeToken
import com.quasavex.assistant.forum.bean.ArticleDetailRouteBean
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.forum.bean.ArticleInfo
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment
import com.quasavex.assistant.forum.widget.ContentActionBar
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu
import com.quasavex.assistant.hybrid.ui.PicoWebView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.bean.v2.BlockPostRequestBody
import com.quasavex.assistantphone.base.bean.v2.DeleteArticleParam
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanAction
import com.quasavex.assistantphone.bean.forum.BeanContentItem
import com.quasavex.assistat.tracker.TrackData
import app.bridge.module.JsBridgeRegistration
import app.event.model.MarkerBase
import app.event.model.ParamsHolder
import app.event.model.Placeholder
import app.event.model.RangeInfo
import app.event.model.ItemState
import app.event.model.StatusInfo
import app.event.model.ProgressInfo
import app.forum.action.AdminActionObserver
import app.forum.action.UserActionCallback
import app.forum.action.UserActionErrorCallback
import app.forum.postaction.ActionSuccessCallback
import app.forum.postaction.ActionErrorLogger
import app.forum.callbacks.ScrollToAnchorRunnable
import app.forum.callbacks.WebViewLoadListener
import app.forum.callbacks.RepostCallback
import app.forum.callbacks.StayPageClickListener
import app.forum.callbacks.ShareClickListener
import app.forum.callbacks.MoreActionListener
import app.forum.callbacks.ReportActionCallback
import app.forum.callbacks.WebViewCallback
import app.forum.callbacks.JsEventListener
import app.forum.callbacks.ArticleCollectObserver
import app.forum.admin.AdminState
import app.forum.admin.CommentHost
import app.forum.admin.PopupMeasurer
import app.media.util.ServiceFactory
import app.url.BbsUrls
import app.util.text.TextHelper
import app.utils.subscribeAsync
import app.utils.subscribeWithCallbacks
import app.utils.showSnackbarRes
import app.utils.getStatusBarHeight
import app.utils.fetchForumDetail
import app.utils.updatePoolItems
import app.utils.updateContentStatus
import app.utils.setItemTop
import app.utils.setForumPostLike
import app.utils.parseJson
import app.core2.UserSession
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
@RouteUri("//assistant/forum_article_detail_page")
public class ArticleDetailActivity : ReplyBaseActivity() {

    companion object {
        /**
         * Shared handler bound to the main looper, so callers can post work to the UI thread.
         */
        @JvmField
        public val mainHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * Created in initViews only after articleInfo2 is known; onDestroy checks isInitialized
     * because it may never have been set.
     */
    public lateinit var picoWebView: PicoWebView

    /**
     * Last successful, non-deleted detail response from loadContent; it stays null until then, and
     * bindView returns without a menu while it is null.
     */
    public var contentResponse: BaseBean<BeanContentItem>? = null

    @BindView(7643)
    public lateinit var bottom_more_root: FrameLayout
    @BindView(7644)
    public lateinit var bottom_share: ImageView
    @BindView(7646)
    public lateinit var bottom_toolbar: ContentActionBar

    @BindView(8770)
    public lateinit var forum_fragment_container: LinearLayout
    @BindView(8995)
    public lateinit var iv_back: ImageView
    @BindView(9572)
    public lateinit var progressBar: Loading

    /**
     * Set to true by applyArticleInfo when the article came with from == 0; nothing here sets it
     * back to false.
     */
    public var fromRecommend: Boolean = false

    /**
     * Starts as an empty ArticleInfo and is replaced by routeFromUri or by the "article_info"
     * intent extra; most methods dereference it with !!.
     */
    @JvmField
    public var articleInfo2: ArticleInfo? = ArticleInfo()

    /**
     * Ensures the "go_detail" event is sent at most once per activity, even though loadContent
     * runs again after status changes.
     */
    public var detailTracked: Boolean = false

    /**
     * Set in onCreate and subtracted from the current time to get the stay_time reported on back
     * press.
     */
    @JvmField
    public var pageStartTime: Long = 0

    /**
     * Guard for loadDetailIfNeeded so the comment dialog and its tracking fire only once.
     */
    public var detailRequested: Boolean = false

    /**
     * Registered under "forum_article_detal_page" in initViews and unregistered with the same key
     * in onDestroy.
     */
    public val jsEventSubscriber: JsEventSubscriber = JsEventListener(this)

    /**
     * Timestamp of the latest like tap, accepted or rejected, used by setEmptyState's 500 ms
     * throttle.
     */
    public var lastLikeClickTime: Long = 0

    /**
     * Only a true argument does anything: it clears needShowCommentView and refetches the detail
     * for the current item. A false argument, or a null articleInfo2, is ignored.
     */
    public override fun setInputEnabled(b: Boolean) {
        if (b) {
            val info = articleInfo2
            if (info != null) {
                info.needShowCommentView = false
                loadContent(info.itemId)
            }
        }
    }

    /**
     * Resetting is handled by opening the post report dialog.
     */
    public override fun onReset() {
        Logger.d("ArticleDetailActivity", "contentReport")
        showRepostDialog()
    }

    /**
     * Report is checked first and completes at once through callback.onActionResult(true) with no
     * request. Block always calls blockPost, whether or not the action is flagged as admin. Other
     * admin actions map to pool or status updates, and a non-admin can only Delete, through
     * deleteArticle. Super-admin Report and Block entries from bindView carry isAdmin = true, but
     * they still take these first two branches.
     */
    public fun handleAdminAction(action: BeanAction, beanContentItem: BeanContentItem) {
        val callback = ReportActionCallback(this, action, beanContentItem)
        val actionType = action.type
        if (actionType != BeanAction.Action.Report) {
            if (actionType != BeanAction.Action.Block) {
                if (action.isAdmin) {
                    val actionType2 = action.type
                    val observer = AdminActionObserver(callback)
                    when (actionType2) {
                        BeanAction.Action.Recommend -> {
                            // Recommend and UnRecommend pass pool 2 to updatePoolItems; Good and
                            // UnGood below pass pool 1.
                            val obs = updatePoolItems(true, beanContentItem.content.itemId, beanContentItem.content.itemType, 2)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.UnRecommend -> {
                            val obs = updatePoolItems(false, beanContentItem.content.itemId, beanContentItem.content.itemType, 2)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.Top -> {
                            // Top and UnTop use the first category's id; when categories is null
                            // no request is sent and the callback is never invoked.
                            val categories = beanContentItem.categories
                            if (categories != null) {
                                val obs = setItemTop(true, categories[0].categoryId, beanContentItem.content.itemId, beanContentItem.content.itemType)
                                obs.subscribeAsync(observer)
                            }
                        }
                        BeanAction.Action.UnTop -> {
                            val categories = beanContentItem.categories
                            if (categories != null) {
                                val obs = setItemTop(false, categories[0].categoryId, beanContentItem.content.itemId, beanContentItem.content.itemType)
                                obs.subscribeAsync(observer)
                            }
                        }
                        BeanAction.Action.Good -> {
                            val obs = updatePoolItems(true, beanContentItem.content.itemId, beanContentItem.content.itemType, 1)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.UnGood -> {
                            val obs = updatePoolItems(false, beanContentItem.content.itemId, beanContentItem.content.itemType, 1)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.Hide -> {
                            // Status values used here: Hide sends -5, Delete sends -4, and both
                            // UnHide and UnDelete restore 2. These are the same -5 and -4 values
                            // that bindView reads back.
                            val obs = updateContentStatus(-5, beanContentItem.content.itemId, beanContentItem.content.itemType)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.UnHide -> {
                            val obs = updateContentStatus(2, beanContentItem.content.itemId, beanContentItem.content.itemType)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.Delete -> {
                            val obs = updateContentStatus(-4, beanContentItem.content.itemId, beanContentItem.content.itemType)
                            obs.subscribeAsync(observer)
                        }
                        BeanAction.Action.UnDelete -> {
                            val obs = updateContentStatus(2, beanContentItem.content.itemId, beanContentItem.content.itemType)
                            obs.subscribeAsync(observer)
                        }
                        else -> {}
                    }
                } else {
                    val actionType3 = action.type
                    if (actionType3 == BeanAction.Action.Delete) {
                        Logger.d("UserActionApi", "userAction.itemID:" + beanContentItem.content.itemId)
                        // The non-admin delete goes through deleteArticle with item type 2, not
                        // through updateContentStatus.
                        val deleteArticleParam = DeleteArticleParam(beanContentItem.content.itemId, 2)
                        val bbsService = ServiceFactory.getBbsService()
                        val observable = bbsService.deleteArticle(deleteArticleParam)
                        observable.subscribeWithCallbacks(UserActionCallback(callback), UserActionErrorCallback(callback))
                    }
                }
            } else {
                val blockPostRequestBody = BlockPostRequestBody(beanContentItem.content.itemId)
                val bbsService = ServiceFactory.getBbsService()
                val observable = bbsService.blockPost(blockPostRequestBody)
                observable.subscribeWithCallbacks(ActionSuccessCallback(callback), ActionErrorLogger(callback))
            }
        } else {
            // Reports send no request here; the result callback is invoked directly with success.
            callback.onActionResult(true)
        }
    }

    public fun routeFromUri(uri: Uri?): Boolean {
        Logger.d("ArticleDetailActivity", "handleRoute: $uri")
        if (uri == null) {
            return false
        }
        val path = TextHelper.newBuilderWithString("//").append(uri.host).append(uri.path).toString()
        if (!path.equals("//assistant/forum_article_detail_page")) {
            return false
        }
        val postId = uri.getQueryParameter("post_id")
        if (TextUtils.isEmpty(postId)) {
            return false
        }
        val needShowCommentView = uri.getQueryParameter("needShowCommentView")
        val eventMap = uri.getQueryParameter("eventMap")
        // eventMap is optional JSON; when it is absent or unparsable, the tab and category names
        // keep their previous values and groupTopic becomes "".
        val bean = parseJson(eventMap, object : TypeToken<ArticleDetailRouteBean>() {}.type) as ArticleDetailRouteBean?
        if (bean != null) {
            tabName = bean.tabName
            categoryName = bean.categoryName
            subcategoryName = bean.subCategoryName
        }
        val info = ArticleInfo()
        Logger.d("ArticleDetailActivity", TextHelper.newBuilderWithString("handleRoute url: ").append(BbsUrls.mergeQueryUrl(postId, uri.toString())).toString())
        info.url = BbsUrls.mergeQueryUrl(postId, uri.toString())
        // Routed articles get from = 4, which sendBackLikes does not map to an event, so it only
        // logs a warning.
        info.from = 4
        info.itemId = postId
        // Only the exact query value "1" turns the comment view on; any other value, or a missing
        // one, leaves it off.
        info.needShowCommentView = TextUtils.equals(needShowCommentView, "1")
        info.groupTopic = if (bean == null) "" else bean.groupTopic
        info.itemType = 2
        articleInfo2 = info
        applyArticleInfo(info)
        return true
    }

    /**
     * Clears the comment-view flag and, on the first call only, opens the comment dialog for the
     * article's author and tracks the write_comment event.
     */
    public fun loadDetailIfNeeded() {
        val article = articleInfo2!!
        article.needShowCommentView = false
        if (detailRequested.not()) {
            detailRequested = true
            showCommentDialog(2, article.userName, 2, article.itemId, null, null)
            val detail = articleInfo2!!
            trackCommentAction(2, 2, detail.itemId, detail.userName)
        }
    }

    public fun loadContent(articleId: String) {
        // The response decides the outcome: errNo 404 or deleted content shows an error snackbar
        // and closes the page. A successful response with data fills contentResponse, the toolbar
        // and articleInfo2. Any other response is ignored, and stream errors are only logged.
        fetchForumDetail(articleId).subscribeAsync(object : DisposableObserver<Any>() {
            public override fun onNext(t: Any) {
                val response = t as BaseBean<BeanContentItem>
                if (response.errNo == 404) {
                    applicationContext.showSnackbarRes(R.string.forum_detail_page_content_text_error)
                    finish()
                } else if (response.isSuccess() && response.data != null) {
                    if (response.data!!.isContentDeleted()) {
                        applicationContext.showSnackbarRes(R.string.forum_detail_page_content_text_error)
                        finish()
                    } else {
                        contentResponse = response
                        val content = response.data!!.content
                        // A userId of "0" is filled in from the fetched content; any other value
                        // is kept.
                        if ("0" == articleInfo2!!.userId) {
                            articleInfo2!!.userId = content.userId
                        }
                        val interactStatus = response.data!!.interactStatus
                        if (interactStatus != null && bottom_toolbar != null) {
                            bottom_toolbar.setReplyNumber(interactStatus.commentCount)
                            bottom_toolbar.setLikeNumber(interactStatus.likeCount)
                            bottom_toolbar.setLikeStatus(interactStatus.isLike)
                            bottom_toolbar.setCollectNum(interactStatus.collectCount)
                            bottom_toolbar.setCollectStatus(interactStatus.isCollect)
                        }
                        val info = articleInfo2
                        // The author's name is copied only while needShowCommentView is still set
                        // on the article.
                        if (info != null && info.needShowCommentView) {
                            info.userName = response.data!!.getUserName()
                        }
                        val info1 = articleInfo2
                        // Title, summary and cover image are refreshed on every successful load,
                        // so sharing uses the server values.
                        if (info1 != null) {
                            info1.title = content.name
                            info1.summary = content.abs
                            info1.shareImage = content.coverImage.url
                        }
                        if (!detailTracked) {
                            // Falls back to a new TrackData when the base class returns none;
                            // setSelf compares the author with the logged-in user.
                            val currentTrackData = getTrackData() ?: TrackData()
                            currentTrackData.setSelf(response.data!!.getUserId() == UserSession.getUserId())
                            currentTrackData.setGroupTypePost()
                            currentTrackData.setGroupId(response.data!!.content.itemId)
                            currentTrackData.setGroupTitle(response.data!!.getMainTitle())
                            currentTrackData.setAuthorUid(response.data!!.getUserId())
                            currentTrackData.setPicUrl(response.data!!.content.coverImage.url)
                            currentTrackData.setSelected(response.data!!.isGoodPoolStatus())
                            currentTrackData.setStickedTop(response.data!!.isTopPoolStatus())
                            currentTrackData.setGroupTopic(response.data!!.getTopicName())
                            trackEvent("go_detail", currentTrackData.toBundle())
                            detailTracked = true
                        }
                    }
                }
            }

            public override fun onComplete() {}

            public override fun onError(e: Throwable) {
                Logger.e("ArticleDetailActivity", e.message)
            }
        })
    }

    /**
     * Posts the toolbar's like count and liked state back to the list that opened the page, using
     * a different event class for each "from" value (0, 1, 2, 3 and 5). Any other value, such as 4
     * from routeFromUri, only logs a warning. It reads bottom_toolbar, so it must run while the
     * views are still bound.
     */
    public fun sendBackLikes() {
        val likeNumber = bottom_toolbar.getLikeNumber()
        val isFrom = articleInfo2!!.from
        if (isFrom == 0) {
            EventBus.getDefault().post(ParamsHolder(likeNumber, bottom_toolbar.isLiked(), articleInfo2!!.position))
        } else if (isFrom == 1) {
            EventBus.getDefault().post(ItemState(likeNumber, bottom_toolbar.isLiked(), articleInfo2!!.position))
        } else if (isFrom == 2) {
            EventBus.getDefault().post(StatusInfo(likeNumber, bottom_toolbar.isLiked(), articleInfo2!!.position))
        } else if (isFrom == 3) {
            EventBus.getDefault().post(ProgressInfo(likeNumber, bottom_toolbar.isLiked(), articleInfo2!!.position))
        } else if (isFrom != 5) {
            Logger.w("ArticleDetailActivity", TextHelper.newBuilderWithString("sendBackLikes: unknown from -> ").append(articleInfo2!!.from).toString())
        } else {
            EventBus.getDefault().post(RangeInfo(likeNumber, bottom_toolbar.isLiked(), articleInfo2!!.position))
        }
    }

    /**
     * A null article is ignored. Otherwise the toolbar is hidden for pageType "sign", the article
     * is stored in the base class's articleInfo, its detail is fetched, and a view report is sent.
     * The view report's response is not inspected.
     */
    public fun applyArticleInfo(article: ArticleInfo?) {
        if (article == null) {
            return
        }
        if ("sign" == article.pageType) {
            bottom_toolbar.setVisibility(View.GONE)
        } else {
            bottom_toolbar.setVisibility(View.VISIBLE)
        }
        if (article.from == 0) {
            fromRecommend = true
        }
        Logger.e("isFrom=", StringBuilder().append(article.from).toString())
        Logger.e("isFromRecommend=", StringBuilder().append(fromRecommend).toString())
        this.articleInfo = article
        loadContent(article.itemId)
        val itemId = article.itemId
        val itemType = article.itemType
        val param = ItemCommonParamBean()
        param.item_type = itemType
        param.item_id = itemId
        ServiceFactory.getBbsService().reportView(AppInfo.getInstatnce().getAid(), param).subscribeAsync(object : DisposableObserver<Any>() {
            public override fun onNext(t: Any) {
                val resp = t as BaseBean<*>
            }

            public override fun onComplete() {
                dispose()
            }

            public override fun onError(e: Throwable) {
                Logger.e("ArticleDetailActivity", e.message)
            }
        })
    }

    /**
     * Replaces the dialog's items with the post report entries before showing it; the adapter is
     * refreshed only if it already exists.
     */
    public fun showRepostDialog() {
        val dialog = RepostDialogFragment()
        dialog.items.clear()
        dialog.items.addAll(dialog.postReportItems)
        dialog.reportAdapter?.notifyDataSetChanged()
        dialog.listener = RepostCallback(this, dialog)
        dialog.showDialog(this)
    }

    /**
     * Any status change reported for an item triggers a fresh detail fetch for that item, which
     * updates the toolbar and contentResponse again.
     */
    public override fun onSetStatus(itemId: String, status: Int) {
        loadContent(itemId)
    }

    /**
     * Order matters here. The article must be resolved, from the URI first and then the
     * "article_info" extra, before the web view loads articleInfo2!!.url. With neither source,
     * articleInfo2 is null and the !! on the url throws. The JS bridges are registered only after
     * webView is assigned from picoWebView.
     */
    public override fun initViews() {
        super.initViews()
        window.statusBarColor = -1
        // Pads the root by the status bar height so content starts below it.
        rootView.setPadding(0, getStatusBarHeight(this), 0, 0)
        CommentHost(this, this)
        registerEventBus()
        val intent = intent
        if (intent != null) {
            if (routeFromUri(intent.data)) {
                Logger.d("ArticleDetailActivity", "route article detail success")
            } else {
                articleInfo2 = getIntent().getParcelableExtra("article_info")
                applyArticleInfo(articleInfo2)
            }
        }
        EventCenter.registerJsEventSubscriber("forum_article_detal_page", jsEventSubscriber)
        picoWebView = PicoWebView(this)
        // -1 for both dimensions is MATCH_PARENT, so the web view fills the container.
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        picoWebView.getRootView().layoutParams = layoutParams
        forum_fragment_container.addView(picoWebView.getRootView(), layoutParams)
        Logger.i("ArticleDetailActivity", "forum url: ${articleInfo2!!.url}")
        picoWebView.loadUrl(articleInfo2!!.url)
        picoWebView.pageListener = WebViewLoadListener(this)
        picoWebView.articleHost = WebViewCallback(this)
        webView = picoWebView.webView
        val registration = JsBridgeRegistration(this)
        jsBridgeRegistration = registration
        JsBridgeManager.registerJsBridgeWithWebView(registration, webView)
        JsBridgeManager.registerJsBridgeWithWebView(trackerBridge, webView)
        iv_back.setOnClickListener(StayPageClickListener(this))
        bottom_share.setOnClickListener(ShareClickListener(this))
        bottom_more_root?.visibility = View.VISIBLE
    }

    /**
     * The toolbar is shown when the flag is true and hidden when it is false; nothing happens if
     * the toolbar is not bound.
     */
    public override fun onFullscreenChanged(isFullscreen: Boolean) {
        bottom_toolbar?.let {
            if (isFullscreen) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Likes are posted back and the "sign" result code is set before super.onBackPressed, so both
     * are in place before the activity finishes. stay_time is the time since onCreate: opened at
     * 10,000 ms and left at 25,000 ms gives 15,000.
     */
    public override fun onBackPressed() {
        sendBackLikes()
        if ("sign" == articleInfo2!!.pageType) {
            setResult(3)
        }
        super.onBackPressed()
        val trackData = getTrackData()
        if (trackData != null) {
            val bundle = trackData.toBundle()
            bundle.putString("position", "back")
            bundle.putLong("stay_time", System.currentTimeMillis() - pageStartTime)
            trackEvent("stay_page", bundle)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onCreate", true)
        // pageStartTime is taken after the base onCreate has run.
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onCreate", false)
    }

    /**
     * The JS bridges are unregistered from the web view before it is destroyed, and the JS event
     * subscriber is removed under the same key used to register it.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (this::picoWebView.isInitialized) {
            picoWebView.let {
                unregisterJsBridges(it.webView)
                it.destroy()
            }
        }
        EventCenter.unregisterJsEventSubscriber("forum_article_detal_page", jsEventSubscriber)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: Placeholder) {
        throw NullPointerException()
    }

    /**
     * A new intent only switches the article when its URI passes routeFromUri; other intents keep
     * the current article.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if (routeFromUri(it.data)) {
                Logger.d("ArticleDetailActivity", "onNewIntent route article detail success")
            }
        }
    }

    /**
     * A MarkerBase event delivered on the main thread opens the same report dialog as onReset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun reportComment(event: MarkerBase) {
        showRepostDialog()
    }

    public override fun getContentActionBar(): ContentActionBar {
        return bottom_toolbar
    }

    /**
     * Sends the "favorite" or "unfavorite" event first, then the matching favorite or unFavorite
     * request for the current item. ArticleCollectObserver handles the response. Title and topic
     * are added only once the detail has loaded.
     */
    public override fun setLoadingState(isLoading: Boolean) {
        val currentTrackData = getTrackData()
        currentTrackData.setPositionDetail()
        currentTrackData.setGroupTypePost()
        currentTrackData.setGroupId(articleInfo2!!.itemId)
        contentResponse?.data?.let {
            currentTrackData.setGroupTitle(it.getMainTitle())
            currentTrackData.setGroupTopic(it.getTopicName())
        }
        trackEvent(if (isLoading) "favorite" else "unfavorite", currentTrackData.toBundle())
        val info = articleInfo2!!
        val itemId = info.itemId
        val itemType = info.itemType
        val param = ItemCommonParamBean()
        param.item_id = itemId
        param.item_type = itemType
        val service = ServiceFactory.getBbsService()
        val observable = if (isLoading) {
            service.favorite(AppInfo.getInstatnce().getAid(), param)
        } else {
            service.unFavorite(AppInfo.getInstatnce().getAid(), param)
        }
        observable.subscribeAsync(ArticleCollectObserver(this, isLoading))
    }

    /**
     * A tap within 500 ms of the previous one is rejected, and that rejected tap still moves
     * lastLikeClickTime. For example, taps at 0, 300 and 600 ms: the tap at 0 passes, 300 is
     * rejected, and 600 is also rejected because it is only 300 ms after 300.
     */
    public override fun setEmptyState(isLiked: Boolean) {
        val currentTime = System.currentTimeMillis()
        // Taps closer than 500 ms to the previous one are rejected
        if (currentTime - lastLikeClickTime >= 500L) {
            lastLikeClickTime = currentTime
            val trackData = getTrackData()
            trackData.setCategoryName(categoryName)
            trackData.setTabName(tabName)
            trackData.setPositionDetail()
            trackData.setGroupId(articleInfo2!!.itemId)
            trackData.setGroupTypePost()
            // The like count recorded here is the value before this tap's request is applied.
            trackData.setCurrentLikes(bottom_toolbar.getLikeNumber())
            contentResponse?.data?.let {
                trackData.setGroupTitle(it.getMainTitle())
                trackData.setGroupTopic(it.getTopicName())
            }
            trackEvent(if (isLiked) "like" else "unlike", trackData.toBundle())
            val info = articleInfo2!!
            setForumPostLike(isLiked, info.itemId, info.itemType).subscribeAsync(object : DisposableObserver<Any>() {
                public override fun onNext(t: Any) {
                    val resp = t as BaseBean<*>
                    // The toolbar changes only after the server confirms, by flipping the liked
                    // state and adjusting the count by exactly one; failures are just logged.
                    if (resp.isSuccess()) {
                        bottom_toolbar?.setLikeStatus(isLiked)
                        if (isLiked) {
                            bottom_toolbar?.incrementNumber(1)
                        } else {
                            bottom_toolbar?.decrementNumber(1)
                        }
                    }
                }

                public override fun onComplete() {
                    dispose()
                }

                public override fun onError(e: Throwable) {
                    Logger.e("ArticleDetailActivity", e.localizedMessage)
                }
            })
        } else {
            lastLikeClickTime = currentTime
            GlobalUIManager.showToast(getString(R.string.forum_feed_item_button_dig_toast_fail), null, null)
        }
    }

    /**
     * Builds the "more" popup for the loaded post and does nothing until contentResponse holds
     * data. Super admins get recommend, top and essence toggles, delete or hide entries, Report,
     * and Block when the post is not theirs, all copied with isAdmin = true. Other users get
     * Delete only on their own undeleted post, and Report plus Block on others' posts.
     */
    public override fun bindView(view: View) {
        val response = contentResponse ?: return
        val dataObj = response.data ?: return
        val contentObj = dataObj.content
        val actions = if (AdminState.isSuperAdmin) {
            val status = contentObj.status
            val isRecPool = dataObj.isRecPoolStatus()
            val isTopPool = dataObj.isTopPoolStatus()
            val isGoodPool = dataObj.isGoodPoolStatus()
            // Status -4 and -5 both count as "deleted or hidden"; either one disables the
            // recommend, top and essence toggles below.
            val isDeleteOrHide = if (status == -4 || status == -5) 1 else 0
            // Example: status -5 with contentDeleted false disables the three toggles but keeps
            // Delete and UnHide enabled. When contentDeleted is true, only UnDelete is enabled in
            // this group.
            val contentDeleted = dataObj.isContentDeleted()
            val isDeleted = status == -4
            val isHidden = status == -5
            val list = ArrayList<BeanAction>()
            if (isRecPool) {
                list.add(BeanAction(BeanAction.Action.UnRecommend, R.string.forum_admin_menu_title_cancel_recommend, isDeleteOrHide == 0 && contentDeleted.not()))
            } else {
                list.add(BeanAction(BeanAction.Action.Recommend, R.string.forum_admin_menu_title_recommend, isDeleteOrHide == 0 && contentDeleted.not()))
            }
            if (isTopPool) {
                list.add(BeanAction(BeanAction.Action.UnTop, R.string.forum_admin_menu_title_cancel_ontop, isDeleteOrHide == 0 && contentDeleted.not()))
            } else {
                list.add(BeanAction(BeanAction.Action.Top, R.string.forum_admin_menu_title_ontop, isDeleteOrHide == 0 && contentDeleted.not()))
            }
            if (isGoodPool) {
                list.add(BeanAction(BeanAction.Action.UnGood, R.string.forum_admin_menu_title_cancel_essence, isDeleteOrHide == 0 && contentDeleted.not()))
            } else {
                list.add(BeanAction(BeanAction.Action.Good, R.string.forum_admin_menu_title_essence, isDeleteOrHide == 0 && contentDeleted.not()))
            }
            if (contentDeleted) {
                list.add(BeanAction(BeanAction.Action.UnDelete, R.string.forum_admin_menu_title_cancel_delete, true))
                list.add(BeanAction(BeanAction.Action.Hide, R.string.forum_admin_menu_title_see_only_self, false))
            } else if (isDeleted) {
                list.add(BeanAction(BeanAction.Action.Delete, R.string.forum_admin_menu_title_delete, false))
                list.add(BeanAction(BeanAction.Action.Hide, R.string.forum_admin_menu_title_see_only_self, false))
            } else {
                list.add(BeanAction(BeanAction.Action.Delete, R.string.forum_admin_menu_title_delete, true))
                if (isHidden) {
                    list.add(BeanAction(BeanAction.Action.UnHide, R.string.forum_admin_menu_title_cancel_see_only_self, true))
                } else {
                    list.add(BeanAction(BeanAction.Action.Hide, R.string.forum_admin_menu_title_see_only_self, true))
                }
            }
            list.add(BeanAction(BeanAction.Action.Report, R.string.forum_toolbar_menu_title_report, true))
            if (dataObj.getUserId() != UserSession.getUserId()) {
                list.add(BeanAction(BeanAction.Action.Block, R.string.forum_toolbar_menu_title_mask, true))
            }
            // Every super-admin entry is flagged as admin so handleAdminAction routes Delete and
            // the others to the admin status and pool calls.
            val mappedList = ArrayList<BeanAction>(list.size)
            for (action in list) {
                mappedList.add(action.copy(isAdmin = true))
            }
            mappedList
        } else {
            val list = ArrayList<BeanAction>()
            if (dataObj.getUserId() != UserSession.getUserId()) {
                list.add(BeanAction(BeanAction.Action.Report, R.string.forum_toolbar_menu_title_report, true))
            }
            if (dataObj.getUserId() == UserSession.getUserId()) {
                if (dataObj.isContentDeleted().not()) {
                    list.add(BeanAction(BeanAction.Action.Delete, R.string.forum_admin_menu_title_delete, true))
                }
            } else {
                list.add(BeanAction(BeanAction.Action.Block, R.string.forum_toolbar_menu_title_mask, true))
            }
            list
        }

        val moreActionPopupMenu = PostDetailMoreActionPopupMenu(this)
        moreActionPopupMenu.actions.addAll(actions)
        moreActionPopupMenu.adapter = PostDetailMoreActionPopupMenu.AdminActionAdapter(moreActionPopupMenu.actions)
        moreActionPopupMenu.recyclerView.setAdapter(moreActionPopupMenu.adapter)
        moreActionPopupMenu.adapter.listener = MoreActionListener(this, moreActionPopupMenu, dataObj)
        // The popup is sized from its content, and the list height is one admin_item_height per
        // action. Positioning is posted to the anchor view so it runs after the view has been laid
        // out.
        val measureResult = PopupMeasurer.measure(moreActionPopupMenu.contentView)
        val itemHeight = actions.size * resources.getDimensionPixelSize(R.dimen.admin_item_height)
        val locationCoordinates = IntArray(2)
        view.post(ScrollToAnchorRunnable(this, view, locationCoordinates, measureResult, itemHeight, moreActionPopupMenu))
    }

    /**
     * Builds a fresh write_comment bundle. commentBtnStatus 21 marks a reply, and only status 2
     * records the author as reply uid. Section 0 or 1 keeps the detail position, 2 switches to
     * list, and other values keep the detail position set earlier. The loaded main title replaces
     * the title from articleInfo2 when available.
     */
    public override fun trackCommentAction(section: Int, commentBtnStatus: Int, commentId: String, userName: String) {
        val trackData = TrackData()
        trackData.setTabName(tabName)
        trackData.setCategoryName(categoryName)
        trackData.setGroupTypePost()
        trackData.setPositionDetail()
        trackData.setGroupId(articleInfo2!!.itemId)
        trackData.setGroupTitle(articleInfo2!!.title)
        trackData.setReply(commentBtnStatus == 21)
        trackData.extras.putString("reply_comment_id", commentId)
        contentResponse?.data?.let {
            trackData.setGroupTitle(it.getMainTitle())
            trackData.setCurrentComments(it.getCommentCount())
            if (commentBtnStatus == 2) {
                trackData.setReplyUid(it.getUserId())
            }
        }
        if (section == 0 || section == 1) {
            trackData.setPositionDetail()
        } else if (section == 2) {
            trackData.setPositionList()
        }
        trackData.setGroupTopic(articleInfo2!!.groupTopic)
        trackEvent("write_comment", trackData.toBundle())
    }

    /**
     * Reports comment_result as "success" when isCommentSuccess is true, as "cancel" when the
     * status matches "cancel" ignoring case, and as "fail" otherwise. Mention fields are added
     * only when the comment dialog's edit text has a cache bean.
     */
    public override fun trackReplySubmit(section: Int, commentBtnStatus: Int, commentId: String, userName: String, imageUrls: ArrayList<String>, isCommentSuccess: Boolean, commentResultStatus: String, lightUserName: String) {
        val trackData = TrackData()
        trackData.setTabName(tabName)
        trackData.setCategoryName(categoryName)
        trackData.setGroupTypePost()
        trackData.setGroupId(articleInfo2!!.itemId)
        trackData.setGroupTitle(articleInfo2!!.title)
        trackData.setReply(commentBtnStatus == 21)
        trackData.extras.putString("reply_comment_id", commentId)
        trackData.extras.putStringArrayList("picture_url", imageUrls)
        if (isCommentSuccess) {
            trackData.extras.putString("result", "success")
        } else if ("cancel".equals(commentResultStatus, ignoreCase = true)) {
            trackData.extras.putString("result", "cancel")
        } else {
            trackData.extras.putString("result", "fail")
        }
        contentResponse?.data?.let {
            trackData.setGroupTitle(it.getMainTitle())
            trackData.setCurrentComments(it.getCommentCount())
            trackData.setReplyUid(it.getUserId())
        }
        if (section == 0 || section == 1) {
            trackData.setPositionDetail()
        } else if (section == 2) {
            trackData.setPositionList()
        }
        val mentionCache = commentDialog?.editText?.getCacheBean()
        if (mentionCache != null) {
            val mentionNames = mentionCache.mentionNames
            // with_at is 1 when at least one name is cached.
            val hasAtUsers = mentionNames != null && mentionNames.size > 0
            trackData.extras.putLong("with_at", if (hasAtUsers) 1L else 0L)
            if (mentionNames != null && mentionNames.size != 0) {
                // Joins the cached mention keys into a bracketed, comma-separated list: keys a and
                // b give "[a,b]", and no keys give "".
                val builder = TextHelper.newBuilderWithString("[")
                for (nameInfo in mentionNames.keys) {
                    if (!builder.toString().endsWith("[")) {
                        builder.append(",")
                    }
                    builder.append(nameInfo)
                }
                builder.append("]")
                trackData.extras.putString("at_user_id", builder.toString())
            } else {
                trackData.extras.putString("at_user_id", "")
            }
        }
        trackData.setGroupTopic(articleInfo2!!.groupTopic)
        trackEvent("comment_result", trackData.toBundle())
    }

    public override fun getLayoutId(): Int {
        return R.layout.article_detail_activity
    }

    public override fun afterBind() {}

    public override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onStart", false)
    }

    /**
     * Only the start trace is recorded for this callback.
     */
    public override fun onWindowFocusChanged(z: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ArticleDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(z)
    }
}
