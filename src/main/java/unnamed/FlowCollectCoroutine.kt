/*
 * Each function emits one event to the sink: a new EndEvent, or the given StartEvent unchanged.
 */
package unnamed

internal suspend fun FlowCollectCoroutine(
    sink: EventSink,
    startEvent: StartEvent
) {
    sink.emit(
            EndEvent()
        )
}

internal suspend fun FlowCollectBuilderCoroutine(
    event: StartEvent,
    sink: EventSink
) {
    sink.emit(
            event
        )
}
