/*
 * Checks what MainFragment does at start under Robolectric. It fetches announcements from a local
 * CmsServer and shows the chosen ones as dialogs, and when notifications are off it asks for
 * POST_NOTIFICATIONS and records the tip in the notify_tips preference. start launches
 * MainActivity with the policy accepted and cms_url pointed at the server. Tests read
 * AnnouncementNotifier's static shown list and busy flag, which reset clears along with the other
 * static singletons.
 */
package com.dalronex.usmartgo.ui.main;

import static com.dalronex.usmartgo.MainLooperWait.await;
import static com.dalronex.usmartgo.MainLooperWait.mainFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;


import com.dalronex.kiwiotbaselib.openapi.result.Announcement;
import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsServer;
import unnamed.AnnouncementNotifier;
import unnamed.Closer;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** MainFragment's start: the CMS stand-in's announcements and the notification tip. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * Template for one announcement: id, priority, then extra fields spliced in with their own
     * leading comma; format(NOTICE, "minor", "MEDIUM", "") gives an object with no action.
     */
    private static final String NOTICE = "{\"id\":\"%s\",\"title\":\"t\",\"message\":\"m\",\"priority\":\"%s\",\"dismissible\":true%s}";
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE);
    private CmsServer server;
    private MainActivity activity;

    @After
    public void reset() {
        // Every test calls start, so server is always set here.
        server.stop();
        AnnouncementNotifier.busy = false;
        AnnouncementNotifier.shown.clear();
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        Closer.activeWebView = null;
        System.clearProperty("usmartgo.policy_url");
        System.clearProperty("usmartgo.cms_url");
    }

    @Test
    public void highPriorityAnnouncementsShowOneByOneHighestFirst() throws Exception {
        start(new File("stubs/cmsserver/data"));
        await(() -> AnnouncementNotifier.shown.size() == 1);
        // The server saw the same user agent that Closer.userAgent holds.
        assertEquals(Closer.userAgent, server.userAgent);
        // update-2 is shown first and notice-2 only after its dialog is dismissed, so dialogs come
        // one at a time in that order.
        assertEquals("update-2", AnnouncementNotifier.shown.get(0).getId());
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> AnnouncementNotifier.shown.size() == 2);
        assertEquals("notice-2", AnnouncementNotifier.shown.get(1).getId());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After the last dialog is dismissed and the looper idles, busy is false, so the queue has
        // ended.
        assertTrue(!AnnouncementNotifier.busy);
    }

    @Test
    public void updatesNotAboveTheInstalledVersionAndLowPriorityOnesAreNotShown() throws Exception {
        File data = Files.createTempDirectory("cms").toFile();
        // Three announcements: a HIGHEST market update with target 1, a MEDIUM notice and a HIGH
        // notice; only the HIGH one is expected in shown.
        Files.writeString(new File(data, "announcements.json").toPath(), "{\"multiple\":["
                + String.format(NOTICE, "old-update", "HIGHEST", ",\"action\":{\"type\":\"market\",\"target\":\"1\"}") + ","
                + String.format(NOTICE, "minor", "MEDIUM", "") + ","
                + String.format(NOTICE, "notice", "HIGH", "") + "]}");
        start(data);
        await(() -> AnnouncementNotifier.shown.size() == 1);
        ShadowDialog.getLatestDialog().dismiss();
        // Waiting for busy to clear after the single dismissal gives any further dialog time to
        // appear before shown is read.
        await(() -> !AnnouncementNotifier.busy);
        List<String> ids = new ArrayList<>();
        for (Announcement a : AnnouncementNotifier.shown) ids.add(a.getId());
        assertEquals(List.of("notice"), ids);
    }

    @Test
    public void notificationsOffAsksForThemOnceAndRecordsTheTip() throws Exception {
        // With notifications off, the start is expected to ask for POST_NOTIFICATIONS.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        start(new File("stubs/cmsserver/data"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // notify_tips moves from its unset default of -1 to 1 once the denied answer comes back.
        assertEquals(1, prefs.getInt("notify_tips", -1));
    }

    @Test
    public void tipAlreadyGivenAsksNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        // With a tip already recorded, start asks for no permission even though notifications are
        // off.
        prefs.edit().putInt("notify_tips", 1).commit();
        start(new File("stubs/cmsserver/data"));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    /** Launches MainActivity, policy accepted, against the stand-in, until MainFragment shows. */
    private void start(File data) throws Exception {
        server = new CmsServer(data, 0);
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:9/policy.html");
        // Set before the activity is built so the launch reads it.
        prefs.edit().putBoolean("policy", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainFragment exists, then idles once more so its posted start-up work has
        // run before the test checks anything.
        await(() -> mainFragment(activity) != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
