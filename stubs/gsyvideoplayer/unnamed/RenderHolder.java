/* Stand-in for GSYVideoPlayer's IGSYRenderView, which no registry serves: holds the view shown. */
package unnamed;

import android.view.View;

public class RenderHolder {
    private final View renderView;

    public RenderHolder(View renderView) {
        this.renderView = renderView;
    }

    public View getRenderView() {
        return renderView;
    }
}
