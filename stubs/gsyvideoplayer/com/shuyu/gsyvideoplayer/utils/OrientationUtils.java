/* Stand-in for GSYVideoPlayer's OrientationUtils, which no registry serves: turns the activity for full screen. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        // The player is ignored and no sensor is watched here; GSYVideoPlayer's also follows the
        // phone's rotation.
        this.activity = activity;
    }

    /** Switches between portrait and landscape. */
    public void resolveByClick() {
        isLand = isLand == 1 ? 0 : 1;
        activity.setRequestedOrientation(isLand == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getIsLand() {
        return isLand;
    }

    public void backToProtVideo() {
        if (isLand != 0) {
            resolveByClick();
        }
    }

    public void releaseListener() {
    }
}
