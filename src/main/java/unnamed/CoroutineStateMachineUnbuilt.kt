/*
 * Standalone suspend functions, each the body of one coroutine: emitting and then disposing,
 * bridging a channel-backed source into a collector, draining snapshot apply requests, completing
 * a future, saving a capture, turning network and window callbacks into channel sends, collecting
 * a flow into a value holder, and starting work. They keep no state of their own; shared state
 * lives in SnapshotApplyScheduler, GlobalSnapshots and NetworkCallbackController. The callback
 * bridges follow one order: register, trySend each value, then awaitClose, whose block unregisters
 * when the channel closes or the scope is cancelled.
 */
package unnamed

// Moved verbatim from CoroutineStateMachine.kt: the functions that need Compose (snapshots, interactions,
// produceState), WorkManager, androidx.window or kotlinx.coroutines internals, or the missing
// LockLivePlayerActivity. This file stays on the pom's left.out list.

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import com.dalronex.usmartgo.R
import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity
import com.dalronex.usmartgo.ui.player.LockReplayActivity
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

internal suspend fun saveFlowToListener(flow: EventFlow, listener: Listener, disposable: Disposable?) {
    // Disposal happens only after emit returns. If emit throws, the disposable is left alone.
    flow.emit(listener)
    disposable?.dispose()
}

internal suspend fun collectIntoChannel(
    scope: CoroutineScope,
    collector: FlowCollector<Any?>,
    channelSource: ChannelSource,
) {
    val context = channelSource.context
    val bufferCapacity = channelSource.capacity
    // An optional channel (-3) is produced as a buffered one (-2).
    val capacity = if (bufferCapacity == -3) -2 else bufferCapacity
    val channel = Channel<Any?>(capacity, channelSource.onBufferOverflow)
    // newCoroutineContext combines the scope's context with the source's, so the producer gets the
    // scope's elements, with the source context overriding any of the same key.
    val producerContext = scope.newCoroutineContext(context)
    val producer = ChannelProducer(producerContext, channel)
    // With ATOMIC the producer body starts even if the scope is cancelled before it runs.
    producer.start(CoroutineStart.ATOMIC, producer) {
        channelSource.collectTo(this)
    }
    // collectTo runs in the producer's coroutine while emitAll delivers its values to collector in
    // the caller's, with the channel buffering between them.
    collector.emitAll(producer)
}

internal suspend fun emitEventThenDispose(
    flow: EventFlow,
    emitter: Emitter,
    disposable: Disposable?,
) {
    // Same order as saveFlowToListener: disposal only after emit returns, and none on a null
    // disposable.
    flow.emit(emitter)
    disposable?.dispose()
}

internal suspend fun consumeChannel(
    applyRequests: Channel<Unit>,
) {
    // consumeEach suspends until the channel is closed and cancels the channel when the loop
    // stops, even by exception or cancellation.
    applyRequests.consumeEach {
        // The flag is cleared before the check, so changes made after this point can schedule
        // another pass.
        SnapshotApplyScheduler.applyScheduled.set(false)
        // The modified set is read under the global lock. A null or empty set skips the apply.
        val hasChanges = synchronized(GlobalSnapshots.lock) {
            val modified = GlobalSnapshots.current.modified
            modified != null && modified.isNotEmpty()
        }
        if (hasChanges) {
            // applyChanges runs after the lock is released, never inside it.
            GlobalSnapshots.applyChanges()
        }
    }
}

internal suspend fun awaitCallbackResult(
    scope: CoroutineScope,
    block: suspend (CoroutineScope) -> Any?,
    completer: FutureCompleter,
) {
    try {
        // block gets the scope passed in and runs in this coroutine; its return value, null
        // included, is handed to complete.
        completer.complete(block(scope))
    } catch (_: CancellationException) {
        // Reached for cancellation only, because this catch comes before the Throwable one; the
        // future is cancelled here instead of being failed.
        completer.attemptedSetting = true
        val future = completer.future
        // The three fields are cleared only when cancel reports success; a future that had already
        // finished keeps them.
        if (future != null && future.delegate.cancel(true)) {
            completer.tag = null
            completer.future = null
            completer.cancellationFuture = null
        }
    } catch (t: Throwable) {
        completer.completeExceptionally(t)
    }
}

internal suspend fun saveCaptureToGallery(
    bitmap: Bitmap,
    activity: LockLivePlayerActivity,
    name: String,
) {
    // Save failures are caught here and shown as a toast, never rethrown.
    val result = withContext(Dispatchers.IO) {
        runCatching { ImageSaver.save(bitmap, activity, name, 100) }
    }
    // The save ran on Dispatchers.IO; these handlers run back in the caller's context, and exactly
    // one of them fires.
    result.onSuccess {
        activity.showToast(R.string.live_player_capture_saved)
    }
    result.onFailure { cause ->
        AppLog.e("capture save failed: ", "LockLivePlayerActivity", cause)
        activity.showToast(R.string.live_player_capture_failed)
    }
}

