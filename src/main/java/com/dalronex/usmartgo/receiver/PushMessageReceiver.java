package com.dalronex.usmartgo.receiver;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public final class PushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceiveRegId(Context context, String str) {
        super.onReceiveRegId(context, str);
        // Empty ids are skipped so subscribers never receive a blank token.
        if (str == null || str.length() == 0) {
            return;
        }
        // Uses the same event key as VivoProvider, so both paths feed one token stream.
        LiveEventBus.get("PUSH_TOKENvivo").post(str);
    }
}
