package verifyapi.listener;

import com.alipay.mobile.security.zim.api.ZIMResponse;

/**
 * Receives the outcome of a verification.
 */
public interface VerifyListener {

    /**
     * Called with the ZIM response once the verification has answered, on TaskRunner's thread.
     *
     * @param response the response as the ZIM callback received it
     */
    void onResponse(ZIMResponse response);
}
