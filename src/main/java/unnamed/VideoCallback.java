/*
 * Declares one getter through which implementers supply a GSYTextureView.
 */
package unnamed;

import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;

public interface VideoCallback {
    GSYTextureView getRenderView();
}
