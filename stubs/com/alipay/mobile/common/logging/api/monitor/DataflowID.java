/*
 * Stand-in for the outside logging API's DataflowID, which no registry serves: the dataflow log ids
 * the code names, UNKNOWN and MDAP_LOG.
 */
package com.alipay.mobile.common.logging.api.monitor;

public enum DataflowID {
    UNKNOWN("UNKNOWN"),
    MDAP_LOG("MDAP_LOG");

    private final String des;

    DataflowID(String des) {
        this.des = des;
    }

    /**
     * @return the id as written in the log line
     */
    public String getDes() {
        return des;
    }
}
