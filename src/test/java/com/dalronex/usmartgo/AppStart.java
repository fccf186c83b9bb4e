/*
 * Starts three local HTTP servers over the stubs data folders and publishes their addresses as
 * system properties. It then brings up the startup provider and MainActivity, in that order.
 * Everything it finds is printed: the application class, the user agent and the preloaded web
 * data, then the fragment tree and the view tree. Two recursive helpers print the trees, indenting
 * each level by two more spaces. Nothing is asserted.
 */
package com.dalronex.usmartgo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;

import cmsserver.CmsServer;
import policyserver.PolicyServer;
import streamserver.StreamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.Closer;

/**
 * The README's start: it starts the stand-in servers of stubs/ and points the app at them, then
 * Robolectric creates the Application from the manifest, this creates its startup provider as
 * Android does at process start, and launches MainActivity, as Android's launcher does, and this
 * prints what they show. Not a test (surefire's default run leaves it out); run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        CmsServer cms = new CmsServer(new File("stubs/cmsserver/data"), 0);
        StreamServer streams = new StreamServer(new File("stubs/streamserver/data"), 0);
        PolicyServer policy = new PolicyServer(new File("stubs/policyserver/data"), 0);
        // The CMS and stream URLs end in a slash so that paths can be appended; the policy URL
        // comes whole from the server's url helper.
        System.setProperty("usmartgo.cms_url", "http://127.0.0.1:" + cms.getPort() + "/");
        System.setProperty("usmartgo.stream_url", "http://127.0.0.1:" + streams.getPort() + "/");
        System.setProperty("usmartgo.policy_url", policy.url("policy.html"));
        // The cast holds only while the manifest names USmartGoApp as the application.
        USmartGoApp app = (USmartGoApp) RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(InitializationProvider.class);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("User agent: " + Closer.userAgent);
        System.out.println("Web app: " + app.sonic.data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what MainActivity posted during setup, so the trees printed next include
        // what it added afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName());
        printFragments(activity.getSupportFragmentManager(), "  ");
        printViews(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks each fragment and then its children depth-first, adding two spaces of indent per
     * level; a manager with no fragments prints nothing.
     */
    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + "fragment " + fragment.getClass().getName());
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printViews(View view, String indent) {
        // A view without an id prints only its class; other ids are resolved to their entry names
        // in the app's resources.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id);
        // Only a ViewGroup has children to recurse into; any other view ends its branch.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
