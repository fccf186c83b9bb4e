/*
 * Four plain constants with no fields; ordinals run 0 to 3.
 */
package unnamed;

/** What the device video status overlay shows: nothing, the lock waking, the link being made, the video loading. */
public enum DeviceVideoState {
    INIT,
    WAKE,
    LINKING,
    VIDEO_LOADING
}
