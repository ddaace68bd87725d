/*
 * Stand-in for the outside logging API's Performance record, which no registry serves. It keeps the
 * short member names PerformanceBuilder calls; each value is held under the name of the builder
 * method that sets it. Parcelable, as PerformanceCreator needs.
 */
package com.alipay.mobile.common.logging.api.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class Performance implements Parcelable {
    private final Map<String, String> values = new LinkedHashMap<>();

    public Performance() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    public Performance(Parcel in) {
        in.readMap(values, String.class.getClassLoader());
    }

    /** Adds a parameter. */
    public void a(String key, String value) {
        values.put(key, value);
    }

    /** Sets the status. */
    public void s(int status) {
        values.put("status", String.valueOf(status));
    }

    /** Sets the action. */
    public void v(String action) {
        values.put("action", action);
    }

    /** Sets the page. */
    public void y(String page) {
        values.put("page", page);
    }

    /** Sets the scene. */
    public void z(String scene) {
        values.put("scene", scene);
    }

    /** Sets the module. */
    public void A(String module) {
        values.put("module", module);
    }

    /** Sets the tag. */
    public void B(String tag) {
        values.put("tag", tag);
    }

    /**
     * @return a copy of every value set, in the order they were first set
     */
    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
    }
}
