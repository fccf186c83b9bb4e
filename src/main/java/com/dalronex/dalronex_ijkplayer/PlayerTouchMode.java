/*
 * Three touch states, NONE, ZOOM and DRAG, visible only within this package.
 */
package com.dalronex.dalronex_ijkplayer;

enum PlayerTouchMode {
    NONE,
    ZOOM,
    DRAG;

    PlayerTouchMode() {
    }
}
