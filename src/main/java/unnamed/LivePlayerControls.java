/*
 * Emits the live player's control overlay from one LivePlayerUiState and ten callbacks, which the
 * constructor only stores. The a method casts its scope, composer and change bits, picks compact
 * or regular sizes from the available width, and emits an optional fisheye mode row and a bar. The
 * bar holds an optional media row and an action row. Each optional section opens a keyed group
 * with composer.V and closes it with composer.o(false) in both branches, so the structure keeps
 * its shape. The hang-up button is emitted whenever the body runs.
 */
package unnamed;

import com.dalronex.usmartgo.R;

public final class LivePlayerControls implements wt0 {
    public final LivePlayerUiState state;
    /**
     * Receives the fisheye choice, wrapped in a SelectFisheyeModeAction with index 0, 1 or 2 for
     * the three mode buttons.
     */
    public final rt0 onModeSelected;
    public final gt0 onMuteClick;
    public final gt0 onVolumeClick;
    public final rt0 onVolumeChange;
    public final gt0 onTwoWayVideoClick;
    public final gt0 onSwitchCameraClick;
    public final gt0 onCaptureClick;
    public final gt0 onTalkClick;
    public final gt0 onUnlockClick;
    public final gt0 onHangUpClick;

    public LivePlayerControls(LivePlayerUiState state, rt0 onModeSelected, gt0 onMuteClick, gt0 onVolumeClick, rt0 onVolumeChange, gt0 onTwoWayVideoClick, gt0 onSwitchCameraClick, gt0 onCaptureClick, gt0 onTalkClick, gt0 onUnlockClick, gt0 onHangUpClick) {
        this.state = state;
        this.onModeSelected = onModeSelected;
        this.onMuteClick = onMuteClick;
        this.onVolumeClick = onVolumeClick;
        this.onVolumeChange = onVolumeChange;
        this.onTwoWayVideoClick = onTwoWayVideoClick;
        this.onSwitchCameraClick = onSwitchCameraClick;
        this.onCaptureClick = onCaptureClick;
        this.onTalkClick = onTalkClick;
        this.onUnlockClick = onUnlockClick;
        this.onHangUpClick = onHangUpClick;
    }

