/*
 * Runs LauncherFragment inside a bare FragmentActivity with the app's navigation graph and checks
 * the privacy-policy flow. With no stored acceptance, the fragment shows a dialog tagged policy
 * and stays put. Agreeing stores the flag, starts the SDKs and moves to the main destination,
 * while disagreeing finishes the activity. Once the policy is accepted, the launcher reads the
 * ETag of the URL in the usmartgo.policy_url system property. It stores the first ETag and asks
 * again when the ETag differs from the stored one. If the server cannot be reached, it goes on
 * without storing anything.
 */
package com.dalronex.usmartgo.ui.launcher;

import static com.dalronex.usmartgo.MainLooperWait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.fragment.NavHostFragment;

import com.dalronex.usmartgo.R;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import policyserver.PolicyServer;
import unnamed.SonicCore;
import unnamed.SonicDbHelper;

@RunWith(RobolectricTestRunner.class)
public class LauncherFragmentTest {
    /**
     * The preference file the app reads; its policy flag and policy_etag string decide whether the
     * dialog appears.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("USmartGo", Context.MODE_PRIVATE);
    private PolicyServer server;
    private FragmentActivity activity;
    private NavHostFragment host;

    @After
    public void reset() {
        // The server, the system property and the SDK singletons outlive a single test, so each is
        // put back here or the next test would inherit it.
        if (server != null) server.stop();
        System.clearProperty("usmartgo.policy_url");
        SonicCore.instance = null;
        SonicDbHelper.instance = null;
        UMConfigure.isInit = false;
    }

    @Test
    public void firstRunShowsPolicyDialogThatCantBeCancelled() {
        launch(new Intent());
        DialogFragment dialog = policyDialog();
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        // The policy text is expected to hold two links, counted as URLSpan ranges over the whole
        // text.
        assertEquals(2, ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class).length);
        assertEquals(R.id.launcherFragment, currentDestination());
    }

    @Test
    public void agreeStoresPolicyInitializesSdksAndGoesToMain() {
        launch(new Intent());
        click(R.id.btn_agree);
        assertTrue(prefs.getBoolean("policy", false));
        assertTrue(UMConfigure.isInit);
        assertEquals(R.id.mainFragment, currentDestination());
    }

    @Test
    public void disagreeClosesTheApp() {
        launch(new Intent());
        click(R.id.btn_disagree);
        assertTrue(activity.isFinishing());
        assertFalse(prefs.getBoolean("policy", false));
    }

    @Test
    public void backKeyIsTakenOnTheLauncher() {
        launch(new Intent());
        // Back on the launcher is consumed, so the activity does not finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void acceptedPolicyStoresFirstEtagAndGoesOn() throws Exception {
        String etag = acceptedWithServer("first");
        launch(new Intent().putExtra("referer", "voip"));
        awaitMain();
        assertEquals(etag, prefs.getString("policy_etag", null));
    }

    @Test
    public void acceptedPolicyAsksAgainWhenEtagChanged() throws Exception {
        String etag = acceptedWithServer("changed");
        // A different quoted ETag stored before launch makes the served one count as changed, so
        // the dialog must come back.
        prefs.edit().putString("policy_etag", "\"old\"").commit();
        launch(new Intent().putExtra("referer", "voip"));
        // The ETag check finishes asynchronously, so this waits for the dialog to be added instead
        // of idling once.
        await(() -> launcher().getChildFragmentManager().findFragmentByTag("policy") != null);
        assertEquals(R.id.launcherFragment, currentDestination());
        click(R.id.btn_agree);
        // Agreeing after a change stores the newly served ETag in place of the old one.
        assertEquals(etag, prefs.getString("policy_etag", null));
        assertEquals(R.id.mainFragment, currentDestination());
    }

    @Test
    public void unreachablePolicyServerGoesOn() {
        prefs.edit().putBoolean("policy", true).commit();
        System.setProperty("usmartgo.policy_url", "http://127.0.0.1:1/policy.html");
        launch(new Intent().putExtra("referer", "voip"));
        awaitMain();
        // With the server unreachable, no ETag is stored, yet the launcher still reaches main.
        assertNull(prefs.getString("policy_etag", null));
    }

    /** Accepts the policy and serves a policy page; gives the page's etag. */
    private String acceptedWithServer(String page) throws Exception {
        // The page text goes into a fresh temp directory, and a HEAD request then reads the ETag,
        // so the test knows the value the launcher should store.
        File data = Files.createTempDirectory("policy").toFile();
        Files.writeString(new File(data, "policy.html").toPath(), page);
        server = new PolicyServer(data, 0);
        System.setProperty("usmartgo.policy_url", server.url("policy.html"));
        prefs.edit().putBoolean("policy", true).commit();
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url("policy.html")).head().build()).execute().header("ETag");
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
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
        // commitNow attaches the host, but navigation and dialog work posted to the main looper
        // runs only on this idle.
        shadowOf(getMainLooper()).idle();
    }

    private LauncherFragment launcher() {
        // The host's primary navigation fragment is the current destination, so this cast holds
        // only while the launcher is shown.
        return (LauncherFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private DialogFragment policyDialog() {
        DialogFragment dialog = (DialogFragment) launcher().getChildFragmentManager().findFragmentByTag("policy");
        assertNotNull(dialog);
        return dialog;
    }

    private void click(int id) {
        policyDialog().getDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int currentDestination() {
        return host.getNavController().getCurrentDestination().getId();
    }

    private void awaitMain() {
        await(() -> currentDestination() == R.id.mainFragment);
    }
}
