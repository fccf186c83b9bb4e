/*
 * Runs a database query on the database's own query executor and streams its results into a flow
 * collector. A table observer and a conflated channel signal when the query should run again, and
 * a rendezvous channel carries each result to the collector. passthroughTask gathers push
 * registration ids under one-minute timeouts and sends them to a JavaScript callback through the
 * bridge.
 */
package unnamed

import android.widget.Toast

import androidx.work.impl.WorkDatabase_Impl

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginResponse
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface
import com.dalronex.usmartgo.push.KPush
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.Callable

//将数据库查询操作放到子线程去执行 并且可挂起查询操作
suspend fun queryTask(
    db: WorkDatabase_Impl,
    collector: FlowCollector<Any?>,
    strings: Array<String>,
    callable: Callable<Any?>,
    scope: CoroutineScope
) {
    val observerChannel = Channel<Unit>(Channel.CONFLATED)
    val observer = TableObserver(strings, observerChannel)
    // Seeds one pending signal before any table change; CONFLATED holds at most one pending
    // signal, so repeated signals collapse into one.
    observerChannel.trySend(Unit)
    val context = scope.coroutineContext
    // The call fails at once if the caller's context carries a TransactionMarker.
    if (context[TransactionMarker.key] != null) {
        throw IllegalStateException()
    }
    val backingFieldMap = db.backingFieldMap
    //在此db中缓存查询用的调度器 以便之后的查询复用
    var obj = backingFieldMap.get("QueryDispatcher")
    if (obj == null) {
        obj = db.queryExecutor.asCoroutineDispatcher()
        backingFieldMap.put("QueryDispatcher", obj)
    }
    // With RENDEZVOUS, each send waits until emitAll takes the value, so results never pile up
    // ahead of the collector.
    val resultChannel = Channel<Any?>(Channel.RENDEZVOUS)
    scope.launch(
        obj as CoroutineDispatcher,
        block = QueryLoopBlock(db, observer, observerChannel, callable, resultChannel)
    )
    // emitAll cancels the channel once emitting ends, which also ends the launched loop.
    collector.emitAll(resultChannel)
}

suspend fun passthroughTask(
    self: KJavaScriptInterface,
    callbackName: String?,
    bridge: JsBridge
) {
    // A null or empty callback name means nothing is fetched and nothing is sent.
    if (callbackName.isNullOrEmpty()) return

    val responseList = ArrayList<LoginResponse>()
    val pushServiceName = KPush.getRomPlatformName()
    // Waits at most 60 000 ms (1000 * 60); a timeout gives null and adds no entry.
    val xiaomiId = withTimeoutOrNull((1000 * 60).toLong()) { KPush.instance.getRegisterId(self.context, false) }
    if (null != xiaomiId) {
        responseList.add(
            LoginResponse(
                pushServiceName,
                Objects.requireNonNull(URLEncoder.encode(xiaomiId, "utf-8"))
            )
        )
    }
    // Without the first id the function returns early, so the callback never gets a response.
    if (responseList.isNullOrEmpty())
        return
    // Only these two platform names trigger a second lookup with the flag set to true.
    if ("vivo" == pushServiceName || "oppo" == pushServiceName) {
        val xiaomiPassThroughId = withTimeoutOrNull((1000 * 60).toLong()) { KPush.instance.getRegisterId(self.context, true) }
        if (null != xiaomiPassThroughId) {
            if (xiaomiPassThroughId.isNullOrEmpty())
                Toast.makeText(self.context,"get mi passthrough timeout",Toast.LENGTH_SHORT).show()

            responseList.add(
                LoginResponse(
                    "xiaomi_passthrough",
                    Objects.requireNonNull(URLEncoder.encode(xiaomiPassThroughId, "utf-8"))
                )
            )
        }
    }
    (bridge as BridgeWebView).sendResponse(responseList.toTypedArray(), callbackName)
}
