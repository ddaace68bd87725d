/*
 * Stand-in for the outside logging API's behaviour record, which no registry serves. It keeps the
 * short member names BehaviorBuilder calls; each value is held under the name of the builder method
 * that sets it (r0 and s0 both set "target"), the extras apart. Parcelable, as BehaviorCreator needs.
 */
package com.alipay.mobile.common.logging.api.behavor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor implements Parcelable {
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, String> extras = new LinkedHashMap<>();

    public Behavor() {
    }

    /**
     * Reads the values and extras in the order writeToParcel wrote them.
     */
    public Behavor(Parcel in) {
        in.readMap(values, String.class.getClassLoader());
        in.readMap(extras, String.class.getClassLoader());
    }

    /** Adds an extra. */
    public void a(String key, String value) {
        extras.put(key, value);
    }

    /** Replaces the extras. */
    public void X(Map<String, String> map) {
        extras.clear();
        if (map != null) {
            extras.putAll(map);
        }
    }

    /** Sets the level. */
    public void a0(int level) {
        values.put("level", String.valueOf(level));
    }

    /** Sets the target. */
    public void r0(String target) {
        values.put("target", target);
    }

    /** Sets the target. */
    public void s0(String target) {
        values.put("target", target);
    }

    /** Sets the action. */
    public void V(String action) {
        values.put("action", action);
    }

    /** Sets the category. */
    public void b0(String category) {
        values.put("category", category);
    }

    /** Sets the flag. */
    public void f0(String flag) {
        values.put("flag", flag);
    }

    /** Sets the group. */
    public void k0(String group) {
        values.put("group", group);
    }

    /** Sets the label. */
    public void W(String label) {
        values.put("label", label);
    }

    /** Sets the module. */
    public void d0(String module) {
        values.put("module", module);
    }

    /** Sets the note. */
    public void n0(String note) {
        values.put("note", note);
    }

    /** Sets the origin. */
    public void p0(String origin) {
        values.put("origin", origin);
    }

    /** Sets the page. */
    public void t0(String page) {
        values.put("page", page);
    }

    /** Sets the payload. */
    public void i0(String payload) {
        values.put("payload", payload);
    }

    /** Sets the reason. */
    public void o0(String reason) {
        values.put("reason", reason);
    }

    /** Sets the ref. */
    public void g0(String ref) {
        values.put("ref", ref);
    }

    /** Sets the scene. */
    public void c0(String scene) {
        values.put("scene", scene);
    }

    /** Sets the source. */
    public void u0(String source) {
        values.put("source", source);
    }

    /** Sets the subject. */
    public void e0(String subject) {
        values.put("subject", subject);
    }

    /** Sets the trace. */
    public void j0(String trace) {
        values.put("trace", trace);
    }

    /** Sets the type. */
    public void T(String type) {
        values.put("type", type);
    }

    /** Sets the url. */
    public void h0(String url) {
        values.put("url", url);
    }

    /** Sets the event. */
    public void S(String event) {
        values.put("event", event);
    }

    /**
     * @return a copy of every value set, then the extras
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>(values);
        map.putAll(extras);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
        dest.writeMap(extras);
    }
}
