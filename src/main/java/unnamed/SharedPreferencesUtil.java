/*
 * Reads and writes values in the private "USmartGo" preferences file, picking the typed getter or
 * putter from the runtime class of the default or the value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "USmartGo" preferences. A value is read with the default that also gives its type,
 * and written under its key.
 */
public final class SharedPreferencesUtil {
    public final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("USmartGo", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(T defaultValue, String key) {
        Object value;
        // Boolean, Integer and Long defaults use their typed getters; anything else, a null
        // default included, is read as a String, so a Float default throws ClassCastException at
        // the String cast.
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else {
            value = preferences.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    /**
     * Chooses the putter the same way get does, so a value written here is read back by a default
     * of the same class.
     */
    public <T> void put(T value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after put sees the new value.
        editor.apply();
    }
}
