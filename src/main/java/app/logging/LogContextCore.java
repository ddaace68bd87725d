/*
 * Producers call queueEvent from any thread; one AppendWorker, created by start, pulls events
 * through processQueue, which writes each one through a BufferedWriter opened on first use. stop
 * clears running, interrupts the worker and joins it. Passing a null queue to processQueue closes
 * the file, and the next append opens it again.
 */
package app.logging;

import com.alipay.mobile.common.logging.api.LogEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues log lines and has an AppendWorker append them, one a line, to the log file.
 */
public class LogContextCore {
    private final File logFile;
    /**
     * Unbounded, so queueEvent never blocks; producers and the worker share it without further
     * locking.
     */
    private final BlockingQueue<LogEvent> queue = new LinkedBlockingQueue<>();
    private AppendWorker worker;
    private Writer writer;
    /**
     * volatile so a change made by start or stop on one thread is seen by the worker without
     * locking.
     */
    volatile boolean running;

    /**
     * @param logFile the file lines are appended to; its folder is made when missing
     */
    public LogContextCore(File logFile) {
        this.logFile = logFile;
    }

    /**
     * @return the queue of events not yet appended
     */
    public static BlockingQueue<LogEvent> getQueue(LogContextCore core) {
        return core.queue;
    }

    /**
     * Starts the worker that appends queued events.
     */
    public synchronized void start() {
        running = true;
        worker = new AppendWorker(this);
        worker.start();
    }

    /**
     * Stops the worker and waits until it has appended what was still queued.
     */
    public void stop() {
        AppendWorker stopping;
        synchronized (this) {
            running = false;
            // The worker is read under the lock but joined outside it, so waiting does not hold
            // this object's monitor against start or other synchronized callers.
            stopping = worker;
        }
        if (stopping != null) {
            stopping.interrupt();
            try {
                stopping.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared, so the caller still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Queues an event for the worker to append.
     */
    public void queueEvent(LogEvent event) {
        queue.add(event);
    }

    /**
     * With a queue, waits for its next event and appends it, writing the file out once the queue
     * is empty. With null, writes out and closes the file.
     */
    public void processQueue(BlockingQueue<LogEvent> events) throws InterruptedException, IOException {
        if (events == null) {
            if (writer != null) {
                writer.close();
                writer = null;
            }
            return;
        }
        // take blocks until an event arrives; an interrupt from stop ends the wait with
        // InterruptedException, which reaches the caller.
        appendEvent(events.take());
        // Flushes only when the queue has drained, so a burst is written out once: with three
        // events queued, the first two only buffer and the third flushes.
        if (events.isEmpty() && writer != null) {
            writer.flush();
        }
    }

    /**
     * Readies the final drain after the worker's loop: queues {@code pending} behind what is
     * already waiting, when not null.
     */
    public void prepareFlush(LogEvent pending) {
        if (pending != null) {
            queue.add(pending);
        }
    }

    /**
     * Appends the event's line to the log file.
     */
    public void appendEvent(LogEvent event) throws IOException {
        if (writer == null) {
            // The parent folder is read without a null check, so logFile needs one; mkdirs does
            // nothing when it already exists.
            logFile.getParentFile().mkdirs();
            // Opened in append mode, so earlier lines in the file stay; FileWriter uses the
            // platform's default charset.
            writer = new BufferedWriter(new FileWriter(logFile, true));
        }
        writer.write(event.getMessage());
        writer.write('\n');
    }
}
