package unnamed

import android.content.Context
import android.widget.Toast
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginResponse
import com.dalronex.usmartgo.push.KPush
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URLEncoder

/**
 * The push ids the page gets after login ([{type, openid}], URL-encoded), as CoroutineTask.kt's
 * passthroughTask gathers them: the phone's push id, and on vivo and OPPO also the Xiaomi id for
 * pass-through messages; each fetch waits at most 60 s.
 */
object PushTokenHelper {
    suspend fun getToken(context: Context): Array<LoginResponse> {
        val responseList = ArrayList<LoginResponse>()
        val pushServiceName = KPush.getRomPlatformName()
        val regId = withTimeoutOrNull(60_000L) { KPush.instance.getRegisterId(context, false) }
        if (regId != null) {
            responseList.add(LoginResponse(pushServiceName, URLEncoder.encode(regId, "utf-8")))
        }
        if (responseList.isNotEmpty() && ("vivo" == pushServiceName || "oppo" == pushServiceName)) {
            val passThroughId = withTimeoutOrNull(60_000L) { KPush.instance.getRegisterId(context, true) }
            if (passThroughId != null) {
                if (passThroughId.isEmpty()) {
                    Toast.makeText(context, "get mi passthrough timeout", Toast.LENGTH_SHORT).show()
                }
                responseList.add(LoginResponse("xiaomi_passthrough", URLEncoder.encode(passThroughId, "utf-8")))
            }
        }
        return responseList.toTypedArray()
    }
}
