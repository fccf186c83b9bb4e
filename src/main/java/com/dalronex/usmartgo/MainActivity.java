/*
 * The main activity draws edge to edge, sets up notification channels on Android 8 and later, and
 * watches the content layout. onCreate gives the transparent system bars dark icons and deletes
 * two older channels if they exist. It then rebuilds a calling channel with sound, vibration and
 * lights, and passes a KeyboardLayoutState holding the status-bar height and content view to a
 * global layout listener. onNewIntent forwards a new launch intent to MainFragment only when that
 * fragment is held by the navigation host.
 */
package com.dalronex.usmartgo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalronex.usmartgo.ui.base.BaseActivity;
import com.dalronex.usmartgo.ui.main.MainFragment;

import java.util.Iterator;
import java.util.Locale;

import unnamed.ContentLayoutListener;
import unnamed.KeyboardLayoutState;
import unnamed.WindowApi31Helper;

public final class MainActivity extends BaseActivity {
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses it.
        setTheme(R.style.AppTheme);

        setContentView(R.layout.main_activity);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { WindowApi31Helper.configure(getWindow()); }

        // With decor fitting turned off, content is laid out beneath the transparent status and
        // navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // The window controller picks its implementation for the running SDK.
        final Window window = getWindow();
        final WindowInsetsControllerCompat windowPolicyCompat =
                new WindowInsetsControllerCompat(window, window.getDecorView());
        // A light appearance asks for dark bar icons, which stay readable over the light content
        // behind the transparent bars.
        windowPolicyCompat.setAppearanceLightStatusBars(true);
        windowPolicyCompat.setAppearanceLightNavigationBars(true);

        // Notification channels exist only from API 26; on older versions this whole block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
            java.util.Objects.requireNonNull(systemService);
            NotificationManager notificationManager = (NotificationManager) systemService;

            // Delete these channels if present
            if (notificationManager.getNotificationChannel("DALRONEX_DEVICE") != null) {
                notificationManager.deleteNotificationChannel("DALRONEX_DEVICE");
            }

            if (notificationManager.getNotificationChannel("DALRONEX_DEVICE_CALL") != null) {
                notificationManager.deleteNotificationChannel("DALRONEX_DEVICE_CALL");
            }

            String manufacturer = Build.MANUFACTURER;
            java.util.Objects.requireNonNull(manufacturer);
            String manufacturerLower = manufacturer.toLowerCase(java.util.Locale.ROOT);
            java.util.Objects.requireNonNull(manufacturerLower);
            // When the lowercased manufacturer equals the one checked name, an existing calling
            // channel at importance 4 (IMPORTANCE_HIGH) is deleted, so that it is created afresh
            // below at default importance.
            if (manufacturerLower.equals("huawei")) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("IOT_DEVICE_VOIP");
                if (notificationChannel != null && 4 == notificationChannel.getImportance()) {
                    notificationManager.deleteNotificationChannel("IOT_DEVICE_VOIP");
                }
            }

            String otherChannelName = getString(R.string.CHANNEL_OTHER);
            // Importance 2 is IMPORTANCE_LOW, so notifications on this channel make no sound.
            notificationManager.createNotificationChannel(
                    new NotificationChannel("OTHER_NOTIFY", otherChannelName, 2));

            String channelName = getString(R.string.IOT_DEVICE_VOIP);

            // The same manufacturer test as above picks IMPORTANCE_DEFAULT for that maker and
            // IMPORTANCE_HIGH for every other.
            int importance =
                    java.util.Objects.requireNonNull(manufacturer.toLowerCase(
                                    Locale.ROOT)).equals("huawei")
                            ? NotificationManager.IMPORTANCE_DEFAULT
                            : NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel =
                    new NotificationChannel("IOT_DEVICE_VOIP", channelName, importance);
            channel.setDescription(getString(R.string.IOT_DEVICE_VOIP_DESC));
            // This asks for Do Not Disturb bypass; the system may ignore the request unless the
            // user grants it.
            channel.setBypassDnd(true);

            // 振动
            channel.enableVibration(true);
            // The values alternate off and on times in milliseconds: 0 delay, 100 on, 200 off, 200
            // on, 300 off, 300 on, 400 off.
            channel.setVibrationPattern(
                    new long[]{0, 100, 200, 200, 300, 300, 400});

            // 闪灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            // 声音
            Uri uri =
                    Uri.parse(
                            "android.resource://"
                                    + getPackageName()
                                    + "/"
                                    + R.raw.incoming_call);

            // This marks the sound as call signalling rather than a plain notification sound.
            AudioAttributes audioAttributes =
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                            .build();

            channel.setSound(uri, audioAttributes);
            // When a channel with this id already exists, Android keeps its earlier sound,
            // vibration and light settings instead of the ones set here.
            notificationManager.createNotificationChannel(channel);
        }

        KeyboardLayoutState layoutState = new KeyboardLayoutState();
        layoutState.statusBarHeight = 0;
        layoutState.previousHeight = 0;
        // The height is looked up by name among the platform's own dimen resources.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the identifier comes back as 0, getDimensionPixelSize throws
        // Resources.NotFoundException.
        layoutState.statusBarHeight = getResources().getDimensionPixelSize(identifier);
        FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root inflated from main_activity; its
        // layout params are stored in the state for the listener.
        View childAt = frameLayout.getChildAt(0);
        layoutState.contentView = childAt;
        layoutState.contentParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
        childAt.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentLayoutListener(layoutState, frameLayout, this));
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The intent is forwarded only if MainFragment is among the fragments the navigation host
        // currently holds; otherwise it goes no further here.
        Fragment containerFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (containerFragment instanceof NavHostFragment) {
            Iterable childFragments = ((NavHostFragment) containerFragment).getChildFragmentManager().getFragments();
            Iterator iterator = childFragments.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof MainFragment) {
                    // handleLaunchIntent is static, so the fragment found serves only as a
                    // presence check, and the loop stops at the first match.
                    MainFragment.handleLaunchIntent(intent);
                    break;
                }
            }
        }
    }
}
