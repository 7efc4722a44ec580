/*
 * Stores one notification setting per row in a Room table: either an app, identified by its
 * Android and iOS package names, or a switch row whose package names are one of the reserved
 * constants. Every mapped setter except the one for id also stamps updateTime with the current
 * time, so the row records when it was last changed. isSwitchOn reads state, and the is…Switch
 * checks read both package names. Four fields carry Gson's @Expose, and toString prints a shorter
 * form for main and app switch rows.
 */
package com.bytedance.pvr.notification.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose

@Keep
@Entity(tableName = Notify.TABLE_NAME)
class Notify() {

    /**
     * The column-name constants are shared with the DAO queries, so renaming one changes the SQL
     * as well as the schema.
     */
    companion object {
        const val TABLE_NAME = "notify_table"

        const val ID = "id"

        const val ICON_URL = "icon"
        // 2 is on
        const val STATE = "state"
        const val APP_NAME = "app_name"
        const val ANDROID_PKG_NAME = "android_package_name"
        const val IOS_PKG_NAME = "ios_package_name"
        const val SN = "sn"
        const val UID = "uid"
        const val UPDATE_TIME = "update_time"

        /**
         * A row counts as one of these switches only when both androidPkgName and iosPkgName equal
         * the same constant.
         */
        const val MAIN_SWITCH_PKG_NAME = "pvr.assistant.main_switch"
        const val PHONE_PKG_NAME = "pvr.assistant.phone"
        const val SMS_PKG_NAME = "pvr.assistant.sms"
        const val APP_SWITCH_PKG_NAME = "pvr.assistant.app_switch"
    }

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new rowid on insert.
     * NotifyDao copies the stored id onto incoming objects before it calls update.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0


    @Expose
    @ColumnInfo(name = STATE)
    var state: Int = 0
        set(value) {
            // This assignment goes to the backing field, so it does not recurse. Writing any
            // mapped property refreshes updateTime.
            field = value
            updateTime = System.currentTimeMillis()
        }

    @Expose
    @ColumnInfo(name = APP_NAME)
    var appName: String = ""
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    @Expose
    @ColumnInfo(name = ANDROID_PKG_NAME)
    var androidPkgName: String = ""
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    @Expose
    @ColumnInfo(name = IOS_PKG_NAME)
    var iosPkgName: String = ""
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    @ColumnInfo(name = ICON_URL)
    var icon: String? = null
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    @ColumnInfo(name = SN)
    var sn: String = ""
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    @ColumnInfo(name = UID)
    var uid: String = ""
        set(value) {
            field = value
            updateTime = System.currentTimeMillis()
        }

    /**
     * A property initializer sets the backing field directly, so -1 holds only until the init
     * block runs. Code that needs to know whether a value was stored should not rely on -1.
     */
    @ColumnInfo(name = UPDATE_TIME)
    var updateTime: Long = -1

    init {
        // Because init runs after the property initializers, a new Notify starts with updateTime
        // set to the construction time.
        updateTime = System.currentTimeMillis()
    }

    /**
     * Both names must match. A row whose Android name is the constant but whose iOS name differs
     * is not the main switch.
     */
    fun isMainSwitch(): Boolean {
        return androidPkgName == MAIN_SWITCH_PKG_NAME
                && iosPkgName == MAIN_SWITCH_PKG_NAME
    }

    fun isPhoneCallSwitch(): Boolean {
        return androidPkgName == PHONE_PKG_NAME
                && iosPkgName == PHONE_PKG_NAME
    }

    fun isSmsSwitch(): Boolean {
        return androidPkgName == SMS_PKG_NAME
                && iosPkgName == SMS_PKG_NAME
    }

    fun isAppSwitch(): Boolean {
        return androidPkgName == APP_SWITCH_PKG_NAME
                && iosPkgName == APP_SWITCH_PKG_NAME
    }

    /**
     * Only 2 means on. Every other value, including the default 0, reads as off.
     */
    fun isSwitchOn(): Boolean {
        return state == 2
    }


    /**
     * Only main and app switch rows get the short form. Phone and SMS switch rows fall through to
     * the full Notify format.
     */
    override fun toString(): String {
        if (isMainSwitch()) {
            return "MainSwitch(id=$id" +
                    ", state=$state" +
                    ", sn='$sn'" +
                    ", uid='$uid'" +
                    ", update_time='$updateTime')"
        }
        if (isAppSwitch()) {
            return "AppSwitch(id=$id" +
                    ", state=$state" +
                    ", sn='$sn'" +
                    ", uid='$uid'" +
                    ", update_time='$updateTime')"
        }
        return "Notify(id=$id" +
                ", appName=$appName" +
                ", androidPkgName=$androidPkgName" +
                ", iOSPkgName=$iosPkgName" +
                ", icon=$icon" +
                ", state=$state" +
                ", sn='$sn'" +
                ", uid='$uid'" +
                ", update_time='$updateTime')"
    }
}
