/*
 * Builds the personal tab's item list from the newPersonItems setting read through
 * SettingsManager, copying its entries into a fresh mutable list.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.data

import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistant.settings.CommonSettings
import com.quasavex.assistant.settings.bean.MineItem

object PersonItemsManager {

    fun getNewItem():MutableList<MineItem>{
        val personItems  = mutableListOf<MineItem>()
        val settingsManager = SettingsManager.obtain(CommonSettings::class.java)
        val newPersonItems = settingsManager.newPersonItems()
        // If the setting is absent, the returned list is empty.
        newPersonItems?.let {
            personItems.addAll(newPersonItems.list)
        }
        return personItems
    }
}
