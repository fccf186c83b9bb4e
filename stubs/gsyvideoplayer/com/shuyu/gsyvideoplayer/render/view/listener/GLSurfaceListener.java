/*
 * Stand-in for GSYVideoPlayer's GLSurfaceListener (not served by any registry): told of the surface a GL render makes.
 */
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface GLSurfaceListener {
    void onSurfaceAvailable(Surface surface);
}
