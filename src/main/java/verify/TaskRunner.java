/*
 * A static, non-instantiable queue backed by one shared single-thread executor, so every posted
 * task shares that one thread.
 */
package verify;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs verification tasks one at a time, in the order posted, on its own background thread.
 */
public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        // A daemon thread does not keep the JVM alive, so tasks still queued at process exit may
        // never run.
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    /**
     * Queues the task and returns at once; it runs off the caller's thread.
     *
     * @param task the work to run
     */
    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
