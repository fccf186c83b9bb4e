/*
 * Stores the arguments for one ComposeContent.render call and replays them each time it is invoked
 * with a UiComposer and an Integer, returning UnitValue.value.
 */
package unnamed;

public final class StaticCallAdapter implements TwoArgFunction {
    public final String key;
    public final ContentSource source;
    public final ContentSink sink;
    public final int count;
    public final boolean enabled;
    public final int width;
    public final int height;
    public final int limit;

    public StaticCallAdapter(String key, ContentSource source, ContentSink sink, int count, boolean enabled, int width, int height, int unusedFlags, int limit) {
        this.key = key;
        this.source = source;
        this.sink = sink;
        this.count = count;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UiComposer composer = (UiComposer) first;
        ((Integer) second).getClass();
        int changed = FlagUtils.updateChanged(385);
        ComposeContent.render(this.key, this.source, this.sink, this.count, this.enabled, this.width, this.height, composer, changed, this.limit);
        return UnitValue.value;
    }
}
