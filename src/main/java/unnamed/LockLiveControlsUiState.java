/*
 * Holds an immutable snapshot of the live-view control state: nine booleans plus a VoiceEffectMode
 * and a FishMode, all set once in the constructor. equals, hashCode and toString are built from
 * every field. Two snapshots with the same values therefore compare equal, hash alike and print
 * alike.
 */
package unnamed;

public final class LockLiveControlsUiState {
    public final boolean hasFirstFrame;
    public final boolean secondaryVisible;
    public final boolean muted;
    public final boolean talking;
    /**
     * The two enum fields are compared by identity in equals and dereferenced in hashCode, so both
     * must be non-null before a snapshot is hashed.
     */
    public final VoiceEffectMode voiceEffect;
    public final boolean twoWayVideo;
    public final boolean twoWayVideoAvailable;
    public final boolean cameraSwitchAvailable;
    public final boolean cameraSwitching;
    public final boolean fisheyeAvailable;
    public final FishMode fisheyeMode;

    /**
     * Arguments are stored as given with no checks, and they are purely positional, so swapping
     * two adjacent booleans at a call site still compiles.
     */
    public LockLiveControlsUiState(boolean hasFirstFrame, boolean secondaryVisible, boolean muted, boolean talking, VoiceEffectMode voiceEffectMode, boolean twoWayVideo, boolean twoWayVideoAvailable, boolean cameraSwitchAvailable, boolean cameraSwitching, boolean fisheyeAvailable, FishMode fishMode) {
        this.hasFirstFrame = hasFirstFrame;
        this.secondaryVisible = secondaryVisible;
        this.muted = muted;
        this.talking = talking;
        this.voiceEffect = voiceEffectMode;
        this.twoWayVideo = twoWayVideo;
        this.twoWayVideoAvailable = twoWayVideoAvailable;
        this.cameraSwitchAvailable = cameraSwitchAvailable;
        this.cameraSwitching = cameraSwitching;
        this.fisheyeAvailable = fisheyeAvailable;
        this.fisheyeMode = fishMode;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        // Stops at the first differing field; the enum fields are compared with != because each
        // enum constant is a single instance.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LockLiveControlsUiState)) {
            return false;
        }
        LockLiveControlsUiState lockLiveControlsUiState = (LockLiveControlsUiState) obj;
        if (this.hasFirstFrame != lockLiveControlsUiState.hasFirstFrame) {
            return false;
        }
        if (this.secondaryVisible != lockLiveControlsUiState.secondaryVisible) {
            return false;
        }
        if (this.muted != lockLiveControlsUiState.muted) {
            return false;
        }
        if (this.talking != lockLiveControlsUiState.talking) {
            return false;
        }
        if (this.voiceEffect != lockLiveControlsUiState.voiceEffect) {
            return false;
        }
        if (this.twoWayVideo != lockLiveControlsUiState.twoWayVideo) {
            return false;
        }
        if (this.twoWayVideoAvailable != lockLiveControlsUiState.twoWayVideoAvailable) {
            return false;
        }
        if (this.cameraSwitchAvailable != lockLiveControlsUiState.cameraSwitchAvailable) {
            return false;
        }
        if (this.cameraSwitching != lockLiveControlsUiState.cameraSwitching) {
            return false;
        }
        if (this.fisheyeAvailable != lockLiveControlsUiState.fisheyeAvailable) {
            return false;
        }
        return this.fisheyeMode == lockLiveControlsUiState.fisheyeMode;
    }

    @Override
    public final int hashCode() {
        // Folds all eleven fields in declaration order with the usual multiplier of 31, and int
        // overflow simply wraps. Boolean.hashCode gives 1231 for true and 1237 for false, so
        // flipping any single flag changes the result.
        return (((((((((((((((((((Boolean.hashCode(this.hasFirstFrame) * 31) + Boolean.hashCode(this.secondaryVisible)) * 31) + Boolean.hashCode(this.muted)) * 31) + Boolean.hashCode(this.talking)) * 31) + this.voiceEffect.hashCode()) * 31) + Boolean.hashCode(this.twoWayVideo)) * 31) + Boolean.hashCode(this.twoWayVideoAvailable)) * 31) + Boolean.hashCode(this.cameraSwitchAvailable)) * 31) + Boolean.hashCode(this.cameraSwitching)) * 31) + Boolean.hashCode(this.fisheyeAvailable)) * 31) + this.fisheyeMode.hashCode();
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order as LockLiveControlsUiState(name=value, ...),
        // with the enums shown by their own toString.
        return "LockLiveControlsUiState(hasFirstFrame=" + this.hasFirstFrame + ", secondaryVisible=" + this.secondaryVisible + ", muted=" + this.muted + ", talking=" + this.talking + ", voiceEffect=" + this.voiceEffect + ", twoWayVideo=" + this.twoWayVideo + ", twoWayVideoAvailable=" + this.twoWayVideoAvailable + ", cameraSwitchAvailable=" + this.cameraSwitchAvailable + ", cameraSwitching=" + this.cameraSwitching + ", fisheyeAvailable=" + this.fisheyeAvailable + ", fisheyeMode=" + this.fisheyeMode + ")";
    }
}
