// Stand-in for Xiaomi MiPush SDK's MiPushMessage (not served by Maven Central): a pushed message's content and extras.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private String content;
    private Map<String, String> extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
