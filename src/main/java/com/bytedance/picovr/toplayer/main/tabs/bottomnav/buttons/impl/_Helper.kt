/*
 * Loads a drawable resource onto a text view as its top icon at 36 dp square and starts it if it
 * is animatable. The last resource id is kept in a view tag, so a repeated call with the same id
 * does nothing.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.utils.dpToPx

import com.quasavex.assistantphone.R

object _Helper {
    private var AnimationResourceKey: Int = R.id.view_tag_key_animation_resource_id
    private fun fire(drawable: Drawable) {
        (drawable as? Animatable)?.start()
    }

    fun TextView.setTopDrawable(drawable: Drawable) {
        setCompoundDrawables(null, drawable, null, null)
    }

    // 设置底部导航栏的图标
    fun setupDrawable(integer: Int?, v: TextView, needAnimate: Boolean = true) {
        // 同一资源已设置时跳过
        if (integer != null && v.getTag(AnimationResourceKey) != integer) {
            // The tag is written before loading, so an id whose drawable comes back null is still
            // skipped next time.
            v.setTag(AnimationResourceKey, integer)
            val res = v.resources

            ResourcesCompat.getDrawable(res, integer, null)?.also {
                val size = dpToPx(v.context, 36f)
                // setCompoundDrawables uses the bounds as given, so these bounds set the icon's
                // size.
                it.setBounds(0, 0, size, size)
                v.setTopDrawable(it)
                if (needAnimate)
                    fire(it)
            }
        }
    }
}
