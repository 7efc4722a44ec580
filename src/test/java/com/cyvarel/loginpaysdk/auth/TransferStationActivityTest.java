package com.cyvarel.loginpaysdk.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferStationActivityTest {

    /** Job: the trampoline closes at once; opened on the main display it starts nothing else. */
    @Test
    public void finishesAndStaysOnMainDisplay() {
        TransferStationActivity activity = Robolectric.buildActivity(TransferStationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(TransferStationActivity.isOnOtherDisplay(activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
