/*
 * Callback interface that receives an AntDetectResponse from face detection.
 */
package app.face.frame;

import com.alipay.mobile.security.faceauth.api.AntDetectResponse;

public interface DetectResponseListener {

    void onDetectResponse(AntDetectResponse antDetectResponse);

}
