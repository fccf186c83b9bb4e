/*
 * Writes a JSON result into the request and answers it with request.respond, passing true on the
 * failure paths and false on success. The boolean overload handles permission answers, and the
 * two-argument overload handles how the start went. A JSONException from put is caught, and the
 * method then returns without calling respond.
 */
package unnamed;

import org.json.JSONException;

/**
 * The recorder's answers: kind 0 reports the permission, kind 1 goes on to start recording when it is granted,
 * kind 2 reports how the start went (TaskRunner case 26).
 */
public final class PermissionCallback {
    private final RequestState request;
    private final int kind;

    public PermissionCallback(RequestState request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    public void onResult(boolean granted) {
        try {
            if (kind == 0) {
                request.result.put("status", "success");
                request.result.put("value", granted);
                request.respond(false);
            } else if (!granted) {
                request.result.put("message", "无录音权限");
                request.respond(true);
            } else {
                // When permission is granted and kind is not 0, the same request is handed on to
                // RecordManager.start.
                RecordManager.start(request);
            }
        } catch (JSONException ignored) {
        }
    }

    /** A failed start answers its error; else success with the value. */
    public void onResult(Object value, Exception error) {
        try {
            // An error takes precedence: its message is sent even when a value was given, and that
            // message may be null.
            if (error != null) {
                request.result.put("message", error.getMessage());
                request.respond(true);
            } else {
                request.result.put("status", "success");
                request.result.put("value", value);
                request.respond(false);
            }
        } catch (JSONException ignored) {
        }
    }
}
