package unnamed;

import org.json.JSONException;

/** The answer to the recorder's permission request: kind 0 reports it, kind 1 goes on to start recording. */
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
                RecordManager.start(request);
            }
        } catch (JSONException ignored) {
        }
    }
}
