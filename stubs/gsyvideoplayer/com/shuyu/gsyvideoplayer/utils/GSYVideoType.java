/* Stand-in for GSYVideoPlayer's GSYVideoType, which no registry serves: global render and decode settings. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static int renderType;
    public static boolean mediaCodec;

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static void disableMediaCodec() {
        mediaCodec = false;
    }
}
