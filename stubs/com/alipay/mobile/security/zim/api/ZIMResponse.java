/*
 * Stand-in for the ZIM verification SDK's ZIMResponse, which no registry here serves: only the
 * type passed through ZimCallbackHandler; the code reads none of its members.
 */
package com.alipay.mobile.security.zim.api;

public class ZIMResponse {
}
