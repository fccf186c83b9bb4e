package unnamed

import android.widget.Toast

import androidx.work.impl.WorkDatabase_Impl

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView
import com.dalronex.kiwiotbaselib.jsbridge.vo.LoginResponse
import com.dalronex.usmartgo.common.jsinterface.KJavaScriptInterface
import com.dalronex.usmartgo.push.KPush
import kotlinx.coroutines.withTimeoutOrNull

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Objects

//将数据库查询操作放到子线程去执行 并且可挂起查询操作
suspend fun queryTask(
    db: WorkDatabase_Impl,
    collector: ResultCollector,
    strings: Array<String>,
    callable: ResultCallable,
    scope: TaskScope
) {
    // The observer channel is primed with one Unit so the query loop runs once before any table
    // change arrives.
    val observerChannel = CoroutineUtils.newChannel(-1, null, 6)
    val observer = TableObserver(strings, observerChannel)
    observerChannel.offer(Unit)
    val context = scope.coroutineContext
    // Running inside a transaction context is rejected, since the query would be moved off the
    // transaction's thread.
    if (context[TransactionMarker.key] != null) {
        Failures.fail()
        return
    }
    val backingFieldMap = db.backingFieldMap
    //在此db中缓存查询用的调度器 以便之后的查询复用
    var obj = backingFieldMap.get("QueryDispatcher")
    // The dispatcher is built once per database and stored in backingFieldMap, so later queries
    // reuse the same executor.
    if (obj == null) {
        obj = CoroutineUtils.toDispatcher(db.internalQueryExecutor)
        backingFieldMap.put("QueryDispatcher", obj)
    }
    // This is a rendezvous channel of capacity 0, so the loop waits until the collector takes each
    // result.
    val resultChannel = CoroutineUtils.newChannel(0, null, 7)
    CoroutineBuilders.launch(
        scope, obj as TaskDispatcher,
        null,
        QueryLoopBlock(db, observer, observerChannel, callable, resultChannel, null), 2
    )
    // Passing true cancels the channel once emitting ends, which also ends the launched loop.
    FlowEmitters.emitAll(collector, resultChannel, true)
}

suspend fun passthroughTask(
    self: KJavaScriptInterface,
    callbackName: String?,
    bridge: ResponseBridge
) {
    // With no callback name there is nowhere to send the result, so nothing is fetched.
    if (callbackName.isNullOrEmpty()) return

    val responseList = ArrayList<LoginResponse>()
    val pushServiceName = "vivo"
    // Each fetch waits at most 1000 * 60 = 60000 ms; a timeout gives null and that entry is
    // skipped.
    val xiaomiId = withTimeoutOrNull((1000 * 60).toLong()) { KPush.instance.getRegisterId(self.context, false) }
    if (null != xiaomiId) {
        responseList.add(
            LoginResponse(
                pushServiceName,
                Objects.requireNonNull(URLEncoder.encode(xiaomiId, "utf-8"))
            )
        )
    }
    // If the first id is missing, the passthrough id is not requested and no callback is sent.
    if (responseList.isNullOrEmpty())
        return
    if ("vivo" == pushServiceName || "oppo" == pushServiceName) {
        val xiaomiPassThroughId = withTimeoutOrNull((1000 * 60).toLong()) { KPush.instance.getRegisterId(self.context, true) }
        if (null != xiaomiPassThroughId) {
            // A non-null but empty id still shows the toast and is added to the list.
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
    (bridge as BridgeWebView).sendLoginResponses(responseList.toTypedArray(), callbackName)
}

//注册重组运行任务 并在子作用域中执行block
suspend fun recomposeTask(
    scope: TaskScope,
    recomposer: RecompositionEngine,
    block: RecomposeBody, frameClock: FrameClock
) {
    val context = scope.coroutineContext
    val callingJob = context[Providers.jobKey] as JobHandle?
        ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")

    // State checks and claiming runnerJob share stateLock, so only one runner can be registered at
    // a time.
    synchronized(recomposer.stateLock) {
        recomposer.closeCause?.let { throw it }
        // Any state at or below ShuttingDown is refused.
        when ((recomposer.state.value as EngineState).compareTo(EngineState.ShuttingDown) <= 0) {
            true -> throw IllegalStateException("Recomposer shut down")
            else -> {
                check(recomposer.runnerJob?.let { it } == null) { "Recomposer already running" }
                recomposer.runnerJob = callingJob
                if (recomposer.deriveState() != null) {
                    ErrorHelper.fail("called outside of runRecomposeAndApplyChanges")
                }
            }
        }
    }

    val applyObserver = ApplyObserver(recomposer, 7)
    SnapshotRegistry.advance(SnapshotRegistry.noOp)
    // The observer list is replaced with a new list under the registry lock, not changed in place.
    synchronized(SnapshotRegistry.lock) {
        SnapshotRegistry.applyObservers = ListUtils.plus(SnapshotRegistry.applyObservers, applyObserver)
    }
    val handle = Disposer(applyObserver, 17)
    val info = recomposer.info

    //把info加入正在运行的集合 直到比较交换成功
    var current: LinkedSet
    var updated: LinkedSet
    // The loop retries until compareAndSet succeeds; if info is already present, current equals
    // updated and the loop stops without writing.
    do {
        val running = RecompositionEngine.runningEngines
        current = running.value as LinkedSet
        val end = Markers.END
        val map = current.map
        updated = if (map.containsKey(info)) {
            current
        } else if (current.isEmpty()) {
            // The first entry links to END on both sides and is both head and tail.
            LinkedSet(info, info, map.put(info, LinkNode(end, end)))
        } else {
            // A later entry is linked after the old tail, and the old tail's next link points to
            // info.
            val last = current.last
            val links = map.get(last)!! as LinkNode
            LinkedSet(
                current.first, info,
                map.put(last, LinkNode(links.previous, info)).put(info, LinkNode(last, end))
            )
        }
    } while (current !== updated && !running.compareAndSet(current, updated))

    try {
        val compositions = synchronized(recomposer.stateLock) { recomposer.compositions() }
        //让所有已知组合的作用域失效
        for (i in 0 until compositions.size) {
            for (slot in (compositions[i] as TrackedComposition).slotTable.slots) {
                val record = slot as? ScopeRecord
                if (record != null) {
                    record.owner?.invalidate(record, null)
                }
            }
        }
        ScopeBuilders.childScope(RunnerBlock(block, frameClock, null, 10))
    } finally {
        // Cleanup runs on both normal exit and failure: the observer is removed, runnerJob is
        // cleared only if this job still owns it, and info is unregistered.
        handle.dispose()
        synchronized(recomposer.stateLock) {
            if (recomposer.runnerJob == callingJob)
                recomposer.runnerJob = null
            if (recomposer.deriveState() != null) {
                ErrorHelper.fail("called outside of runRecomposeAndApplyChanges")
            }
        }
        RunningRegistry.remove(info)
    }
}
