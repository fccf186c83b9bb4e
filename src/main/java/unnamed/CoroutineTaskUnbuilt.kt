/*
 * Claims the engine's single runner slot for the calling coroutine's job, adds an apply observer
 * and the engine's info to shared registries, invalidates the scopes of every tracked composition,
 * then runs block in a child scope. Engine state is read and written under stateLock, the running
 * set by compare-and-set, and the observer list under SnapshotRegistry.lock. The finally undoes
 * the observer, the runner claim and the running entry however the block ends.
 */
package unnamed

//注册重组运行任务 并在子作用域中执行block
suspend fun recomposeTask(
    scope: TaskScope,
    recomposer: RecompositionEngine,
    block: RecomposeBody, frameClock: FrameClock
) {
    val context = scope.coroutineContext
    // A context without a job fails here, before any lock is taken or registry changed.
    val callingJob = context[Providers.jobKey] as JobHandle?
        ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")

    // State checks and claiming runnerJob share stateLock, so only one runner can be registered at
    // a time.
    synchronized(recomposer.stateLock) {
        // A recorded close cause is rethrown as is, before the state is checked.
        recomposer.closeCause?.let { throw it }
        // Any state at or below ShuttingDown is refused.
        when ((recomposer.state.value as EngineState).compareTo(EngineState.ShuttingDown) <= 0) {
            true -> throw IllegalStateException("Recomposer shut down")
            else -> {
                // A second runner while one is registered fails this check with
                // IllegalStateException.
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
        // Each pass rereads running, so a compareAndSet lost to another thread is retried against
        // the newer set.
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
            // Example: with A alone (END on both sides), adding B stores A as (END, B) and B as
            // (A, END), with head A and tail B.
            LinkedSet(
                current.first, info,
                map.put(last, LinkNode(links.previous, info)).put(info, LinkNode(last, end))
            )
        }
    } while (current !== updated && !running.compareAndSet(current, updated))

    try {
        // The list is taken under stateLock, then walked outside it.
        val compositions = synchronized(recomposer.stateLock) { recomposer.compositions() }
        //让所有已知组合的作用域失效
        for (i in 0 until compositions.size) {
            for (slot in (compositions[i] as TrackedComposition).slotTable.slots) {
                val record = slot as? ScopeRecord
                if (record != null) {
                    // Only ScopeRecord slots with a non-null owner are invalidated; all other
                    // slots are skipped.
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
