/*
 * Defines the integer ids for layer commands plus the two accessors every command exposes. The ids
 * are grouped by hundreds: 1xx screen mode, 2xx playback and quality, 3xx deprecated list and
 * recommendation events, and 4xx layout, LUT and super-resolution strategy, though that block is
 * not declared in numeric order.
 */
package com.ss.android.videoshop.command;

public interface IVideoLayerCommand {

    /**
     * Every id here is distinct; a new constant must not reuse a value, since commands carry only
     * this number to identify themselves.
     */
    int VIDEO_HOST_CMD_ADJUST_VIDEO_VIEW_LAYOUT = 400;

    /**
     * 用于 init 播放器 SR Strategy Config
     */
    int INIT_VIDEO_HOST_CMD_CONFIG_SR_STRATEGY = 402;
    /**
     * 用于 update 播放器 SR Strategy Config
     */
    int UPDATE_VIDEO_HOST_CMD_CONFIG_SR_STRATEGY = 403;
    /*LUT调色命令*/
    int VIDEO_HOST_CMD_LUT_ADJUST = 401;
    // 返回上一级页面
    @Deprecated
    int VIDEO_HOST_CMD_GOBACK = 101;
    // 打开全屏
    int VIDEO_HOST_CMD_FULLSCREEN = 102;
    // 进入全屏
    int VIDEO_HOST_CMD_ENTER_FULLSCREEN = 103;
    // 退出全屏
    int VIDEO_HOST_CMD_EXIT_FULLSCREEN = 104;
    // 全屏状态变化通知
    @Deprecated
    int VIDEO_HOST_CMD_NOFITY_FULLSCREEN = 105;
    // 短视频长视频发送清晰度
    int VIDEO_HOST_CMD_CONFIG_RESOLUTION = 211;
    // 短视频播放失败重试命令
    @Deprecated
    int VIDEO_HOST_CMD_RETRY = 212;
    // 播放器设置播放音量
    int VIDEO_HOST_CMD_SET_VOLUME = 213;
    // 播放器重新播放
    int  VIDEO_HOST_CMD_REPLAY = 214;
    // 播放器本地点击播放
    @Deprecated
    int VIDEO_HOST_CMD_CLICK_PLAY = 215;
    // 播放器设置播放速度
    int VIDEO_HOST_CMD_SET_PLAYBACK_PARAMS = 216;
    // 播放速度变化
    int VIDEO_HOST_CMD_PLAY_SPEED_CHANGE = 217;
    // 改变播放器静音状态
    int VIDEO_HOST_CMD_MUTE = 218;
    // 更新引擎options
    int VIDEO_HOST_CMD_ENGINE_OPTION = 219;
    // 更改短视频循环属性
    int VIDEO_HOST_CMD_LOOP_CHANGE = 220;
    // 更新短视频是否需要屏幕常亮
    int VIDEO_HOST_CMD_KEEP_SCREEN = 221;
    // 按清晰度描述切换清晰度
    int VIDEO_HOST_CMD_CONFIG_RESOLUTION_BY_QUALITY = 222;
    // 设置超解开关
    int VIDEO_HOST_CMD_VIDEO_SR_CHANGE = 223;
    @Deprecated
    int VIDEO_HOST_CMD_SHOW_CLARITY_LIST=300;
    @Deprecated
    int VIDEO_HOST_CMD_LONG_VIDEO_RECOMMEND_SHOW=301;
    @Deprecated
    int VIDEO_HOST_CMD_LONG_VIDEO_RECOMMEND_CLICK=302;
    @Deprecated
    int VIDEO_HOST_CMD_LONG_VIDEO_RECOMMEND_CANCEL=303;

    // seek start
    @Deprecated
    int VIDEO_HOST_CMD_SEEK_START = 210;
    // 拖动
    int VIDEO_HOST_CMD_SEEK = 209;
    // 暂停播放器
    int VIDEO_HOST_CMD_PAUSE = 208;
    // 开始播放
    int VIDEO_HOST_CMD_PLAY = 207;

    /**
     * One of the ids above; concrete commands fix it in their constructors.
     */
    int getCommand();

    /**
     * Free-form payload; commands that keep their data in typed fields leave this null.
     */
    Object getParams();
}
