package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import app.cashier.model.GaltaNorIdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The ID type list is single-choice: a tap selects only that row, reports it, and posts its type code. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorIdSelectorAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tappingARowSelectsOnlyItAndPostsItsLabel() {
        val posted = mutableListOf<Any?>()
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) { if (msg.what == 42) posted += msg.obj }
        }
        val picked = mutableListOf<GaltaNorIdType>()
        val adapter = GaltaNorIdSelectorAdapter(activity, handler)
        adapter.selectListener = GaltaNorIdSelectorAdapter.IdSelectListener { picked += it }
        GaltaNorIdType.values().forEachIndexed { i, type -> adapter.idPairs.add(Pair(type, i == 0)) }

        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, 0) as GaltaNorIdSelectorAdapter.GaltaNorIdSelectorViewHolder
        adapter.onBindViewHolder(holder, 3)
        assertEquals("Passport", holder.descText.text.toString())
        assertEquals(View.GONE, holder.selectedIcon.visibility)

        holder.itemView.performClick()
        assertEquals(listOf(false, false, false, true, false, false), adapter.idPairs.map { it.second })
        assertEquals(listOf(GaltaNorIdType.PASSPORT), picked)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf<Any?>("PASSPORT"), posted)
    }
}
