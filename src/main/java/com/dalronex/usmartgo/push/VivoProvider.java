/*
 * Provides vivo push on devices whose manufacturer or brand marks them as vivo or iQOO, and whose
 * SDK reports support. register initializes PushClient and then turns push on with a
 * LambdaCallback. onTurnOnPush forwards a state code to register$lambda$1, which reads the current
 * registration id. That id is posted on the "PUSH_TOKENvivo" channel only when it is non-empty.
 */
package com.dalronex.usmartgo.push;

import android.content.Context;
import android.os.Build;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vivo.push.PushClient;

import java.util.Locale;

import kotlin.coroutines.Continuation;

import unnamed.LambdaCallback;
import unnamed.StringUtil;

public final class VivoProvider extends BasePushPorivider {
    public static final int $stable = 8;
    private final String TAG = "VivoProvider";

    public static void onTurnOnPush(VivoProvider vivoProvider, Context context, int state) {
        register$lambda$1(vivoProvider, context, state);
    }

    private static final void register$lambda$1(VivoProvider vivoProvider, Context context, int state) {
        // Both branches only read TAG, so the state does not change what follows; the registration
        // id is read whatever the state is.
        if (state == 0) {
            String tag = vivoProvider.TAG;
        } else {
            String tag = vivoProvider.TAG;
        }
        String regId = PushClient.getInstance(context).getRegId();
        if (regId == null || regId.length() <= 0) {
            return;
        }
        LiveEventBus.get("PUSH_TOKENvivo").post(regId);
    }

    @Override
    public String getPlatformName() {
        return "vivo";
    }

    @Override
    public Object getRegisterId(Context context, Continuation<? super String> continuation) {
        // Returns the SDK's current id at once rather than suspending.
        return PushClient.getInstance(context).getRegId();
    }

    public boolean isSupport(Context context) {
        String lowerCase = Build.BRAND.toLowerCase(Locale.ROOT);
        String lowerCase2 = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // After lowercasing, the manufacturer must equal "vivo", or the brand must contain "vivo"
        // or "iqoo"; a brand of "iQOO" passes. The SDK's own isSupport must also be true.
        return (lowerCase2.equals("vivo") || StringUtil.contains(lowerCase, "vivo", false) || StringUtil.contains(lowerCase, "iqoo", false)) && PushClient.getInstance(context).isSupport();
    }

    @Override
    public void register(Context context) {
        try {
            // initialize runs before turnOnPush on the same PushClient instance.
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new LambdaCallback(this, 17, context));
        } catch (Throwable throwable) {
            // Any throwable from either call is rethrown unchanged, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
