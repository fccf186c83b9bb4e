// Stand-in for Xiaomi MiPush SDK's LoggerInterface (not served by Maven Central): the log sink an app hands to Logger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String message);

    void log(String message, Throwable throwable);
}
