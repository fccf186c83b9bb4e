/*
 * Lists the calls the main page's script bridge makes on its host. Results that need user action
 * or another screen come back through Kotlin Function1 callbacks, which return Unit.
 */
package com.dalronex.usmartgo.ui.main;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.dalronex.kiwiotbaselib.jsbridge.vo.CameraConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.DeviceType;
import unnamed.Permission;
import unnamed.SharedPreferencesUtil;

/** The main page as its script objects see it (MainFragment). */
public interface MainView {
    // dalronexAndroid/common (KJavaScriptInterface)
    void onLoginFinished(boolean logined);

    /**
     * The callback gets one Boolean for the whole array of permissions.
     */
    void requestPermissions(Permission[] permissions, DeviceType type, Function1<? super Boolean, Unit> callback);

    /**
     * The callback receives the scanner activity's ActivityResult.
     */
    void launchScanQRCode(Intent intent, Function1<? super ActivityResult, Unit> callback);

    void setBrightness(float brightness);

    void setScreenKeep(boolean keepOn);

    void setAllowNotifyWifi(boolean allow);

    void setWindowPrivacy(boolean enable);

    void navColorChanged();

    void requestWRITE_EXTERNAL_STORAGE(Function1<? super Boolean, Unit> callback);

    /**
     * Hands block a SharedPreferencesUtil instead of returning one.
     */
    void withPreferences(Function1<? super SharedPreferencesUtil, Unit> block);

    void requestVideo(CameraConfig config);

    // player (PlayerInterface)
    /** Asks for storage access and reports whether it was granted. */
    void requestStoragePermission(Function1<? super Boolean, Unit> callback);
}
