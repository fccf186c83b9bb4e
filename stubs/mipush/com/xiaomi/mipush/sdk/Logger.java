// Stand-in for Xiaomi MiPush SDK's Logger (not served by Maven Central): holds the app's log sink.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    static void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
