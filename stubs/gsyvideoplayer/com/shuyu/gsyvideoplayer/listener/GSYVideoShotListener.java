/* Stand-in for GSYVideoPlayer's GSYVideoShotListener, which no registry serves: receives a captured frame. */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
