package unnamed

public object ConstraintTrackingUtils {
    @JvmField
    public val TAG: String = Logger2.createTag("ConstraintTrkngWrkr")

    // waits for the first ValueEvent of the item's constraint flow
    @JvmStatic
    public suspend fun runAndGetResult(constraintsSource: ConstraintsSource, item: ListItem): Int {
        val flow = constraintsSource.createFlow(item)
        val transform = ListItemFlow(item, null, 2)
        val mappedFlow = FlowOwner(flow, transform, 2)
        val wrapper = ScopedFlowWrapper(mappedFlow, 0)
        // Wrapper kind 0 drops every non-ValueEvent emission, so the cast to ValueEvent holds.
        val event = CoroutineHelpers.firstValue(wrapper) as ValueEvent
        return event.value
    }
}
