/*
 * Drives the launcher's splash-ad flow under Robolectric against a local CmsServer whose data
 * directory each test chooses. The @Before step starts MainActivity with the policy accepted,
 * caches a splash ad in the USmartGo preferences and reports a login through the page bridge. Each
 * test then points usmartgo.cms_url at its server and builds a bare FragmentActivity hosting
 * nav_graph. It waits on the main looper until the launcher shows the ad or moves to mainFragment,
 * then checks the countdown text, the stored show time, the cache and the activity an ad click
 * starts.
 */
package com.dalronex.usmartgo.ui.launcher;

import static com.dalronex.usmartgo.MainLooperWait.await;
import static com.dalronex.usmartgo.MainLooperWait.awaitMainFragment;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cmsserver.CmsServer;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

/** The splash ad, served by the CMS stand-in, on a launch after the page's login. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private static final String AD = "{\"traceId\":\"splash-001\",\"type\":\"splash\",\"provider\":\"dalronex\"}";
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE);
    private CmsServer server;
    private FragmentActivity activity;
    private NavHostFragment host;

    /** The app started (policy accepted) and the page reporting its login; an ad cached from an earlier launch. */
    @Before
    public void loggedInWithCachedAd() throws Exception {
        // Both URLs start at port 1 on the loopback address; serve overrides cms_url for the tests
        // that run a server, while serverDownGoesOn keeps this one.
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:1/policy.html");
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:1/");
        // commit writes synchronously, so the policy flag and the cached ad are in place before
        // the activity below is built.
        prefs.edit().putBoolean("policy", true).putString("ad_splash_cache", AD).commit();
        // Creates androidx.startup's InitializationProvider so its initializers run before
        // MainActivity is built, as at a real process start.
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login reaches the app through the common JavaScript interface, so the test calls it
        // as the page would, with callback id cb1.
        KJavaScriptInterface common = (KJavaScriptInterface) shadowOf(awaitMainFragment(main).getBridgeWebview())
                .getJavascriptInterface("dalronexAndroid/common");
        common.loginStateChanged("{\"logined\":true,\"accessToken\":\"tk1\"}", "cb1");
    }

    @After
    public void reset() {
        // server stays null in serverDownGoesOn, which never calls serve.
        if (server != null) server.stop();
        System.clearProperty("usmartgo.policy_url");
        System.clearProperty("usmartgo.cms_url");
        // Static fields set during a launch are cleared so the next test's launch sets them
        // afresh.
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        UMConfigure.isInit = false;
    }

    @Test
    public void adShowsWithCountdownAndSkipGoesOn() throws Exception {
        serve(new File("stubs/cmsserver/data"));
        TextView skip = showAd();
        // The default 0 means never shown, so a positive value proves that showing the ad recorded
        // a time.
        assertTrue(prefs.getLong("ad_splash_last_show_time", 0) > 0);
        skip.performClick();
        awaitMain();
    }

    @Test
    public void countdownEndGoesOn() throws Exception {
        serve(new File("stubs/cmsserver/data"));
        TextView skip = showAd();
        // The countdown starts at 5 and drops once a second: at 2.5 s it has passed 4 and reads 3,
        // and three more seconds, 5.5 s in all, carry it past zero and on to mainFragment.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("Skip 3", skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitMain();
    }

    @Test
    public void browserAdClickOpensWebViewWithItsUrl() throws Exception {
        serve(new File("stubs/cmsserver/data"));
        showAd();
        // Clicking the ad image starts WebViewActivity with the url the served ad data gives,
        // which shows up as the next started activity.
        activity.findViewById(R.id.ad_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalronex.usmartgo.ui.webview.WebViewActivity", started.getComponent().getClassName());
        assertEquals("https://payload.vendor.example/promo", started.getStringExtra("url"));
    }

    @Test
    public void noAdOfTheTypeGoesOnAndDropsTheCachedOne() throws Exception {
        File data = Files.createTempDirectory("cms").toFile();
        // A data directory holding only a banner ad, so the server has no ad of the splash type to
        // give.
        Files.writeString(new File(data, "ads.json").toPath(), "[{\"traceId\":\"b\",\"type\":\"banner\",\"provider\":\"dalronex\"}]");
        serve(data);
        launch();
        awaitMain();
        // The null default would come back if the key were removed, so an empty string shows the
        // cache was overwritten rather than deleted.
        assertEquals("", prefs.getString("ad_splash_cache", null));
    }

    @Test
    public void serverDownGoesOn() {
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:1/");
        launch();
        awaitMain();
    }

    private void serve(File data) throws Exception {
        // Port 0 lets the server take a free port; getPort reads back the one it took, and cms_url
        // is pointed there before launch.
        server = new CmsServer(data, 0);
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Launches and waits for the ad's image; gives the skip button, counting from 5. */
    private TextView showAd() {
        launch();
        // The null check comes first because the second check calls getVisibility on the same
        // view.
        await(() -> activity.findViewById(R.id.ad_btn) != null
                && activity.findViewById(R.id.ad_btn).getVisibility() == View.VISIBLE);
        TextView skip = activity.findViewById(R.id.ad_skip_btn);
        assertEquals("Skip 5", skip.getText().toString());
        assertEquals(R.id.launcherFragment, host.getNavController().getCurrentDestination().getId());
        return skip;
    }

    private void launch() {
        activity = Robolectric.buildActivity(FragmentActivity.class, new Intent()).setup().get();
        // MainFragment is another screen's: a plain fragment takes its place.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String name) {
                return name.endsWith(".MainFragment") ? new Fragment() : super.instantiate(loader, name);
            }
        });
        host = NavHostFragment.create(R.xml.nav_graph);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        shadowOf(getMainLooper()).idle();
    }

    private void awaitMain() {
        // Polls the main looper until the current destination is mainFragment, the sign every test
        // uses that the launcher moved on.
        await(() -> host.getNavController().getCurrentDestination().getId() == R.id.mainFragment);
    }
}
