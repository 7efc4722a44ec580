package com.quasavex.assistantphone.store

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import backend.P23Endpoints
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistantphone.store.bean.StoreBean
import com.quasavex.assistantphone.ui.ShopSearchActivity
import com.quasavex.assistantphone.ui.fragment.StoreFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The older store home list: its sections come from the store server; search opens the store search. */
@RunWith(RobolectricTestRunner::class)
class StoreHomeTest {
    @Test
    fun storeHomeShowsTheServersSectionsAndOpensCategories() {
        P23Endpoints.reset()
        P23Endpoints.addApp("a1", "Beat Run", 0, "Pcoin", 3, 7, 10)
        P23Endpoints.addApp("a2", "Zen Garden", 60, "Pcoin", 3, 7, 50)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = 0x7f0f1235 }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction().add(container.id, StoreFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_container)

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<StoreBean, *>
        waitOnMainLooper { adapter.data.isNotEmpty() }
        assertEquals(listOf("Zen Garden", "Beat Run"), adapter.data.single().listData.map { it.appName })
        // A section is Serializable, items and all.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(adapter.data.single())

        host.findViewById<android.view.View>(R.id.search).performClick()
        assertEquals(ShopSearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun storeHomeIsBuiltAgainWhenItsTabComesBack() {
        P23Endpoints.reset()
        P23Endpoints.addApp("a1", "Beat Run", 0, "Pcoin", 3, 7, 10)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = 0x7f0f1235 }
        host.setContentView(container)
        val store = StoreFragment()
        host.supportFragmentManager.beginTransaction().add(container.id, store).commitNow()

        // A tab switch away and back (what a pager of tabs does) destroys the store's view and builds it again.
        host.supportFragmentManager.beginTransaction().detach(store).commitNow()
        host.supportFragmentManager.beginTransaction().attach(store).commitNow()

        @Suppress("UNCHECKED_CAST")
        val adapter = host.findViewById<RecyclerView>(R.id.rv_container).adapter as BaseQuickAdapter<StoreBean, *>
        waitOnMainLooper { adapter.data.isNotEmpty() }
        assertEquals(listOf("Beat Run"), adapter.data.single().listData.map { it.appName })
    }
}
