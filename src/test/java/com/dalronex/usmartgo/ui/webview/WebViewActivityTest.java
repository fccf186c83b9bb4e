/*
 * Robolectric tests that start WebViewActivity with an intent carrying a "url" extra, then read
 * the URL last loaded by the first child view of the activity's web container. Each test checks
 * one path: a plain page loads as given, a PDF link is wrapped in the bundled viewer with
 * file-origin access off, the toolbar up button finishes, and a missing URL finishes before any
 * load.
 */
package com.dalronex.usmartgo.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A null url leaves the extra off entirely, and setup() drives the activity through create,
     * start and resume, so any load has already been requested on return.
     */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loaded(WebViewActivity activity) {
        // Takes the web view to be the container's first child; the shadow reports null when
        // nothing was loaded.
        return shadowOf((WebView) activity.binding.pagesAgentweb.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void opensTheGivenPage() {
        WebViewActivity activity = open("https://example.com/landing");
        assertEquals("https://example.com/landing", loaded(activity));
        assertFalse(activity.isPDF);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfIsShownThroughTheBundledViewer() throws Exception {
        WebViewActivity activity = open("https://example.com/manual.pdf");
        // The PDF address is appended to the viewer's query as is, without encoding.
        assertEquals("file:///android_asset/pdf/pdf.html?file=https://example.com/manual.pdf", loaded(activity));
        assertTrue(activity.isPDF);
        // Opening the asset throws if the viewer page is not packaged, failing the test.
        activity.getAssets().open("pdf/pdf.html").close();
        WebSettings settings = ((WebView) activity.binding.pagesAgentweb.getChildAt(0)).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void upButtonFinishes() {
        WebViewActivity activity = open("https://example.com/");
        Toolbar toolbar = activity.binding.toolbar;
        // The up button is an ImageButton child of the toolbar, so each one found is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingUrlFinishesWithoutLoading() {
        WebViewActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertNull(loaded(activity));
    }
}
