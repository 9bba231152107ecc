/*
 * Supplies the three places where work runs: one disk thread, a pool of three network threads, and
 * the main thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * A single thread, so disk tasks run one at a time in the order they were queued.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        // Each call returns a new executor that posts to the main looper, so tasks still run on
        // the UI thread in the order they were posted.
        return mainThreadHandler::post;
    }
}
