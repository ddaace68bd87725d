/*
 * Stand-in for the outside logging API's PerformanceID, which no registry serves: the one
 * performance log id the program's reports are made with.
 */
package com.alipay.mobile.common.logging.api.monitor;

public enum PerformanceID {
    PAGE_LOAD("PAGE_LOAD");

    private final String des;

    PerformanceID(String des) {
        this.des = des;
    }

    /**
     * @return the id as written in the log line
     */
    public String getDes() {
        return des;
    }
}
