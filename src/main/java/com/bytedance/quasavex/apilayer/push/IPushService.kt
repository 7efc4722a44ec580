/*
 * Contract for the push-notification service, looked up as an IService, covering settings updates,
 * channel registration, per-switch on and off states, and a frontier message listener. Most
 * suspend methods have default bodies, so an implementation only has to supply updateSettings,
 * registerChannel, isPushSwitchNotSet and registerFrontierPush.
 */
package com.bytedance.quasavex.apilayer.push

import android.content.Context
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IPushService : IService {
    fun updateSettings(context: Context, bundle: JSONObject?)
    fun registerChannel(isOpen: Boolean)
    /**
     * Unless overridden, every setter here returns false, and the status getter returns a failed
     * result with no switches.
     */
    suspend fun setVRPushStatus(name:String, isOpen:Boolean):Boolean{return false}
    //推送:是否未设置
    suspend fun isPushSwitchNotSet(context: Context?, name:String?):Boolean
    //获取所有子开关的状态
    suspend fun getPushSwitchStatus(context: Context?):PushSwitchStatus{return PushSwitchStatus(false,null)}
    suspend fun setPushSwitchStatus(context: Context?, name:String?, isOpen:Boolean):Boolean{return false}

    suspend fun setEmailPushStatus(pushType:Int, isOpen:Boolean):Boolean{return false}

    //根据推送状态判断是否需要弹窗
    suspend fun shouldShowMarketDialogByPushStatus(context:Context, key: String, finishKey:String, coins:Int):Boolean{return false}

    /**
     * Returns an empty string when not overridden.
     */
    fun encryptStr(sourceStr:String):String{ return ""}
    fun registerFrontierPush(listener: OnMessageReceiveListener)
}
