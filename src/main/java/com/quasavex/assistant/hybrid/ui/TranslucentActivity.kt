/*
 * Hosts a Spark popup inside a transparent, edge-to-edge activity that lives only as long as the
 * popup's page. On Android O only, it uses reflection to check whether the window theme is
 * translucent or floating, and if so clears the activity's requested orientation before the base
 * onCreate runs.
 */
package com.quasavex.assistant.hybrid.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import java.lang.reflect.Field
import java.lang.reflect.Method

class TranslucentActivity : FragmentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // On Android O, reset the orientation of translucent or floating activities via reflection.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      var isTranslucentOrFloating = false
      try {
        val styleableRes =
          Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
        val typedArray: TypedArray = obtainStyledAttributes(styleableRes)
        try {
          val method: Method =
            ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
          method.isAccessible = true
          // The method is static, so it is invoked with a null receiver.
          isTranslucentOrFloating = method.invoke(null, typedArray) as Boolean
          method.isAccessible = false
        } finally {
          typedArray.recycle()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      if (isTranslucentOrFloating) {
        var fixed = true
        try {
          val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
          field.isAccessible = true
          (field.get(this) as ActivityInfo).screenOrientation =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          field.isAccessible = false
        } catch (e: Exception) {
          e.printStackTrace()
          // The flag only feeds the log line below.
          fixed = false
        }
        Logger.d("AndroidOTranslucentFixUtils", "onCreate fixOrientation when Oreo, result = $fixed")
      }
    }
    super.onCreate(savedInstanceState)
    // Content draws under the status bar, and the status bar icons use the dark style.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    window.statusBarColor = Color.TRANSPARENT
    val context =
      intent.getParcelableExtra<Parcelable>("sparkContext") as? SparkContext ?: return finish()
    // Finishing on page destroy keeps this host from outliving its popup.
    context.withMultiLoadCallback(object : AbsLoadCallback() {
      override fun onPageDestroy(sparkContext: SparkContext) {
        super.onPageDestroy(sparkContext)
        finish()
      }
    })
    Spark.showPopup(this, context)
  }
}
