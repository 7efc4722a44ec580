package app.display.mirror;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ss.cast.source.api.ByteCastSource;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "mirror the phone screen": the capture consent becomes the projection the cast source mirrors. */
@RunWith(RobolectricTestRunner.class)
public class VirtualDisplayRunnableTest {
    @Test
    public void consentResultGoesToTheMirrorControllerBeforeTheNextStep() {
        VirtualDisplayManager manager = new VirtualDisplayManager(RuntimeEnvironment.getApplication());
        ByteCastSource source = new ByteCastSource();
        AtomicBoolean next = new AtomicBoolean();
        new VirtualDisplayRunnable(manager, Activity.RESULT_OK, new Intent(), source,
                () -> next.set(source.getMirrorController().getMediaProjection() == manager.mediaProjection)).run();
        assertSame(manager.mediaProjection, source.getMirrorController().getMediaProjection());
        assertTrue(next.get());
    }
}
