/*
 * Stand-in for the outside logging API's ExceptionID, which no registry serves: the one exception
 * log id the program's reports are made with.
 */
package com.alipay.mobile.common.logging.api.monitor;

public enum ExceptionID {
    CRASH("CRASH");

    private final String des;

    ExceptionID(String des) {
        this.des = des;
    }

    /**
     * @return the id as written in the log line
     */
    public String getDes() {
        return des;
    }
}
