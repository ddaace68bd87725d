/*
 * Stand-in for the face-detection SDK's AntDetectResponse, which no registry here serves: only the
 * type that DetectResponseListener receives; the code reads none of its members.
 */
package com.alipay.mobile.security.faceauth.api;

public class AntDetectResponse {
}
