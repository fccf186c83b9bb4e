/*
 * JavaScript-facing entry point that handles recording actions from a WebView. request parses a
 * JSON message, builds a RequestState, and creates a result object that echoes the action and
 * callback with empty status and message. It then dispatches on the action name. recordAlive fills
 * in the result synchronously, while the permission, start and stop actions are marked async and
 * passed to RecordManager, and the call returns the result as it stands at that point.
 */
package unnamed;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsBridge {
	public final RecordHost recordHost;

	public RecordJsBridge(final RecordHost recordHost) {
		this.recordHost = recordHost;
	}

	@JavascriptInterface
    public String request(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
		}
		catch (JSONException e) {
			// Invalid JSON returns an empty status and a message carrying the parser's error text,
			// and no RequestState is built.
			JSONObject result = new JSONObject();
			try {
				result.put("status", "");
				result.put("message", "请求数据json无效：" + e.getMessage());
			}
			catch (JSONException ignored) {
			}
			return result.toString();
		}
		RequestState request = new RequestState();
		request.finished = false;
		request.host = recordHost;

		try {
			JSONObject args = jsonObject.optJSONObject("args");
			if(args == null) {
				args = new JSONObject();
			}
			request.args = args;

			String actionName = jsonObject.optString("action");
			request.action = actionName;

			JSONObject result = new JSONObject();
			request.result = result;
			result.put("status", "");
			result.put("message", "");
			result.put("action", actionName);
			result.put("callback", jsonObject.optString("callback"));
		}
		catch (JSONException ignored) {
		}

		JSONObject result = request.result;
		String actionName = request.action;
		try {
			switch (actionName) {
				case "recordAlive": {
					request.async = false;
					RecordManager recordManager = RecordManager.instance;
					if(recordManager != null) {
						recordManager.keepAlive();
						try {
							result.put("status", "success");
						}
						catch (JSONException ignored) {
						}
						try {
							result.put("value", null);
						}
						catch (JSONException ignored) {
						}
					}
					else {
						try {
							result.put("message", "未开始任何录音");
						}
						catch (JSONException ignored) {
						}
					}

					return result.toString();
				}
				case "recordPermission": {
					request.async = true;
					// Callback kind 0 handles a plain permission request; recordStart uses kind 1
					// for the same permission step.
					RecordManager.requestPermission(request, new PermissionCallback(request, 0));
					break;
				}
				case "recordStart": {
					request.async = true;
					RecordManager recordManager = RecordManager.instance;
					if(recordManager != null) {
						// Stops any recording already running before permission for the new one is
						// requested.
						recordManager.stopCurrent();
					}
					RecordManager.requestPermission(request, new PermissionCallback(request, 1));
					break;
				}
				case "recordStop": {
					request.async = true;
					RecordManager.stop(request);
					break;
				}
				// Unknown actions are logged, get an error message, call respond(true), and return
				// the result with its status still empty.
				default: {
					Log.e("RecordAppJsBridge", "request." + actionName + "不存在");
					String errorMessage = "request." + actionName + "不存在";
					try {
						result.put("message", errorMessage);
					}
					catch (JSONException ignored) {
					}
					request.respond(true);
					return result.toString();
				}
			}
		}
		catch (Exception error) {
			// Any exception thrown by an action is reported the same way as an unknown action.
			Log.e("RecordAppJsBridge", "request." + actionName + "执行出错: " + error.getMessage());
			String errorMessage = "request." + actionName + "执行出错";
			try {
				result.put("message", errorMessage);
			}
			catch (JSONException ignored) {
			}
			request.respond(true);
			return result.toString();
		}

		// Async actions return the result as built so far, with an empty status.
		return result.toString();
	}
}
