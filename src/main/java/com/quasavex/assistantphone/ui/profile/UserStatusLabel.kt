/*
 * ConstraintLayout that shows a user's application status as a small rounded pill. Assigning
 * status rebuilds the children. A status listed in onlineStatusTypes gets a white background and a
 * bold single-line text view with the full description, plus a leading icon for every status
 * except Online. The text background is a gradient for InVoiceTeam and solid green otherwise, and
 * a null or unlisted status leaves the view empty and transparent.
 */
package com.quasavex.assistantphone.ui.profile

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.setMargins
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusType
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.roundToInt

internal class UserStatusLabel(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * Gradient colors for InVoiceTeam, paired by index with gradientPositions, so both arrays must
     * keep the same length.
     */
    private val gradientColors = intArrayOf(
        "#FF6B63".toColorInt(),
        "#FF5A96".toColorInt(),
        "#4369EE".toColorInt(),
    )
    /**
     * The middle color lands at 43% of the way along the gradient, not halfway.
     */
    private val gradientPositions = floatArrayOf(
        0f,
        0.43f,
        1f
    )

    var status: UserApplicationStatus? = null
        set(value) {
            // A status equal by equals() keeps the current views and skips the rebuild.
            if (field == value) return
            field = value
            removeAllViews()
            if (value != null && value.status in onlineStatusTypes) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // 18 * 2 = 36 dp, which at density 2.0 is 72f px; that is over half the label
                    // height, so the ends render as semicircles.
                    cornerRadius = dpToFloatPx(18 * 2)
                    setColor(Color.WHITE)
                }
                val isOnline = value.status == UserApplicationStatusType.Online.value
                val contentViewId = View.generateViewId()
                addView(
                    AppCompatTextView(context).apply {
                        id = contentViewId
                        setTextColor(Color.WHITE)
                        text = value.description_full
                        includeFontPadding = false
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        gravity = Gravity.CENTER_VERTICAL
                        // Non-Online labels get 22 dp start padding: the 16 dp icon starts 4 dp in
                        // and ends at 20 dp, leaving a 2 dp gap before the text.
                        setPadding(if (isOnline) dpToPx(3 * 2) else dpToPx(11 * 2), 0, dpToPx(3 * 2), 0)
                        background = if (value.status == UserApplicationStatusType.InVoiceTeam.value) {
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = dpToFloatPx(18 * 2)
                                orientation = GradientDrawable.Orientation.TL_BR
                                // setColors with positions exists only from API 29 (Q); before
                                // that setColors takes the colors alone and spaces them evenly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    setColors(gradientColors, gradientPositions)
                                } else {
                                    setColors(gradientColors)
                                    // 这种做法有风险，如果GradientDrawable的写法有变化会出问题，仅兼容版本的做法
                                    runCatching {
                                        val mGradientStateField =
                                            GradientDrawable::class.java.getDeclaredField("mGradientState")
                                        mGradientStateField.isAccessible = true
                                        val mGradientState = mGradientStateField.get(this)
                                        val mPositionsField =
                                            mGradientState.javaClass.getDeclaredField("mPositions")
                                        mPositionsField.set(mGradientState, gradientPositions)
                                    }
                                }
                            }
                        } else {
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = dpToFloatPx(18 * 2)
                                setColor("#49E17A".toColorInt())
                            }
                        }
                        // Width capped at 112 dp on one line, ending in an ellipsis when the
                        // description is longer.
                        maxWidth = dpToPx(56 * 2)
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        typeface = Typeface.DEFAULT_BOLD
                    },
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        dpToPx(10 * 2)
                    ).apply {
                        // Constraining all four sides to the parent centers the 20 dp tall text,
                        // and the 2 dp margin on every side shows the white background around it
                        // as a border.
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                        (dpToPx(1 * 2)).let {
                            setMargins(it)
                        }
                    }
                )
                if (!isOnline) {
                    addView(
                        SimpleDraweeView(context).apply {
                            // The icon URL comes from the status extras; when icon_url is null,
                            // null goes to setImageURI.
                            setImageURI(value.extra.icon_url?.phone_home_page)
                        },
                        LayoutParams(
                            dpToPx(8 * 2),
                            dpToPx(8 * 2)
                        ).apply {
                            // Tied to the text view's top, bottom and start, so the icon sits
                            // vertically centered inside the text's start padding.
                            topToTop = contentViewId
                            bottomToBottom = contentViewId
                            startToStart = contentViewId
                            setMarginStart(dpToPx(2 * 2))
                        }
                    )
                }
            } else {
                // No children and a transparent background, replacing any earlier white pill.
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

    /**
     * Rounds the scaled value: 3 * 2 = 6 dp at density 2.625 gives 15.75, stored as 16 px.
     */
    private fun dpToPx(dp: Int): Int {
        return dpToFloatPx(dp).roundToInt()
    }

    private fun dpToFloatPx(dp: Int): Float {
        return dp * resources.displayMetrics.density
    }

    companion object {
        private val onlineStatusTypes = arrayOf(
            UserApplicationStatusType.Online.value,
            UserApplicationStatusType.InGaming.value,
            UserApplicationStatusType.InVoiceTeam.value,
        )
    }
}
