package app.logging;

import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LogEvent;

public class AppendWorker extends Thread {
        public final LogContextCore logContext;

        public AppendWorker(LogContextCore context) {
            logContext = context;
        }

        @Override
        public void run() {
            // Runs two steps below the main thread, never below NORM_PRIORITY (5). A main priority
            // of 5 gives 3, which is raised to 5; a priority of 10 gives 8.
            int priority = Looper.getMainLooper().getThread().getPriority() - 2;
            setPriority((priority < NORM_PRIORITY) ? NORM_PRIORITY : priority);
            // The loop ends when running turns false or processQueue throws. In both cases the
            // finally block appends the events left in the queue.
            try {
                while (logContext.running) logContext.processQueue(LogContextCore.getQueue(logContext));
            } catch (Throwable error) {
                Log.e("LogContext", "AppendWorker take: " + error);
            } finally {
                // append whatever is still queued before the worker ends
                try {
                    logContext.prepareFlush(null);
                    for (LogEvent event : LogContextCore.getQueue(logContext)) {
                        logContext.appendEvent(event);
                        LogContextCore.getQueue(logContext).remove(event);
                    }
                    logContext.processQueue(null);
                } catch (Throwable logError) {
                    Log.e("LogContext", "AppendWorker finally: " + logError);
                }
            }
        }
    }
