/* Stand-in for GSYVideoPlayer's Debuger, which no registry serves: the library's log switch. */
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {
    public static boolean enabled;

    public static void enable() {
        enabled = true;
    }
}
