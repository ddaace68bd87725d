/*
 * Stand-in for the face-detection SDK's FaceFrameType, which no registry here serves: only the
 * type that FaceFrame stores and returns; the code uses none of its members.
 */
package com.alipay.mobile.security.faceauth.api;

public class FaceFrameType {
}
