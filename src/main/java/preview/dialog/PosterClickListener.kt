/*
 * Opens TeachingActivity when the poster image is clicked, passing the video path from the view's
 * tag and "record_review" as the source stage; clicks on other views are ignored.
 */
package preview.dialog

import android.content.Intent
import android.view.View
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity
import com.quasavex.mrc.business.ui.activity.TeachingActivity

class PosterClickListener(
    private val activity: MrcPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_poster -> {
                // The tag must hold a String, or this cast throws.
                val path: String = v.tag as String
                val intent = Intent(activity, TeachingActivity::class.java)
                intent.putExtra("video_path", path)
                intent.putExtra("from_stage", "record_review")
                activity.startActivity(intent)
            }
        }
    }
}
