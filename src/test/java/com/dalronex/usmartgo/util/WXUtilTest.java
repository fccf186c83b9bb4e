/*
 * Checks WXUtil's registration with WeChat and how a Mi push click opens a WeChat mini program.
 * installWeChat() makes the package manager report WeChat as installed, with the signature
 * constant read from the SDK's own WXApiImplComm class. It also registers a content provider under
 * the SDK's authority that logs each query's last path segment and arguments. Registrations are
 * counted from the broadcast intents the app sent, and the singleton's initialized flag is cleared
 * after each test so the next one registers afresh.
 */
package com.dalronex.usmartgo.util;

import com.dalronex.usmartgo.push.MiMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class WXUtilTest {
    /**
     * Action of the broadcast sent for each registration; the first test counts these.
     */
    private static final String REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the queried path's last segment, a space, then the arguments as
     * Arrays.toString prints them, comma-separated in brackets.
     */
    private final List<String> wechatQueries = new ArrayList<>();

    /** Plays WeChat: installed with the signature its SDK checks, and answering the SDK's queries. */
    private void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's static field rather than written out, so it matches
        // what the SDK compares against.
        wechat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Returning null gives the SDK no rows; only the call itself is kept.
                wechatQueries.add(uri.getLastPathSegment() + " " + Arrays.toString(args));
                return null;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @After
    public void forgetRegistration() {
        // WXUtil is a singleton, so without clearing initialized a registration from one test
        // would carry into the next.
        ReflectionHelpers.setField(WXUtil.Companion.getInstance(), "initialized", false);
    }

    @Test
    public void registersAtSdkInitAndAgainOnRefresh() {
        installWeChat();
        // Initialization registers once and the refresh broadcast registers again, which is why
        // two REGISTER intents are expected.
        SdkInitializer.instance.initialize(app);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The refresh broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        long registers = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> REGISTER.equals(intent.getAction())).count();
        assertEquals(2, registers);
    }

    @Test
    public void miPushMiniProgramClickOpensIt() {
        installWeChat();
        // Registered directly, without going through the SDK initializer.
        WXUtil.Companion.getInstance().register(app);
        MiPushMessage message = new MiPushMessage();
        // The push extras are set by reflection: type mini_program with the program id and the
        // page path.
        ReflectionHelpers.setField(message, "extra", Map.of("type", "mini_program", "id", "gh_2", "path", "pages/b"));
        new MiMessageReceiver().onNotificationMessageClicked(app, message);
        // The first query's arguments carry the id followed by the path.
        assertTrue(wechatQueries.toString(), wechatQueries.get(0).contains("gh_2, pages/b"));
        // Without a path the program opens at its home page.
        ReflectionHelpers.setField(message, "extra", Map.of("type", "mini_program", "id", "gh_3"));
        new MiMessageReceiver().onNotificationMessageClicked(app, message);
        // The id is followed by an empty path argument and then 0.
        assertTrue(wechatQueries.toString(), wechatQueries.get(1).contains("gh_3, , 0"));
    }
}
