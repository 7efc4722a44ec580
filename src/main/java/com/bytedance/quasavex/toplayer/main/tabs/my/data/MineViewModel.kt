/*
 * Keeps the personal tab's state in LiveData. Each private MutableLiveData is written only by its
 * own update method and read through a read-only LiveData field. Login state and badge start
 * false, the message count starts at zero, and the user starts as null.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.settings.bean.MineItem

class MineViewModel : ViewModel() {
    companion object {
        private const val TAG = "MineViewModel"
    }

    /**
     * Seeded once at construction from PersonItemsManager.getNewItem; updateCenterConfigData later
     * replaces the whole list.
     */
    private val _centerConfigData =
        MutableLiveData<List<MineItem>>(PersonItemsManager.getNewItem())

    val centerConfigData: LiveData<List<MineItem>> = _centerConfigData

    private val _loginState = MutableLiveData(false)
    val loginState: LiveData<Boolean> = _loginState

    private val _messageNum = MutableLiveData(0)
    val messageNum: LiveData<Int> = _messageNum

    private val _userLiveData = MutableLiveData<User?>()
    val userLiveData: LiveData<User?> = _userLiveData

    private val _isShowNewBadge = MutableLiveData(false)
    val isShowNewBadge: LiveData<Boolean> = _isShowNewBadge

    /**
     * Assigns value directly, so this and the other update methods must run on the main thread.
     */
    fun updateCenterConfigData(centerConfigData: List<MineItem>) {
        _centerConfigData.value = centerConfigData
    }

    fun updateLoginState(loginState: Boolean) {
        Logger.i(TAG, "updateLoginState.loginState: $loginState")
        _loginState.value = loginState
    }

    fun updateMessageNum(num: Int) {
        _messageNum.value = num
    }

    fun updateUser(username: String, avatar: String, registerTime: Long) {
        _userLiveData.value = User(username, avatar, registerTime)
    }

    fun updateRegisterTime(time: Long) {
        // Does nothing while no user is set, because the copy of null stays null; otherwise only
        // registerTime changes.
        _userLiveData.value = _userLiveData.value?.copy(registerTime = time)
    }

    fun updateShowNewBadge(isShow: Boolean) {
        _isShowNewBadge.value = isShow
    }
}
