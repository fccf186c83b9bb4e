// Stand-in for Honor Push SDK's HonorPushCallback (not served by Maven Central): an asynchronous answer.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
