/*
 * Animates the forum profile's collapsing header. On every AppBarLayout offset change it turns the
 * offset into a collapse ratio, from 0 when expanded to 1 when fully collapsed. That ratio lifts
 * and shrinks the avatar, lifts, shrinks and re-margins the user name, and fades the given
 * widgets. The activity supplies dp conversion, both interpolators, halfScreenWidth and
 * scrollThreshold. Both interpolators must be set before the first offset event, or the !! calls
 * throw.
 */
package app.assistant.ui

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding
import com.quasavex.assistantphone.ui.ForumProfileActivity
import kotlin.math.abs

class AppBarOffsetListener(
    private val binding: ActivityForumProfileBinding,
    private val widgets: List<View>,
    private val activity: ForumProfileActivity,
    private val initialX: Float,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to -totalScrollRange, so the ratio stays within 0 to 1.
        // A totalScrollRange of 0 gives NaN from the float division rather than an exception.
        val offset = verticalOffset.toFloat()
        // 计算折叠比例 (0 到 1)
        val ratio = abs(offset / appBarLayout.totalScrollRange)

        // --- 头像动画 ---
        val avatar = binding.ivUserAvatar
        avatar.run {
            // Y 位移：从 0 → 向上移动 60dp，按减速插值
            val yTranslation = -with(activity) { 60.dpToPx() }
            // Subtracting the offset, which is zero or negative, adds the scrolled distance back.
            // For example, at ratio 1 with an offset of -300px, translationY is the 60dp lift
            // scaled by the interpolator, plus 300px.
            translationY = (yTranslation * activity.startInterpolator!!.getInterpolation(ratio)) - offset

            // X 位移
            val startX = initialX
            val endX = activity.halfScreenWidth
            // 当 ratio=0 时, translationX=0
            // 当 ratio=1 时, translationX= -(startX / 2 - endX)
            translationX = -(startX / 2 - endX) * ratio

            // 缩放动画
            // 从 1.0 → 0.6
            val scale = 0.6f + 0.4f * (1 - ratio)
            // At ratio 0.5 the scale is 0.6 + 0.4 × 0.5 = 0.8.
            scaleX = scale
            scaleY = scale
        }

        // --- 标题动画 ---
        val title = binding.tvUserName
        title.run {
            // Margins are only animated while the first line is ellipsized, and a null layout
            // counts as not ellipsized. Once the name fits, the last margins set stay in place.
            if ((layout?.getEllipsisCount(0) ?: 0) > 0 && layoutParams is ConstraintLayout.LayoutParams) {
                // 调整 End Constraint 的 marginEnd
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                val originMarginRight = with(activity) { 36.dpToPx() }
                // At ratio 1 the end margin reaches 36 + 68 = 104dp and the start margin 36 + 88 =
                // 124dp. toInt truncates the pixel values.
                layoutParams.marginEnd = (with(activity) { 68.dpToPx() } * ratio + originMarginRight).toInt()

                val originMarginStart = with(activity) { 36.dpToPx() }
                layoutParams.marginStart = (with(activity) { 88.dpToPx() } * ratio + originMarginStart).toInt()

                // Reassigning the params is what makes the new margins take effect.
                setLayoutParams(layoutParams)
            }

            // 字体从 16sp → 14sp
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - 2 * ratio)

            // Y 位移：从 0 → 向上移动 112dp，按加速插值
            val yTranslation = -with(activity) { 112.dpToPx() }
            translationY = (yTranslation * activity.endInterpolator!!.getInterpolation(ratio)) - offset

            // X 位移：偏移中减去 scrollThreshold 值
            translationX = -(initialX / 2 - activity.scrollThreshold) * ratio
        }

        // --- 控件 渐隐 ---
        widgets.forEach { icon ->
            // 透明度：1 → 0
            icon.alpha = 1 - ratio
        }
    }
}
