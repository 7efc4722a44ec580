/*
 * Defines the int type codes used by layer events and the contract each event exposes: its type,
 * typed or raw parameters, and a handled flag that can be read and set. Per the grouping comments,
 * 1xx codes belong to playback, 2xx can be sent at any time, 3xx cover controls and fullscreen,
 * 400s are forwarded from the host Activity, and 500s come from network state. The constants are
 * implicitly public static final.
 */
package com.ss.android.videoshop.event;

/**
 * Each code is a plain int, so a new code should not reuse a value already listed, or two event
 * kinds would share one type. Declaration order does not follow numeric order; for example, 300 is
 * declared after 301 and 303 to 306.
 */
public interface IVideoLayerEvent {

    /*********
     * 以下事件必须給视频层发
     *********/

    // 尝试播放视频
    static final int VIDEO_LAYER_EVENT_TRY_PLAY = 100;

    // 视频已经释放，在视频释放的时候发
    int VIDEO_LAYER_EVENT_VIDEO_RELEASE = 101;

    // 视频播放完成
    int VIDEO_LAYER_EVENT_PLAY_COMPLETE = 102;

    // 视频在不应该播放的网络环境下触发拦截
    int VIDEO_LAYER_EVENT_INTERCEPT_PLAY = 103;

    // 视频开始播放的时候发
    int VIDEO_LAYER_EVENT_PLAY_START = 104;

    // 视频正在播放
    int VIDEO_LAYER_EVENT_PLAY_PLAYING = 105;

    // 视频暂停的时候发
    int VIDEO_LAYER_EVENT_PLAY_PAUSE = 106;

    // 视频开始buffer
    int VIDEO_LAYER_EVENT_BUFFER_START = 107;

    // 视频更新buffer
    int VIDEO_LAYER_EVENT_BUFFER_UPDATE = 108;

    // 视频结束buffer
    int VIDEO_LAYER_EVENT_BUFFER_END = 109;

    // 视频准备播放
    int VIDEO_LAYER_EVENT_PLAY_PREPARE = 110;

    // 视频准备完成
    int VIDEO_LAYER_EVENT_PLAY_PREPARED = 111;

    // 视频开始渲染
    int VIDEO_LAYER_EVENT_RENDER_START = 112;

    // 视频播放错误
    int VIDEO_LAYER_EVENT_PLAY_ERROR = 113;

    // 视频循环播放重新开始
    int VIDEO_LAYER_EVENT_LOOP_START = 114;

    // 视频开始释放
    int VIDEO_LAYER_EVENT_VIDEO_PRE_RELEASE = 115;

    // 视频加载错误
    int VIDEO_LAYER_EVENT_VIDEO_LOAD_ERROR = 116;

    // 视频流变化
    int VIDEO_LAYER_EVENT_STREAM_CHANGED = 117;

    // 视频已经返回VideoModel
    int VIDEO_LAYER_EVENT_FETCHED_VIDEO_MODEL = 118;

    // 视频自动清晰度变化
    int VIDEO_LAYER_EVENT_AUTO_RESOLUTION_CHANGE = 119;

    // 卡顿次数
    int VIDEO_LAYER_EVENT_BUFFER_COUNT_CHANGE = 121;

    //第一次播放开始
    int VIDEO_LAYER_EVENT_FIRST_PLAY_START = 122;

    /* 播放相关事件结束 */

    /*********
     * 以下消息需要不限与视频播放过程可以任意时刻发
     *********/

    // 播放进度变化
    int VIDEO_LAYER_EVENT_PROGRESS_CHANGE = 200;

    // 清晰度切换事件
    int VIDEO_LAYER_EVENT_DEFINITION_CHANGE = 201;

    // 视频重播
    int VIDEO_LAYER_EVENT_REPLAY = 202;

    // 视频重试
    int VIDEO_LAYER_EVENT_RETRY = 203;

    // 视频播放事件
    @Deprecated
    int VIDEO_LAYER_EVENT_RESUME = 204;

    // 视频暂停事件
    @Deprecated
    int VIDEO_LAYER_EVENT_AUTO_PAUSE = 205;

    // 视频恢复播放
    @Deprecated
    int VIDEO_LAYER_EVENT_AUTO_RESUME = 206;

    // seek start
    int VIDEO_LAYER_EVENT_SEEK_START = 207;

    // seek complete
    int VIDEO_LAYER_EVENT_SEEK_COMPLETE = 208;

    // 视频播放速度改变
    int VIDEO_PLAY_SPEED_CHANGE = 209;

    // 根据画质url选择的清晰度变化事件
    int VIDEO_LAYER_EVENT_DEFINITION_CHANGE_BY_QUALITY = 210;

