/* Stand-in for GSYVideoPlayer's GSYTextureView, which no registry serves: the view the video is drawn on. */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.TextureView;

public class GSYTextureView extends TextureView {
    public GSYTextureView(Context context) {
        // A plain TextureView here, unlike GSYVideoPlayer's, which sizes itself to the video and
        // hands its surface to the player.
        super(context);
    }
}
