/* Stand-in for GSYVideoPlayer's GSYRenderView, which no registry serves: the player's render. */
package unnamed;

public class RenderProxy {
    public RenderHolder renderHolder;

    public RenderProxy(RenderHolder renderHolder) {
        this.renderHolder = renderHolder;
    }
}
