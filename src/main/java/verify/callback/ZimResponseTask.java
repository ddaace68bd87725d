/*
 * Packs a handler and a response into a Runnable, so the listener call can be queued and made
 * later on whichever thread runs it.
 */
package verify.callback;

import com.alipay.mobile.security.zim.api.ZIMResponse;

/**
 * Hands one ZIM response to the handler's listener when run.
 */
public class ZimResponseTask implements Runnable {

    private final ZimCallbackHandler handler;
    private final ZIMResponse response;

    /**
     * @param handler  the handler that received the response
     * @param response the response to hand on
     */
    public ZimResponseTask(ZimCallbackHandler handler, ZIMResponse response) {
        this.handler = handler;
        this.response = response;
    }

    /**
     * Passes the response to the handler's VerifyListener.
     */
    @Override
    public void run() {
        // The handler's listener field is read when the task runs, not when it is built, so the
        // listener set at run time is the one called.
        handler.listener.onResponse(response);
    }
}
