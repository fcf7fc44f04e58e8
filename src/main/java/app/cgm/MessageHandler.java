/*
 * Android Handler linked to a CgmBleManager that swallows messages whose what code is 1 and passes
 * every other code to the base Handler's handleMessage.
 */
package app.cgm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public final class MessageHandler extends Handler {
    public final CgmBleManager parent;

    public MessageHandler(CgmBleManager cgmBleManager) {
        parent = cgmBleManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default: {
                super.handleMessage(message);
                break;
            }

            case 1: {
                // message 1 is consumed without further handling
                break;
            }
        }
    }
}
