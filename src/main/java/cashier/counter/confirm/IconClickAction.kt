package cashier.counter.confirm

import android.widget.ImageView
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment

/**
 * Image click handler that opens the pay-type info returned by F0, when there is one.
 */
class IconClickAction(private val fragment: CJPayMethodFragment) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        val galtaNorPayTypeInfo = fragment.s?.F0()
        if (galtaNorPayTypeInfo != null) {
            val cJCounterInterface = fragment.s
            cJCounterInterface?.i0(galtaNorPayTypeInfo)
        }
    }
}
