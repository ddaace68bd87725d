/*
 * Offers a chainable facade over a single Performance object: the constructor creates it, each
 * setter forwards one value to a Performance method and returns the builder, and report sends the
 * object to the monitor sink under a PerformanceID.
 */
package app.logging.core.monitor;

import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;

import app.logging.core.LogManager;

/**
 * Facade for performance record
 *
 */
public class PerformanceBuilder {

    private final Performance perf;

    public PerformanceBuilder() {
        this.perf = new Performance();
    }

    public PerformanceBuilder addParam(String key, String val) {
        perf.a(key,val);
        return this;
    }

    /**
     * Returns the held object itself, so setters called afterwards still change what was returned.
     */
    public Performance build() {
        return perf;
    }

    /**
     * The sink is looked up on each call and the builder stays usable, so reporting twice sends
     * the same object twice.
     */
    public void report(PerformanceID id) {
        LogManager.getMonitorSink().logPerformanceId(id, perf);
    }

    public PerformanceBuilder setStatus(int code) {
        perf.s(code);
        return this;
    }

    public PerformanceBuilder setAction(String val) {
        perf.v(val);
        return this;
    }

    public PerformanceBuilder setPage(String val) {
        perf.y(val);
        return this;
    }

    public PerformanceBuilder setScene(String val) {
        perf.z(val);
        return this;
    }

    public PerformanceBuilder setModule(String val) {
        perf.A(val);
        return this;
    }

    public PerformanceBuilder setTag(String val) {
        perf.B(val);
        return this;
    }

}
