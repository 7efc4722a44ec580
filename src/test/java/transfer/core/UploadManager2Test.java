package transfer.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;
import backend.LanUploadEndpoints;
import upload.util.CharTable;

/** Job "upload": a file goes to the upload server in slices, with progress and its outcome. */
@RunWith(RobolectricTestRunner.class)
public class UploadManager2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private String base;

    /** Collects what the task reports; onTaskStarted is the failure callback. */
    static class Observer implements TaskObserver {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicLong uploaded = new AtomicLong();
        volatile TaskInfo finished;
        volatile TaskInfo failed;

        @Override
        public void onTaskStarted(TaskInfo info) {
            failed = info;
            done.countDown();
        }

        @Override
        public void onTaskFinished(TaskInfo info) {
            finished = info;
            done.countDown();
        }

        @Override
        public void onProgress(long unused, long uploadedBytes, long total, long partSize) {
            uploaded.set(uploadedBytes);
        }
    }

    @Before
    public void setUp() {
        base = LocalBackend.start();
        LanUploadEndpoints.capacityBytes = 8L << 30;
    }

    private File file(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), bytes);
        return file;
    }

    private Observer upload(File file, long sliceSize) throws Exception {
        Observer observer = new Observer();
        UploadConfig config = new UploadConfig(1, base, file.getPath(), null, observer);
        config.maxSize = sliceSize;
        config.extra = file.getName();
        UploadManager2.getInstance(context).enqueue(config);
        assertTrue(observer.done.await(30, TimeUnit.SECONDS));
        return observer;
    }

    @Test
    public void uploadsFileInSlicesThenKnowsItIsComplete() throws Exception {
        File file = file(2 * 1048576 + 700000);
        Observer observer = upload(file, 524288);
        assertNotNull(observer.failed == null ? "" : observer.failed.kind + observer.failed.getLog(), observer.finished);
        assertEquals(1000, observer.finished.kind);
        assertEquals(file.length(), observer.uploaded.get());
        LanUploadEndpoints.Entry stored = LanUploadEndpoints.files.get(CharTable.computeLabel(file.getPath(), context));
        assertTrue(stored.complete);
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(stored.file.toPath()));

        Observer again = upload(file, 524288);
        assertEquals(20202, again.finished.kind);
    }

    @Test
    public void missingFileFailsWithoutRequest() throws Exception {
        Observer observer = upload(new File(context.getCacheDir(), "gone.mp4"), 524288);
        assertEquals(1034, observer.failed.kind);
    }

    @Test
    public void serverWithoutRoomRefusesUpload() throws Exception {
        LanUploadEndpoints.capacityBytes = 400L << 20;
        Observer observer = upload(file(300000), 524288);
        assertEquals(20113, observer.failed.kind);
    }
}
