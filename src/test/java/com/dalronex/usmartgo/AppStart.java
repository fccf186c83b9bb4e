package com.dalronex.usmartgo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Closer;

/**
 * The README's start: Robolectric creates the Application from the manifest, as Android does, and
 * this prints what it holds. Not a test (surefire's default run leaves it out); run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        USmartGoApp app = (USmartGoApp) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("User agent: " + Closer.userAgent);
        System.out.println("Web app: " + app.sonic.data);
    }
}
