/*
 * Runs uploads on a shared, lazily built thread pool. enqueue hands a config to a worker that
 * creates an UploadRunner and registers it in tasks so cancel can reach it. The worker then checks
 * the file's label and length and asks for upload info. It uploads the returned byte ranges slice
 * by slice, retries the whole request on exceptions, and reports the outcome through runner.finish
 * before removing the task. The manager is one shared instance whose application context is set by
 * the first non-null context given.
 */
package transfer.core;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import transfer.task.SliceListener;
import transfer.task.UploadRunner;
import transfer.task.UploadTask;
import upload.core.ByteRange;
import upload.core.SliceQueue;
import upload.core.Uploader;
import upload.result.UploadResult;
import upload.util.CharTable;
import upload.util.FileUtils;
import upload.util.NamedThreadFactory;

public class UploadManager2 {
    /**
     * In-flight tasks keyed by task id, guarded by the map's own monitor: a worker adds its runner
     * on start and removeTask drops it at the end.
     */
    public final Map<Long, UploadTask> tasks = new HashMap<>();
    public Context context = null;

    public static volatile UploadManager2 instance = null;

    public static void removeTask(UploadManager2 uploadManager2, long taskId) {
        synchronized (uploadManager2.tasks) {
            uploadManager2.tasks.remove(Long.valueOf(taskId));
        }
    }

