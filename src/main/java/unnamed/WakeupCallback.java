/*
 * A Function1 that takes a page's answer and parses it as JSON. A non-empty streamId sets the
 * activity's status overlay to LINKING and loads that stream; otherwise a short toast is shown.
 * Parsing runs on the caller's thread, and the UI work runs on the activity's main thread.
 */
package unnamed;

import android.widget.Toast;

import com.dalronex.usmartgo.ui.player.LockVideoActivity;
import com.dalronex.usmartgo.widget.DeviceVideoStatusView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The page's answers to the screen's requests; kind 4: LockVideoActivity's wakeupDeviceCamera, whose
 * answer ({"streamId": ...}) names the stream of the woken camera.
 */
public final class WakeupCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public WakeupCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object data) {
        // target must be a LockVideoActivity, or this cast throws ClassCastException.
        LockVideoActivity activity = (LockVideoActivity) target;
        // String.valueOf turns a null answer into the text null, which parses as a JSON null and
        // so yields an empty object below. Malformed text throws JsonSyntaxException here.
        JsonElement answer = JsonParser.parseString(String.valueOf(data));
        JsonObject object = answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        // A missing or JSON-null streamId becomes empty and takes the toast path; for example
        // {"streamId":"abc"} gives abc, while an object or array value makes getAsString throw.
        String streamId = object.has("streamId") && !object.get("streamId").isJsonNull()
                ? object.get("streamId").getAsString() : "";
        // The page may answer off the main thread.
        activity.runOnUiThread(() -> {
            if (streamId.isEmpty()) {
                Toast.makeText(activity, "门锁唤醒失败", Toast.LENGTH_SHORT).show();
                return;
            }
            ((DeviceVideoStatusView) activity.binding.deviceVideoStatus).setState(DeviceVideoState.LINKING);
            activity.loadStream(streamId);
        });
        return Unit.INSTANCE;
    }
}