    // 弹幕遮罩信息
    int VIDEO_LAYER_EVENT_BARRAGE_MASK_INFO = 211;

    // 外挂字幕信息
    int VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_INFO = 212;

    // 字幕文件路径信息
    int VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_PATH_INFO = 213;

    // 画面帧绘制信息
    int VIDEO_LAYER_EVENT_FRAME_DRAW = 215;

    // 外挂字幕切换完成
    int VIDEO_LAYER_EVENT_EXTERNAL_SUBTITLES_SWITCH_COMPLETE = 216;

    /* 播放相关事件结束 */

    /*********
     * 以下消息与控制条相关
     *********/
    @Deprecated
    int VIDEO_LAYER_EVENT_MEDIAVIEW_INIT = 303;

    // mediaView点击事件
    int VIDEO_LAYER_EVENT_MEDIAVIEW_CLICK = 304;

    // toolbar show
    @Deprecated
    int VIDEO_LAYER_EVENT_TOOLBAR_SHOW = 305;

    // toolbar hide
    @Deprecated
    int VIDEO_LAYER_EVENT_TOOLBAR_HIDE = 306;
    /* 控制层事件结束 */

    /*********
     * 以下消息代表沉浸式视频播放状态信息，在播放过程中可以任意时刻发，
     *********/
    // 手势事件
    @Deprecated
    int VIDEO_LAYER_EVENT_VIDEO_GESTURE = 301;


    // 视频沉浸式播放事件
    int VIDEO_LAYER_EVENT_FULLSCREEN_CHANGE = 300;


    // 视频自动播放
    @Deprecated
    int VIDEO_LAYER_EVENT_AUTO_PLAY = 302;

    // video backpressed
    int VIDEO_LAYER_EVENT_FULLSCREEN_BACK_PRESSED = 307;

    // video keyDown
    int VIDEO_LAYER_EVENT_FULLSCREEN_KEY_DOWN = 308;

    // video keyUp
    int VIDEO_LAYER_EVENT_FULLSCREEN_KEY_UP = 309;

    // 视频keyLong press
    int VIDEO_LAYER_EVENT_FULLSCREEN_KEY_LONG_PRESS = 310;

    // 选择videoInfo播放
    int VIDEO_LAYER_EVENT_SELECT_VIDEOINFO_TO_PLAY_V2 = 311;

    // 沉浸式播放竖屏视频转动画结束后发
    int VIDEO_LAYER_EVENT_PORTRAIT_FULLSCREEN_ANIMATION_END = 312;

    // 调整播放器内部View布局
    int VIDEO_LAYER_EVENT_ADJUST_VIDEO_VIEW_LAYOUT = 313;
    /* 沉浸式视频播放状态事件结束 */


    /*********
     * 以下消息由宿主Activity透传，再转发给各个视频层
     *********/
    int VIDEO_LAYER_EVENT_CONFIG_CHANGE = 400;

    /**
     * The codes from 401 to 406 follow the Activity lifecycle order: create, start, resume, pause,
     * stop, destroy.
     */
    int VIDEO_LAYER_EVENT_LIFECYCLE_CREATE = 401;

    int VIDEO_LAYER_EVENT_LIFECYCLE_START = 402;

    int VIDEO_LAYER_EVENT_LIFECYCLE_RESUME = 403;

    int VIDEO_LAYER_EVENT_LIFECYCLE_PAUSE = 404;

    int VIDEO_LAYER_EVENT_LIFECYCLE_STOP = 405;

    int VIDEO_LAYER_EVENT_LIFECYCLE_DESTROY = 406;

    /**
     * Sits in the host-forwarded 400 group next to the lifecycle codes.
     */
    int VIDEO_LAYER_EVENT_WINDOW_FOCUS_CHANGE = 407;

    /*********
     * 以下消息由网络状态触发
     *********/
    int VIDEO_LAYER_EVENT_NETWORK_CHANGE = 500;

    /**
     * Declared in the network-triggered 500 group even though its name refers to video info.
     */
    int VIDEO_LAYER_EVENT_VIDEO_INFO_READY = 501;

    /**
     * Returns one of the codes above. OrientationChangeEvent, for example, reports 400, the
     * config-change code.
     */
    int getType();

    <T> T getParam(Class<T> clazz);

    /**
     * Untyped counterpart of getParam(Class); the caller must know what the object is.
     */
    Object getParams();

    /**
     * Reads the flag that setHandled writes on the same event instance.
     */
    boolean isHandled();

    /**
     * Lets a receiver mark the event as handled; any later check through isHandled sees the new
     * value.
     */
    void setHandled(boolean handled);


}
