/*
 * On start, sets the shared task state's status to 3 and then sends an empty message with code 1
 * to the held handler.
 */
package unnamed;

public final class HandlerStateTask extends StateTask {
    public final HandlerHolder handlerHolder;
    public final TaskState state;

    public HandlerStateTask(HandlerHolder handlerHolder, TaskState state) {
        this.handlerHolder = handlerHolder;
        this.state = state;
    }

    @Override
    public final void onStart() {
        state.status.set(3);
        handlerHolder.handler.sendEmptyMessage(1);
    }
}
