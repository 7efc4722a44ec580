package com.ss.android.vesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.vesdk.camera.ICameraCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VERecorderTest {
    private Context context;
    private String workspace;
    private final List<Integer> done = new ArrayList<>();
    private final VEListener.VECallListener recordDone = new VEListener.VECallListener() {
        @Override
        public void onDone(int ret) {
            done.add(ret);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        workspace = new File(context.getFilesDir(), "ve").getPath();
        VESDK.init(context, workspace);
    }

    private VERecorder initedRecorder() {
        VERecorder recorder = new VERecorder(workspace, context);
        int ret = recorder.init((ICameraCapture) null,
                new VEVideoEncodeSettings.Builder(1).setVideoRes(1280, 720).build(),
                new VEAudioEncodeSettings(), new VEPreviewSettings());
        assertEquals(0, ret);
        return recorder;
    }

    /** Job: the recorder previews, records two fragments, reports each start and stop, then drops the last one. */
    @Test
    public void recordsFragmentsAndDeletesTheLast() {
        VERecorder recorder = initedRecorder();
        assertEquals(VERecorder.Status.INTED, recorder.getRecordStatus());

        recorder.startPreviewAsync(new Surface(new SurfaceTexture(0)), null);
        ShadowLooper.idleMainLooper();
        assertEquals(VERecorder.Status.RUNNING, recorder.getRecordStatus());

        recorder.startRecordAsync(1f, recordDone);
        ShadowLooper.idleMainLooper();
        assertEquals(VERecorder.Status.RECORDING, recorder.getRecordStatus());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        recorder.stopRecordAsync(recordDone);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0, 0), done);
        assertEquals(1, recorder.getRecordCount());
        assertEquals(2000, recorder.getEndFrameTime());

        recorder.startRecordAsync(2f, null);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        recorder.stopRecordAsync(null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, recorder.getRecordCount());
        assertEquals(2500, recorder.getEndFrameTime());

        recorder.deleteLastFrag();
        assertEquals(1, recorder.getRecordCount());
        assertEquals(2000, recorder.getEndFrameTime());
    }

    /** A recorder is set up once: a second init is refused. */
    @Test
    public void secondInitIsRefused() {
        VERecorder recorder = initedRecorder();
        assertEquals(-105, recorder.init((ICameraCapture) null,
                new VEVideoEncodeSettings.Builder(1).build(), new VEAudioEncodeSettings(), new VEPreviewSettings()));
    }

    /** Recording into an mp4 needs a path; an empty one is refused before anything records. */
    @Test
    public void mp4RecordNeedsAPath() {
        VERecorder recorder = initedRecorder();
        assertEquals(-100, recorder.startRecord("", 1f));
        assertEquals(VERecorder.Status.INTED, recorder.getRecordStatus());
    }

    /** A recorder needs a workspace. */
    @Test
    public void emptyWorkspaceIsRejected() {
        try {
            new VERecorder("", context);
            fail();
        } catch (VEException e) {
            assertNotNull(e.getMsgDes());
            assertTrue(e.getMessage().startsWith("-100"));
        }
    }
}
