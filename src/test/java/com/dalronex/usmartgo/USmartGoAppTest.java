/*
 * Checks what the Application does on creation, with and without the stored policy flag, and in
 * the main process or another one. Robolectric has already run onCreate once on fresh state before
 * each test. The policy tests store the flag and call onCreate again, then read the SDK's init
 * flag. The @After hook clears that flag along with the static singletons.
 */
package com.dalronex.usmartgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;


import com.dalronex.usmartgo.util.UMengAnalyticsImpl;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.AnalyticsRegistry;
import unnamed.Closer;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;
import unnamed.WebSession;

@RunWith(RobolectricTestRunner.class)
public class USmartGoAppTest {
    private final USmartGoApp app = (USmartGoApp) RuntimeEnvironment.getApplication();

    @After
    public void resetProcessState() {
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        UMConfigure.isInit = false;
    }

    @Test
    public void freshStartPreloadsWebSessionAndSkipsSdkInit() {
        // The device part is read from Build rather than written out, so the check holds whatever
        // values Robolectric reports.
        assertEquals("USmartGo/1.0.0 (build: 1) Android/" + Build.VERSION.RELEASE + " "
                + Build.MANUFACTURER + " " + Build.MODEL, Closer.userAgent);
        // The database file exists only if the web session store was opened during creation.
        assertTrue(app.getDatabasePath("sonic.db").exists());
        assertTrue(AnalyticsRegistry.provider instanceof UMengAnalyticsImpl);
        WebSession session = (WebSession) app.sonic.state;
        assertEquals(app.getString(R.string.web_url), session.url);
        // No policy is stored on a fresh start, so the SDK stays uninitialized.
        assertFalse(UMConfigure.isInit);
    }

    @Test
    public void acceptedPolicyInitializesSdksInMainProcess() {
        acceptPolicy();
        app.onCreate();
        assertTrue(UMConfigure.isInit);
    }

    @Test
    public void acceptedPolicySkipsSdkInitInOtherProcess() {
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
        // Registers this very pid under a process name ending in :push, so the app finds itself
        // outside its main process.
        push.pid = Process.myPid();
        push.processName = app.getPackageName() + ":push";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(push));
        acceptPolicy();
        app.onCreate();
        assertFalse(UMConfigure.isInit);
    }

    private void acceptPolicy() {
        // Same preference file and key that MainActivityTest uses; commit stores the flag before
        // onCreate runs.
        app.getSharedPreferences("USmartGo", Context.MODE_PRIVATE).edit().putBoolean("policy", true).commit();
    }
}
