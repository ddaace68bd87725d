/*
 * Builds the form fields sent through @FieldMap. A repeated key overwrites the value but keeps its
 * first position. A null for a key already set keeps the earlier value. getMap returns the live
 * map itself.
 */
package com.bellerio.common.http.repository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one request to the server, in the order they are appended.
 */
public class HttpParams {
    private final Map<String, String> map = new LinkedHashMap<>();

    /**
     * Adds a field. A null value is left out of the request, since a form field cannot carry one.
     */
    public HttpParams append(String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
        return this;
    }

    /**
     * The fields appended so far, as sent to the server.
     */
    public Map<String, String> getMap() {
        return map;
    }
}
