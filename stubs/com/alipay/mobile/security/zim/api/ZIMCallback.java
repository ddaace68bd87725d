/*
 * Stand-in for the ZIM verification SDK's ZIMCallback, which no registry here serves: the one
 * method that ZimCallbackHandler implements.
 */
package com.alipay.mobile.security.zim.api;

public interface ZIMCallback {
    /** Receives the verification's response; returns whether it was handled. */
    boolean response(ZIMResponse response);
}
