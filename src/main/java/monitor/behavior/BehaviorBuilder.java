/*
 * Wraps a single Behavor record in a fluent builder: the constructor creates the record and sets
 * its target, each setter forwards its argument to one Behavor method and returns the builder for
 * chaining, and each send method passes that same record to the matching behavior-sink callback.
 * The record is never copied, so setters called after a send change the object the sink already
 * received, and getBehavor hands out that live instance.
 */
package monitor.behavior;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

import app.logging.core.LogManager;

import java.util.Map;

/**
 * Behavior Builder
 *
 */
public class BehaviorBuilder {

    private final Behavor br;

    /**
     * The target is applied at construction so every record starts with it; the deprecated
     * setTarget forwards to a different Behavor method than this one.
     */
    public BehaviorBuilder(String target) {
        this.br = new Behavor();
        this.br.r0(target);
    }

    public BehaviorBuilder addParam(String name, String value) {
        br.a(name, value);
        return this;
    }

    /**
     * Deprecated setters still forward to Behavor and take effect; setAction, setRef, setTarget
     * and setType are marked this way.
     */
    @Deprecated
    public BehaviorBuilder setAction(String action) {
        br.V(action);
        return this;
    }

    public BehaviorBuilder setCategory(String category) {
        br.b0(category);
        return this;
    }

    public BehaviorBuilder setExtras(Map<String, String> extras) {
        br.X(extras);
        return this;
    }

    public BehaviorBuilder setFlag(String flag) {
        br.f0(flag);
        return this;
    }

    public BehaviorBuilder setGroup(String group) {
        br.k0(group);
        return this;
    }

    public BehaviorBuilder setLabel(String label) {
        br.W(label);
        return this;
    }

    public BehaviorBuilder setLevel(int level) {
        br.a0(level);
        return this;
    }

    public BehaviorBuilder setModule(String module) {
        br.d0(module);
        return this;
    }

    public BehaviorBuilder setNote(String note) {
        br.n0(note);
        return this;
    }

    public BehaviorBuilder setOrigin(String origin) {
        br.p0(origin);
        return this;
    }

    public BehaviorBuilder setPage(String page) {
        br.t0(page);
        return this;
    }

    public BehaviorBuilder setPayload(String payload) {
        br.i0(payload);
        return this;
    }

    public BehaviorBuilder setReason(String reason) {
        br.o0(reason);
        return this;
    }

    @Deprecated
    public BehaviorBuilder setRef(String ref) {
        br.g0(ref);
        return this;
    }

    public BehaviorBuilder setScene(String scene) {
        br.c0(scene);
        return this;
    }

    public BehaviorBuilder setSource(String source) {
        br.u0(source);
        return this;
    }

    public BehaviorBuilder setSubject(String subject) {
        br.e0(subject);
        return this;
    }

    @Deprecated
    public BehaviorBuilder setTarget(String target) {
        br.s0(target);
        return this;
    }

    public BehaviorBuilder setTrace(String trace) {
        br.j0(trace);
        return this;
    }

    @Deprecated
    public BehaviorBuilder setType(String type) {
        br.T(type);
        return this;
    }

    public BehaviorBuilder setUrl(String url) {
        br.h0(url);
        return this;
    }

    public BehaviorBuilder setEvent(String event) {
        br.S(event);
        return this;
    }

    /**
     * Each send method calls the sink callback of its name. The sink is fetched from LogManager on
     * every call.
     */
    public void sendOpenPage() {
        // Calling several send methods on one builder reports the same record object to each
        // callback.
        LogManager.getBehaviorSink().onOpenPage(br);
    }

    public void sendClick() {
        LogManager.getBehaviorSink().onClick(br);
    }

    public void sendSubmit() {
        LogManager.getBehaviorSink().onSubmit(br);
    }

    public void sendSlide() {
        LogManager.getBehaviorSink().onSlide(br);
    }

    public void sendLongClick() {
        LogManager.getBehaviorSink().onLongClick(br);
    }

    public void sendMergeExpose() {
        LogManager.getBehaviorSink().onMergeExpose(br);
    }

    public void sendExpose() {
        LogManager.getBehaviorSink().onExpose(br);
    }

    /**
     * Returns the builder's own record rather than a snapshot, so changes made through it and
     * through the setters land on the same object.
     */
    public Behavor getBehavor() {
        return br;
    }
}
