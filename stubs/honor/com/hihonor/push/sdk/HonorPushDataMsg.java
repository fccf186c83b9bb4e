// Stand-in for Honor Push SDK's HonorPushDataMsg (not served by Maven Central): a pushed data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private String data;

    public String getData() {
        return data;
    }
}
