// Stand-in for Huawei AppGallery Connect's AGConnectOptions (not served by Maven Central): reads a
// value by its path ("client/app_id") from the agconnect-services.json asset; null when the asset or
// the value is missing.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGConnectOptions {
    private final Context context;

    AGConnectOptions(Context context) {
        this.context = context;
    }

    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject node = new JSONObject(out.toString("UTF-8"));
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                node = node.getJSONObject(keys[i]);
            }
            return node.optString(keys[keys.length - 1], null);
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }
}
