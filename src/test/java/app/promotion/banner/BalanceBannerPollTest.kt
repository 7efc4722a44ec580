package app.promotion.banner

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import app.balance.banner.BalanceBannerHolder
import backend.P14Endpoints
import com.quasavex.assistantphone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wallet page's promotion banner: its poll task asks the pay server for the slot's banners and shows the usable ones. */
@RunWith(RobolectricTestRunner::class)
class BalanceBannerPollTest {

    @After
    fun tearDown() = P14Endpoints.reset()

    private fun pollOnce(shownBefore: Int): Pair<BalanceBannerHolder, BooleanArray> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.cj_pay_balance_banner_layout, null)
        val holder = BalanceBannerHolder(root, null, 0)
        holder.bannerView.visibility = shownBefore
        val finished = BooleanArray(1)
        holder.loadListener = BalanceBannerHolder.LoadListener { finished[0] = true }
        holder.bannerPollTask.run()
        val deadline = System.currentTimeMillis() + 10000
        while (!finished[0] && holder.bannerView.visibility == shownBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return holder to finished
    }

    @Test
    fun usableBannersFromThePayServerAreShownAndThePollEnds() {
        P14Endpoints.banners.add(arrayOf("https://img.example/a.png", "https://h5.example/a", "0", "3"))
        P14Endpoints.banners.add(arrayOf("https://img.example/b.gif", "https://h5.example/b", "0", "3"))
        P14Endpoints.banners.add(arrayOf("https://img.example/c.png", "https://h5.example/c", "2", "3"))
        P14Endpoints.banners.add(arrayOf("https://img.example/d.png", "sslocal://d", "1", "-1"))

        val (holder, finished) = pollOnce(View.GONE)

        assertEquals(View.VISIBLE, holder.bannerView.visibility)
        assertTrue(holder.hasBanner)
        assertEquals(2, holder.bannerView.itemCount)
        assertEquals(3000, holder.bannerView.currentAutoPlayTime)
        assertTrue(finished[0])
    }

    @Test
    fun aSlotWithNoUsableBannerKeepsTheBannerHidden() {
        P14Endpoints.banners.add(arrayOf("https://img.example/b.gif", "https://h5.example/b", "0", "3"))

        val (holder, _) = pollOnce(View.VISIBLE)

        assertEquals(View.GONE, holder.bannerView.visibility)
        assertFalse(holder.hasBanner)
        assertEquals(0, holder.bannerView.itemCount)
    }
}