internal suspend fun registerNetworkRequest(
    scope: ProducerScope<Any?>,
    owner: ValueEvent,
    controller: NetworkRequestController,
) {
    // Without a request nothing is registered, and the flow ends right away.
    val request = owner.request() ?: run {
        scope.close()
        return
    }
    // The job is a child of scope, so closing or cancelling the producer also cancels it.
    val unregisterHandle = scope.launch {
        controller.waitCondition(scope)
    }
    // Any state from a network callback cancels the waitCondition job before forwarding. trySend
    // never suspends, so this can run on the callback's thread.
    val onConstraintState: (Any?) -> Unit = { state ->
        unregisterHandle.cancel(null)
        scope.trySend(state)
    }
    val unregister: () -> Unit
    // From API 30 one shared default-network callback serves every request; below it, each call
    // registers its own callback for its request.
    if (Build.VERSION.SDK_INT >= 30) {
        val callback = NetworkCallbackController
        val connectivity = controller.connectivityManager
        // The emptiness check and the registration share this lock, so the shared callback is
        // registered exactly once even when requests arrive concurrently.
        synchronized(NetworkCallbackController.lock) {
            val requests = NetworkCallbackController.requests
            val wasEmpty = requests.isEmpty()
            // Each call's lambda is a new key, so equal requests still get separate entries.
            requests[onConstraintState] = request
            // The shared callback is registered once, for the first request.
            if (wasEmpty) {
                Logger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController register shared callback")
                connectivity.registerDefaultNetworkCallback(callback)
            }
        }
        // removeRequest gets the same lambda used as the key, so only this call's entry goes.
        unregister = {
            callback.removeRequest(onConstraintState, connectivity)
        }
    } else {
        val connectivity = controller.connectivityManager
        val networkCallback = RequestNetworkCallback(onConstraintState)
        var registered = false
        try {
            Logger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController register callback")
            connectivity.registerNetworkCallback(request, networkCallback)
            registered = true
        } catch (e: RuntimeException) {
            // Only an exception whose class name ends in TooManyRequestsException is absorbed, and
            // it is matched by name. The collector then gets ConstraintUnmet(7), and registered
            // stays false, so unregister skips the unregister call.
            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                // Any other RuntimeException leaves here before awaitClose is reached, so no
                // unregister block is set up.
                throw e
            }
            Logger.get().error(NetworkConstraintLog.TAG, "NetworkRequestConstraintController couldn't register callback", e)
            // This goes through the same lambda as callback states, so the waitCondition job is
            // cancelled too.
            onConstraintState(ConstraintUnmet(7))
        }
        unregister = {
            if (registered) {
                connectivity.unregisterNetworkCallback(networkCallback)
            }
        }
    }
    // Suspends until the channel is closed or the scope is cancelled, then unregisters on either
    // path.
    scope.awaitClose { unregister() }
}

internal suspend fun runScopedCollector(
    scope: CoroutineScope,
    collector: ScopedCollector,
    target: CollectTarget,
) {
    collector.run(scope, target)
}

internal suspend fun collectIntoValue(
    scope: ValueProducerScope,
    context: CoroutineContext,
    flow: Flow<Any?>,
) {
    // With an empty context, collection stays in the caller's context and skips the withContext
    // switch.
    if (context == EmptyCoroutineContext) {
        // Each emission overwrites scope.value, so only the latest remains once collection ends.
        flow.collect { scope.value = it }
    } else {
        withContext(context) {
            flow.collect { scope.value = it }
        }
    }
}

internal suspend fun observeWindowPolicy(
    scope: ProducerScope<Any?>,
    policy: WindowPolicy,
    activity: Activity,
) {
    // trySend never suspends, so the listener can run on whatever thread backend calls it on, and
    // the Executor below runs it directly on that thread; a failed send is dropped, not thrown.
    val listener: (Any?) -> Unit = { scope.trySend(it) }
    (policy.backend as PlayerStateUtil).register(activity, Executor { it.run() }, listener)
    // The listener removed here is the same instance that was registered.
    scope.awaitClose {
        (policy.backend as PlayerStateUtil).unregister(listener)
    }
}

internal suspend fun runListItem(
    controller: PlayerBinding,
    item: ListItem,
    listener: Order,
) {
    // Collection lasts until bind's flow completes or the caller is cancelled; each state is
    // reported with its item.
    val states = controller.bind(item)
    states.collect { state -> listener.onStateChanged(item, state) }
}

internal suspend fun startWork(
    entry: CacheEntry,
    worker: WorkTask,
    foregroundUpdater: ForegroundPromoter,
): Any? {
    // Example: expedited work on API 30 is promoted first; on API 31, or when not expedited, the
    // worker starts at once.
    val item = entry.item
    // Expedited work below API 31 is promoted on the main thread before the worker starts.
    if (item.expedited && Build.VERSION.SDK_INT < 31) {
        val context = entry.context
        val mainThreadExecutor = entry.executors.mainThreadExecutor as MainThreadExecutor
        // Promotion is awaited on the main thread, so worker.start runs only after promote
        // returns.
        withContext(mainThreadExecutor.asCoroutineDispatcher()) {
            foregroundUpdater.promote(context, item, worker)
        }
    }
    Logger.get().debug(WorkRunner.TAG, "Starting work for " + item.workerClassName)
    val future = worker.start()
    // The result is whatever WorkRunner.awaitResult yields for the started future and worker.
    return WorkRunner.awaitResult(future, worker)
}
