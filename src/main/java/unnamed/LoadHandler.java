/*
 * Two-argument callback that treats its first argument as a render context and runs invokeContent
 * with the stored modifier, config and content block plus flags from adjustFlags(3073), then
 * returns Unit.
 */
package unnamed;

public final class LoadHandler implements SuspendFunction2 {
    public final LayoutModifier session;
    public final ContentConfig config;
    public final ContentBlock callback;

    public LoadHandler(LayoutModifier session, ContentConfig config, ContentBlock callback, int flags) {
        this.session = session;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        RenderContext context = (RenderContext) composer;
        LogUtil2.invokeContent(this.session, this.config, this.callback, context, ErrorThrower.adjustFlags(3073));
        return Unit.INSTANCE;
    }
}
