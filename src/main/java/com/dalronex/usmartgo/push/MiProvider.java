/*
 * Provides Xiaomi push: it claims support on every device, installs PushLogger as the SDK logger
 * before registering, and returns the registration id straight from MiPushClient.getRegId without
 * suspending on the continuation.
 */
package com.dalronex.usmartgo.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import kotlin.coroutines.Continuation;

import unnamed.PushLogger;

public final class MiProvider extends BasePushPorivider {
    public static final int $stable = 8;

    @Override
    public String getPlatformName() {
        return "xiaomi";
    }

    @Override
    public Object getRegisterId(Context context, Continuation<? super String> continuation) {
        return MiPushClient.getRegId(context);
    }

    public boolean isSupport(Context context) {
        return true;
    }

    @Override
    public void register(Context context) {
        // The logger is set before registerPush so that logging during registration goes through
        // it.
        Logger.setLogger(context, new PushLogger(0));
        MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
    }
}
