/*
 * Ordinals are LIVE 0 and REPLAY 1, so reordering the values changes any stored ordinal.
 */
package unnamed;

/** Whether a player shows a live stream or a recorded one. */
public enum PlayMode {
    LIVE,
    REPLAY
}
