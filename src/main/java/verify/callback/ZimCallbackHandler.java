/*
 * Implements ZIMCallback by wrapping each response, together with this handler, in a
 * ZimResponseTask. The task is handed to TaskRunner.post, and a "zolozCallback" marker is then
 * recorded.
 */
package verify.callback;

import com.alipay.mobile.security.zim.api.ZIMCallback;
import com.alipay.mobile.security.zim.api.ZIMResponse;

import verify.TaskRunner;
import verify.record.Recorder;
import verifyapi.listener.VerifyListener;

public class ZimCallbackHandler implements ZIMCallback {

    public final VerifyListener listener;
    public final ZimVerifier owner;

    public ZimCallbackHandler(ZimVerifier owner, VerifyListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean response(ZIMResponse response) {

        // The task gets this handler so it can reach owner and listener. true is returned no
        // matter how the task turns out.
        TaskRunner.post(new ZimResponseTask( this, response));
        Recorder.record("zolozCallback");
        return true;
    }
}
