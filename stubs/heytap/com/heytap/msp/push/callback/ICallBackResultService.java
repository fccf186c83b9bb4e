// Stand-in for OPPO HeyTap Push SDK's ICallBackResultService (not served by Maven Central): the SDK's answers.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId, String packageName, String miniPackageName);

    void onUnRegister(int code, String packageName, String miniPackageName);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int errorCode, String message, String packageName, String miniPackageName);

    void onSetPushTime(int code, String pushTime);
}
