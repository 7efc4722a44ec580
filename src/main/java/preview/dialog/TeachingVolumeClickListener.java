/*
 * Toggles the teaching video between muted and full volume on each click. It then updates the
 * voice button icon and calls setUnmuted on the activity.
 */
package preview.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.ui.activity.TeachingActivity;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;
import com.quasavex.mrc.databinding.ActivityTeachingBinding;

public final class TeachingVolumeClickListener implements View.OnClickListener {
    public final TeachingActivity activity;
    public final AppCompatImageView voiceButton;

    public TeachingVolumeClickListener(TeachingActivity activity, AppCompatImageView voiceButton) {
        this.activity = activity;
        this.voiceButton = voiceButton;
    }

    @Override
    public final void onClick(View view) {
        VEVideoPlayer player = ((ActivityTeachingBinding) activity.getBinding()).videoPlayer;
        // Only an exact 0.0 counts as muted. A volume of 0.5 becomes 0.0, not 1.0.
        float volume = ((ActivityTeachingBinding) activity.getBinding()).videoPlayer.getVolume();
        // Toggle between muted and full volume
        player.setVolume(volume == 0.0F ? 1.0F : 0.0F);
        // The icon is chosen from the volume read back after setting it, so it shows the player's
        // reported state.
        voiceButton.setImageResource(((ActivityTeachingBinding) activity.getBinding()).videoPlayer.getVolume() == 0.0F
                ? R.drawable.vector_ic_voice_off : R.drawable.vector_ic_voice_on);
        // Called with 1 on every click, whether that click muted or unmuted the video.
        activity.setUnmuted(1);
    }
}
