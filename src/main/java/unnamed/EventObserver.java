/*
 * Shows the event's name as a short toast when its did equals the activity's deviceId; target is
 * cast to LockVideoActivity on every change.
 */
package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.dalronex.usmartgo.ui.player.LockVideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Device events posted on LiveEventBus "EVENT_NOTIFY"; kind 3: LockVideoActivity, which asked the
 * page to ignore its device's events, shows those of its device itself.
 */
public final class EventObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public EventObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object event) {
        LockVideoActivity activity = (LockVideoActivity) target;
        JsonElement tree = new Gson().toJsonTree(event);
        // A null or non-object event becomes an empty object, so the checks below fail and nothing
        // shows.
        JsonObject object = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        // Both did and name must be present; events for other devices are dropped silently.
        if (object.has("did") && object.get("did").getAsString().equals(activity.deviceId) && object.has("name")) {
            Toast.makeText(activity, object.get("name").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }
}