    /**
     * Arguments arrive as Objects and are cast, so a wrong type fails with ClassCastException; the
     * single return yields l53.a.
     */
    @Override
    public final Object a(Object scopeArg, Object composerArg, Object changedArg) {
        bn scope = (bn) scopeArg;
        xv0 composer = (xv0) composerArg;
        int changed = ((Integer) changedArg).intValue();
        xj verticalAlignment = ug0.n;
        scope.getClass();
        // When bits 2 and 4 are both clear, one is set from composer.e(scope): 4 if it returns
        // true, otherwise 2.
        if ((changed & 6) == 0) {
            changed |= composer.e(scope) ? 4 : 2;
        }
        // The body runs only when composer.N returns true, else composer.Q() runs; the second
        // argument is false only for exactly bits 2 and 16 among 1, 2 and 16, e.g. changed = 18
        // gives false.
        if (composer.N(changed & 1, (changed & 19) != 18)) {
            na0 density = scope.a;
            long constraints = scope.b;
            // When v30.d(constraints) is false the width becomes infinite, which selects the
            // regular sizes; otherwise v30.h is converted through density.R.
            float maxWidth = v30.d(constraints) ? density.R(v30.h(constraints)) : Float.POSITIVE_INFINITY;
            // Layouts at most 360 wide use smaller buttons and spacing
            boolean compact = ge0.a(maxWidth, 360.0f) <= 0;
            // For example a width of 320 gives 50, 7 and 21, while 400 or an infinite width gives
            // 58, 11 and 31.5.
            float buttonSize = compact ? 50.0f : 58.0f;
            float mediaSpacing = compact ? 7.0f : 11.0f;
            float actionSpacing = compact ? 21.0f : 31.5f;
            LivePlayerUiState state = this.state;
            boolean controlsEnabled = state.controlsEnabled;
            FisheyeMode fisheyeMode = state.fisheyeMode;
            // Both flags are needed; in this branch composer.o(true) closes the row node before
            // the shared composer.o(false) closes the group, while the else branch opens only an
            // empty keyed group.
            if (controlsEnabled && state.fisheyeSupported) {
                composer.V(-1487687406);
                yo1 fisheyeModifier = hk1.I(scope.a(ug0.g));
                xy fisheyeMeasurePolicy = vy.a(new he(12.0f, new h(2)), verticalAlignment, composer, 54);
                int fisheyeKeyHash = Long.hashCode(composer.T);
                f52 fisheyeLocals = composer.k();
                yo1 fisheyeMaterialized = lb2.V(composer, fisheyeModifier);
                r00.h0.getClass();
                k10 fisheyeNodeFactory = q00.b;
                // composer.S selects creating the node through the factory or calling h0(); the
                // five u7 updates that follow run in the same order in every node block here.
                composer.X();
                if (composer.S) {
                    composer.j(fisheyeNodeFactory);
                } else {
                    composer.h0();
                }
                u7.z(composer, q00.e, fisheyeMeasurePolicy);
                u7.z(composer, q00.d, fisheyeLocals);
                u7.z(composer, q00.f, Integer.valueOf(fisheyeKeyHash));
                u7.x(composer, q00.g);
                u7.z(composer, q00.c, fisheyeMaterialized);
                boolean horizontalSelected = fisheyeMode == FisheyeMode.HORIZONTAL;
                String horizontalLabel = wn.P(R.string.live_player_fisheye_horizontal, composer);
                rt0 onModeSelected = this.onModeSelected;
                // The click action is kept in the composer slot and rebuilt only when
                // onModeSelected changed or the slot holds the w00.a marker, so later calls reuse
                // it; index 0 goes with horizontal.
                boolean horizontalChanged = composer.e(onModeSelected);
                Object horizontalClick = composer.K();
                l8 empty = w00.a;
                if (horizontalChanged || horizontalClick == empty) {
                    horizontalClick = new SelectFisheyeModeAction(onModeSelected, 0);
                    composer.e0(horizontalClick);
                }
                LivePlayerButtons.modeButton(R.drawable.fisheye_mode_horizontal, horizontalLabel, buttonSize, horizontalSelected, (gt0) horizontalClick, composer, 6);
                boolean vrSelected = fisheyeMode == FisheyeMode.VR;
                String vrLabel = wn.P(R.string.live_player_fisheye_vr, composer);
                boolean vrChanged = composer.e(onModeSelected);
                Object vrClick = composer.K();
                if (vrChanged || vrClick == empty) {
                    // Same slot pattern, with index 1 for the VR button.
                    vrClick = new SelectFisheyeModeAction(onModeSelected, 1);
                    composer.e0(vrClick);
                }
                LivePlayerButtons.modeButton(R.drawable.fisheye_mode_vr, vrLabel, buttonSize, vrSelected, (gt0) vrClick, composer, 6);
                boolean verticalSelected = fisheyeMode == FisheyeMode.VERTICAL;
                String verticalLabel = wn.P(R.string.live_player_fisheye_vertical, composer);
                boolean verticalChanged = composer.e(onModeSelected);
                Object verticalClick = composer.K();
                if (verticalChanged || verticalClick == empty) {
                    // Index 2 for the vertical button.
                    verticalClick = new SelectFisheyeModeAction(onModeSelected, 2);
                    composer.e0(verticalClick);
                }
                LivePlayerButtons.modeButton(R.drawable.fisheye_mode_vertical, verticalLabel, buttonSize, verticalSelected, (gt0) verticalClick, composer, 6);
                composer.o(true);
            } else {
                composer.V(-1491621523);
            }
            composer.o(false);
            // The bar is positioned with scope.a(ug0.i) and given 14 and 22 through hk1.H; its
            // nodeFactory is reused by the media and action nodes nested inside.
            yo1 barModifier = hk1.H(scope.a(ug0.i), 14.0f, 22.0f);
            xy barMeasurePolicy = vy.a(le.b, verticalAlignment, composer, 48);
            int barKeyHash = Long.hashCode(composer.T);
            f52 barLocals = composer.k();
            yo1 barMaterialized = lb2.V(composer, barModifier);
            r00.h0.getClass();
            k10 nodeFactory = q00.b;
            composer.X();
            if (composer.S) {
                composer.j(nodeFactory);
            } else {
                composer.h0();
            }
            u7.z(composer, q00.e, barMeasurePolicy);
            u7.z(composer, q00.d, barLocals);
            u7.z(composer, q00.f, Integer.valueOf(barKeyHash));
            u7.x(composer, q00.g);
            u7.z(composer, q00.c, barMaterialized);
            // Starts as the mute label and becomes unmute only inside the media branch when
            // state.muted is true.
            int muteLabel = R.string.live_player_mute;
            // Media controls need both controlsEnabled and showMediaControls; the two optional
            // buttons inside each open their own keyed group, with 1284668760 as the else key for
            // both.
            if (controlsEnabled && state.showMediaControls) {
                composer.V(-891941803);
                ni2 mediaMeasurePolicy = mi2.a(new he(mediaSpacing, new h(2)), composer);
                int mediaKeyHash = Long.hashCode(composer.T);
                f52 mediaLocals = composer.k();
                yo1 mediaMaterialized = lb2.V(composer, wo1.a);
                composer.X();
                if (composer.S) {
                    composer.j(nodeFactory);
                } else {
                    composer.h0();
                }
                u7.z(composer, q00.e, mediaMeasurePolicy);
                u7.z(composer, q00.d, mediaLocals);
                u7.z(composer, q00.f, Integer.valueOf(mediaKeyHash));
                u7.x(composer, q00.g);
                u7.z(composer, q00.c, mediaMaterialized);
                boolean muted = state.muted;
                // Muted shows volume_off with the unmute label; unmuted shows volume_up with the
                // mute label.
                int muteIcon = muted ? R.drawable.volume_off : R.drawable.volume_up;
                if (muted) {
                    muteLabel = R.string.live_player_unmute;
                }
                String muteText = wn.P(muteLabel, composer);
                boolean mutedSelected = state.muted;
                LivePlayerButtons.controlButton(muteIcon, muteText, buttonSize, 0.0f, false, mutedSelected, 0L, this.onMuteClick, composer, 0, 88);
                LivePlayerButtons.volumeControl(state.volume, buttonSize, this.onVolumeClick, this.onVolumeChange, composer, 0);
                if (state.twoWayVideoSupported) {
                    composer.V(1291345943);
                    LivePlayerButtons.controlButton(R.drawable.ic_live_two_way_video, wn.P(R.string.live_player_two_way_video, composer), buttonSize, 0.0f, false, state.twoWayVideoActive, 0L, this.onTwoWayVideoClick, composer, 6, 88);
                } else {
                    composer.V(1284668760);
                }
                composer.o(false);
                if (state.switchCameraSupported) {
                    composer.V(1291812834);
                    // The fifth argument is !state.switchingCamera, false while a switch is in
                    // progress; 104 differs from the 88 the other media buttons pass.
                    LivePlayerButtons.controlButton(R.drawable.flip_camera, wn.P(R.string.live_player_switch_camera, composer), buttonSize, 0.0f, !state.switchingCamera, false, 0L, this.onSwitchCameraClick, composer, 6, 104);
                } else {
                    composer.V(1284668760);
                }
                composer.o(false);
                // Closes the media row node; gs2.e then emits a 24-unit element still inside the
                // media group, so it is emitted only with that row.
                composer.o(true);
                gs2.e(composer, jk0.Y(24.0f));
            } else {
                composer.V(-897643881);
            }
            composer.o(false);
            ni2 actionMeasurePolicy = mi2.a(new he(actionSpacing, new h(2)), composer);
            int actionKeyHash = Long.hashCode(composer.T);
            f52 actionLocals = composer.k();
            yo1 actionMaterialized = lb2.V(composer, wo1.a);
            composer.X();
            if (composer.S) {
                composer.j(nodeFactory);
            } else {
                composer.h0();
            }
            u7.z(composer, q00.e, actionMeasurePolicy);
            u7.z(composer, q00.d, actionLocals);
            u7.z(composer, q00.f, Integer.valueOf(actionKeyHash));
            u7.x(composer, q00.g);
            u7.z(composer, q00.c, actionMaterialized);
            // Capture, talk and unlock need controlsEnabled; with controls disabled the action row
            // holds only the hang-up button.
            if (controlsEnabled) {
                composer.V(1508161043);
                LivePlayerButtons.controlButton(R.drawable.photo_camera, wn.P(R.string.live_player_capture, composer), buttonSize, 0.0f, false, false, 0L, this.onCaptureClick, composer, 6, 120);
                boolean talking = state.talking;
                int talkIcon = talking ? R.drawable.voice : R.drawable.voice_off;
                // Talking selects voice and the stop-talking label, otherwise voice_off and
                // start-talking; talkButtonColor replaces the 0L other buttons pass, with flags
                // 1572864 and 24.
                LivePlayerButtons.controlButton(talkIcon, wn.P(talking ? R.string.live_player_stop_talking : R.string.live_player_start_talking, composer), buttonSize, 0.0f, false, state.talking, LivePlayerButtons.talkButtonColor, this.onTalkClick, composer, 1572864, 24);
                LivePlayerButtons.controlButton(R.drawable.unlock_24, wn.P(R.string.live_player_unlock, composer), buttonSize, 0.0f, false, false, 0L, this.onUnlockClick, composer, 6, 120);
            } else {
                composer.V(1500298451);
            }
            composer.o(false);
            // Sits outside every conditional group, so it is emitted even with controls disabled,
            // passing hangUpButtonColor and true as the sixth argument.
            LivePlayerButtons.controlButton(R.drawable.round_call_end, wn.P(R.string.live_player_hang_up, composer), buttonSize, 0.0f, false, true, LivePlayerButtons.hangUpButtonColor, this.onHangUpClick, composer, 1769478, 24);
            // Closes the action row, then the bar.
            composer.o(true);
            composer.o(true);
        } else {
            composer.Q();
        }
        return l53.a;
    }
}
