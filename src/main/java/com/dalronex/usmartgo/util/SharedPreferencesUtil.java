package com.dalronex.usmartgo.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "USmartGo" preferences: values read with a default and written by key. */
public final class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        this.preferences = context.getSharedPreferences("USmartGo", Context.MODE_PRIVATE);
    }
}
