/*
 * Stand-in for the outside logging API's BatteryID, which no registry serves: the battery log ids,
 * UNKNOWN (the id of a recycled record) and the one id the program's records are made with.
 */
package com.alipay.mobile.common.logging.api.monitor;

public enum BatteryID {
    UNKNOWN("UNKNOWN"),
    USAGE("USAGE");

    private final String des;

    BatteryID(String des) {
        this.des = des;
    }

    /**
     * @return the id as written in the log line
     */
    public String getDes() {
        return des;
    }
}
