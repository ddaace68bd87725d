/*
 * A process-wide, append-only list of step names. Both methods lock on the class, so records from
 * several threads are added whole.
 */
package verify.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the verification steps recorded, in the order they were recorded.
 */
public class Recorder {

    private static final List<String> RECORDS = new ArrayList<>();

    private Recorder() {
    }

    /**
     * Keeps the step.
     *
     * @param step what happened, e.g. "zolozCallback"
     */
    public static synchronized void record(String step) {
        RECORDS.add(step);
    }

    /**
     * Returns a copy of every step recorded so far, oldest first.
     */
    public static synchronized List<String> getRecords() {
        // The copy is made under the lock, so callers can iterate it while other threads keep
        // recording.
        return new ArrayList<>(RECORDS);
    }
}
