package wheel.task

import com.contrarywind.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wheel.adapter.ArrayWheelAdapter

@RunWith(RobolectricTestRunner::class)
class WheelScrollTest {
    private fun genderWheel() = WheelView(RuntimeEnvironment.getApplication()).apply {
        setAdapter(ArrayWheelAdapter(listOf("female", "male")))
        setCyclic(false)
        setCurrentItem(0)
        itemHeight = 60f
    }

    @Test
    fun flingStopsBeforeTheLastItemAndTheSnapLandsOnIt() {
        val wheel = genderWheel()
        val last = (wheel.getItemsCount() - 1 - wheel.initPosition) * wheel.itemHeight
        val fling = SmoothScrollTask(wheel, -5000f)
        repeat(300) { fling.run() }
        assertTrue(wheel.totalScrollY <= last && wheel.totalScrollY > last - wheel.itemHeight)

        val snap = ItemScrollTask(wheel, (last - wheel.totalScrollY).toInt())
        repeat(300) { snap.run() }
        assertEquals(last, wheel.totalScrollY, 1.5f)
        assertEquals(1, wheel.getCurrentItem())
    }

    @Test
    fun flingTowardsTheTopNeverPassesTheFirstItem() {
        val wheel = genderWheel()
        val fling = SmoothScrollTask(wheel, 5000f)
        repeat(300) { fling.run() }
        assertEquals(0f, wheel.totalScrollY, 0f)
        assertEquals(0, wheel.getCurrentItem())
    }
}
