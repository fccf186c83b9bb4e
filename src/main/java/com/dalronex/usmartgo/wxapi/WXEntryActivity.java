/*
 * Receives callbacks from the WeChat SDK and turns a show-message request into navigation inside
 * the app. onCreate hands the launching intent to the shared IWXAPI only when WXUtil reports it
 * initialized, and otherwise just logs. onReq parses the message's ext JSON into a
 * MessageExt<String>. It then opens MainActivity with the payload as the "launch_nav_to" extra.
 * Responses are ignored.
 */
package com.dalronex.usmartgo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalronex.usmartgo.MainActivity;
import com.dalronex.usmartgo.util.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Type;


public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public final Gson gson = (new GsonBuilder()).create();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtil holder = WXUtil.Companion.getInstance();
        Intent intent = this.getIntent();
        if (!holder.getInitialized()) {
            Log.w("WXUtil", "wxsdk uninit");
        } else {
            IWXAPI api = holder.api;
            api.handleIntent(intent, (IWXAPIEventHandler)this);
        }
        // finish runs in both branches, so this activity never stays on screen.
        this.finish();
    }

    @Override
    public final void onReq(BaseReq req) {
        // 4: a show-message request coming from WeChat
        if (req.getType() == 4) {
            // The anonymous TypeToken subclass keeps the String type argument, so Gson reads the
            // payload as a String; the cast below relies on this.
            Type type = (new TypeToken<MessageExt<String>>() {
            }).getType();
            String extMsg = ((ShowMessageFromWX.Req)req).message.messageExt;
            Gson gson = this.gson;
            MessageExt messageExt = (MessageExt)gson.fromJson(extMsg, TypeToken.get(type));

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("launch_nav_to", (String)messageExt.getPayload());
            this.startActivity(intent);
        }

    }

    @Override
    public final void onResp(BaseResp resp) {
    }
}
