/*
 * Hands WXEntryActivity a ShowMessageFromWX request, in the shape WeChat delivers one. It then
 * checks that the activity starts MainActivity and puts the payload of the messageExt JSON into
 * the launch_nav_to extra.
 */
package com.dalronex.usmartgo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalronex.usmartgo.MainActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void messageFromWeChatOpensMainActivityAtItsPayload() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // messageExt carries a JSON object. The test expects only its payload string in the extra,
        // not the whole JSON.
        req.message.messageExt = "{\"type\":\"nav\",\"payload\":\"/devices/dev42\"}";
        activity.onReq(req);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/devices/dev42", started.getStringExtra("launch_nav_to"));
    }
}
