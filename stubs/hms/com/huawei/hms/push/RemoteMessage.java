// Stand-in for Huawei HMS Push's RemoteMessage (not served by Maven Central): a pushed data message.
package com.huawei.hms.push;

public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}
