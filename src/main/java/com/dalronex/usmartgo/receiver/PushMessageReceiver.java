/*
 * Receives vivo registration ids and publishes each non-empty one on the "PUSH_TOKENvivo"
 * LiveEventBus channel, the same channel VivoProvider posts to after turning push on.
 */
package com.dalronex.usmartgo.receiver;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public final class PushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        if (regId == null || regId.length() == 0) {
            return;
        }
        LiveEventBus.get("PUSH_TOKENvivo").post(regId);
    }
}
