/*
 * Counts down in milliseconds on a java.util.Timer, calling the listener once immediately on start
 * and then every period after delay. With 30000 initial and 1000 period, ticks report 30000, 29000
 * and so on down to 0, after which the timer cancels itself. Both stop and reset restore the
 * initial value.
 */
package app.face.timer;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    public interface CountdownListener {

        void onTick(int remaining);
    }

    public CountdownListener listener;

    private int initialValue = 30000;
    public int remaining = 30000;
    public int delay = 1000, period = 1000;
    public Timer timer = null;

    public CountdownTimer(int initialValue) {

        this.initialValue = initialValue;
        this.remaining = initialValue;

    }

    public CountdownTimer(int initialValue, int delay, int period) {

        this.initialValue = initialValue;
        this.remaining = initialValue;
        this.delay = delay;
        this.period = period;

    }

    public int getRemaining() {
        return remaining;
    }

    public boolean isFinished() {
        return remaining == 0;
    }

    public void reset() {
        remaining = initialValue;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {

        remaining = initialValue;

        if (listener != null) {
            listener.onTick(remaining);
        }

        // Cancels any earlier run before scheduling, so repeated start calls do not leave two
        // timers ticking.
        stop();
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                remaining -= period;
                // Clamps overshoot: 2500 with period 1000 ticks 1500, 500, then 0, so isFinished
                // sees exactly 0.
                if (remaining <= 0) {
                    remaining = 0;
                    // Cancels the captured Timer rather than the field, so a run already replaced
                    // by a newer start stops only itself.
                    current.cancel();
                }
                if (listener != null) {
                    listener.onTick(remaining);
                }
            }
        }, delay, period);

    }

    public void stop() {

        // Because remaining is restored here, isFinished reports false after stop.
        remaining = initialValue;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
