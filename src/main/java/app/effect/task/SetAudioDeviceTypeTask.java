/*
 * Turns a device type into the boolean flag that setAudioDeviceType on the recorder's mEffect
 * takes, at the moment run executes.
 */
package app.effect.task;

import com.ss.android.ttve.model.VEAudioDeviceType;
import com.ss.android.vesdk.TERecorder;

public final class SetAudioDeviceTypeTask implements Runnable {
    public final TERecorder listener;
    public final VEAudioDeviceType deviceType;

    public SetAudioDeviceTypeTask(TERecorder listener, VEAudioDeviceType deviceType) {
        this.listener = listener;
        this.deviceType = deviceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // True only for VEAudioDeviceType.DEFAULT; every other type, and null, sends false.
        this.listener.mEffect.setAudioDeviceType(this.deviceType == VEAudioDeviceType.DEFAULT);
    }
}
