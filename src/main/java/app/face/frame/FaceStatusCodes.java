/*
 * Integer codes grouped by hundreds: 1xx for session progress, 2xx for events, 3xx for final
 * results and 500 for an unknown error. Values are unique across all groups, so similarly named
 * entries such as CODE_FACE_FOUND (102) and EVENT_FACE_FOUND (205) are never equal.
 */
package app.face.frame;

public class FaceStatusCodes {

    public static final int ERROR_UNKNOWN = 500;

    public static final int CODE_START = 100;
    public static final int CODE_CAMERA_READY = 101;

    public static final int CODE_FACE_FOUND = 102;
    public static final int CODE_ALIGNED = 103;
    public static final int CODE_ACTION_PASS = 104;
    public static final int CODE_ACTION_FAIL = 105;
    public static final int CODE_TIMEOUT = 106;

    public static final int EVENT_START = 200;
    public static final int EVENT_STOP = 201;
    public static final int EVENT_PAUSE = 202;
    public static final int EVENT_RESUME = 203;
    public static final int EVENT_FACE_LOST = 204;
    public static final int EVENT_FACE_FOUND = 205;
    public static final int EVENT_BLINK = 206;
    public static final int EVENT_MOUTH = 207;
    public static final int EVENT_HEAD_TURN = 208;
    public static final int EVENT_NOD = 209;
    public static final int EVENT_COMPLETE = 210;

    public static final int RESULT_PASS = 300;
    public static final int RESULT_FAIL = 301;
    public static final int RESULT_RETRY = 302;

}