    /**
     * The instance is created without a context; the first non-null ctx sets the application
     * context and later ones are ignored. Runners created before that get a null context.
     */
    public static UploadManager2 getInstance(Context ctx) {
        if (instance == null) {
            synchronized (UploadManager2.class) {
                if (instance == null) {
                    instance = new UploadManager2();
                }
            }
        }

        UploadManager2 manager = instance;
        if (manager.context == null && ctx != null) {
            synchronized (manager) {
                if (manager.context == null) {
                    manager.context = ctx.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /**
     * The pool lives in the static CharTable.executor, so all instances share it; it is built once
     * under the CharTable.class lock.
     */
    public void enqueue(final UploadConfig config) {
        if (CharTable.executor == null) {
            synchronized (CharTable.class) {
                if (CharTable.executor == null) {
                    int threads;
                    if (CharTable.maxThreads > 0) {
                        threads = CharTable.maxThreads;
                    } else {
                        threads = CharTable.defaultThreads;
                    }
                    // Core and maximum sizes are equal, both maxThreads when positive or else
                    // defaultThreads. With the unbounded LinkedBlockingQueue the pool never grows
                    // past that size, and extra uploads wait in the queue.
                    int pool = (CharTable.maxThreads > 0 ? CharTable.maxThreads : CharTable.defaultThreads);
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            threads,
                            pool,
                            15,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("ttnet_uploader_thread_pool", true));

                    try {
                        // Lets idle core threads end after the 15-second keep-alive so the pool
                        // can shrink to zero between uploads.
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    CharTable.executor = executor;
                }
            }
        }
        CharTable.executor.execute(new Runnable() {
            @Override
            public void run() {
                UploadRunner runner = new UploadRunner(config, UploadManager2.this.context);

                UploadManager2 manager = UploadManager2.this;
                Objects.requireNonNull(manager);
                // Registered before any check so that cancel can reach the runner during
                // validation and upload.
                synchronized (manager.tasks) {
                    manager.tasks.put(runner.getTaskId(), runner);
                }

                int code;
                // Settles a result code before any network work: 1037 for an empty path, 1034 when
                // no label can be computed, 1035 when the file length isn't positive, and 1000 to
                // proceed.
                check:
                {
                    if (runner.config.path != null && !runner.config.path.isEmpty()) {
                        if (runner.config.label == null || runner.config.label.isEmpty()) {
                            String label = CharTable.computeLabel(runner.config.path, runner.context);
                            if (label == null) {
                                code = 1034;
                                break check;
                            }
                            runner.config.label = label;
                        }

                        // An offset of zero or less means the file length is not yet known, so it
                        // is measured here and stored in offset.
                        if (runner.config.offset <= 0) {
                            String filePath = runner.config.path;
                            Context ctx = runner.context;
                            SparseArray<FileUtils.FileSpec> specMap = FileUtils.specMap;
                            long fileLength = -1L;

                            if (filePath != null) {
                                try {
                                    Uri uri = null;
                                    // Paths that getUriType doesn't classify as 1 are parsed as a
                                    // Uri and measured through DocumentFile; type 1 is read as a
                                    // plain file path.
                                    if (FileUtils.getUriType(filePath) != 1) {
                                        uri = Uri.parse(filePath);
                                    }

                                    if (uri != null) {
                                        DocumentFile sfile = DocumentFile.fromSingleUri(ctx, uri);
                                        if (sfile != null) {
                                            fileLength = sfile.length();
                                        }
                                    } else {
                                        File file2 = new File(filePath);
                                        fileLength = file2.length();
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                            if (fileLength <= 0) {
                                code = 1035;
                            } else {
                                runner.config.offset = fileLength;
                                code = 1000;
                            }
                        } else {
                            code = 1000;
                        }
                    } else {
                        code = 1037;
                    }
                }

                if (code == 1000) {
                    // attempts counts retries left, so total tries are retries + 1; for example, 3
                    // gives up to four requests.
                    int attempts = runner.config.retries;
                    String errorTrail = "";
                    while (true) {
                        try {
                            UploadResult result2 = runner.requestUpload();
                            // Reset on each request so the first slice after it is uploaded with
                            // true.
                            runner.firstAttempt = true;
                            if (result2.complete) {
                                runner.finish(20202, result2, "");
                                break;
                            } else if (!result2.success) {
                                // An unsuccessful response is turned into an exception so that it
                                // goes through the same retry path as a thrown error.
                                throw new Exception("error:" + result2.message);
                            } else {
                                long remain = result2.remainDisk;
                                // keep a 500 MB reserve of free disk beyond the data still to upload
                                if (remain > 0 && result2.unuploadedLen + 524288000L > remain) {
                                    runner.finish(20113, result2, "remainDisk=" + result2.remainDisk + ",fileLen=" + runner.config.offset);
                                    break;
                                } else {
                                    // Slices run one after another on this worker thread, in the
                                    // order the queue hands out ranges.
                                    runner.sliceQueue = new SliceQueue(result2.ranges, runner.config);
                                    while (true) {
                                        SliceQueue sliceQueue = runner.sliceQueue;
                                        boolean empty;
                                        // Emptiness is read under the queue's lock; nextRange is
                                        // then called outside it.
                                        synchronized (sliceQueue) {
                                            empty = sliceQueue.ranges.isEmpty();
                                        }
                                        if (empty) {
                                            break;
                                        }
                                        ByteRange r = runner.sliceQueue.nextRange();
                                        Uploader uploader = new Uploader(runner.config, runner.context, r, new SliceListener(runner));
                                        // activeSlices holds the uploader in flight, keyed by its
                                        // start offset, only while its upload runs.
                                        synchronized (runner.activeSlices) {
                                            runner.activeSlices.put(uploader.startOffset, uploader);
                                        }
                                        uploader.upload(runner.firstAttempt);
                                        // Only the first slice after each request gets true.
                                        runner.firstAttempt = false;
                                        Long key = uploader.startOffset;
                                        synchronized (runner.activeSlices) {
                                            runner.activeSlices.remove(key);
                                        }
                                    }
                                    // Reached only when every range uploaded without an exception.
                                    // An exception from any slice goes to the catch and repeats
                                    // the whole request.
                                    runner.finish(1000, null, "");
                                }
                                break;
                            }
                        } catch (Exception e) {
                            // Each failure is appended as ",{exception}", and the full trail is
                            // passed to finish.
                            errorTrail = errorTrail + ",{" + e + "}";
                            if (!runner.cancelled) {
                                Objects.requireNonNull(runner.config);
                                // Starting with running false, the first failure sets running and
                                // retryPending. The second advances retryCount, moves ttl to the
                                // next table entry and clears both flags. So ttl changes on every
                                // second consecutive failure, e.g. failure 2 uses ttlTable[1 %
                                // length].
                                if (!runner.config.running) {
                                    runner.retryPending = true;
                                    runner.config.running = true;
                                } else if (runner.retryPending) {
                                    runner.retryCount++;
                                    runner.config.ttl = CharTable.ttlTable[runner.retryCount % CharTable.ttlTable.length];
                                    runner.retryPending = false;
                                    runner.config.running = false;
                                }
                                // A cancelled runner skips the retry and falls through to finish.
                                attempts--;
                                if (attempts >= 0) {
                                    continue;
                                }
                            }
                            // 1010 marks cancellation, and 1009 marks retries used up.
                            if (runner.cancelled) {
                                code = 1010;
                            } else {
                                code = 1009;
                            }

                            runner.finish(code, null, errorTrail);
                            break;
                        }
                    }
                } else {
                    // Validation codes finish the task without any request being sent.
                    runner.finish(code, null, "");
                }
                // Removal uses config.nonce, while registration used runner.getTaskId().
                removeTask(UploadManager2.this, runner.config.nonce);
            }
        });
        return;
    }

    /**
     * An unknown id is ignored. A config still queued in the pool isn't registered yet, so it
     * can't be cancelled until its worker starts.
     */
    public void cancel(long taskId) {
        synchronized (this.tasks) {
            UploadTask worker = this.tasks.get(Long.valueOf(taskId));
            if (worker != null) {
                worker.cancel();
            }
        }
    }

}
