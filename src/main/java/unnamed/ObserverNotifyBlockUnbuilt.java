/*
 * Keeps three branches of ObserverNotifyBlock's create, invoke and invokeSuspend as comment text
 * only, so the class does nothing at run time. In create, each kind pairs this.data and
 * capturedArg in a different order: for kind 1 the data is the activity, and for kinds 2 and 3 it
 * is the value that was notified. Every invoke branch builds a fresh block with create and runs
 * invokeSuspend with unit. In invokeSuspend, kind 1 only publishes the AudioState to the
 * activity's audioState.
 */
package unnamed;

// Moved verbatim from ObserverNotifyBlock.java: its cases 1-3 (in create, invoke and invokeSuspend), which need
// LockLivePlayerActivity, the live-view screen that the tree lacks and nothing starts. In ObserverNotifyBlock
// these indexes fall to the default branch. This file stays on the pom's left.out list.

import com.dalronex.usmartgo.ui.player.LockLivePlayerActivity;

/**
 * Worked kind 3 cases: if the previous index is 2, the new index is 2 and the target is 2,
 * onTargetSizeReached runs and reloadPlayer does not. If the indexes go from 1 to 2 and the target
 * is 3, only reloadPlayer runs. Kind 2 compares the new info with whatever videoSizeInfo holds at
 * that moment. That value can still be null before any size notification, so VideoInfoMatcher gets
 * null in that case.
 */
final class ObserverNotifyBlockUnbuilt {
    // create
/*
            case 1:
                return new ObserverNotifyBlock((LockLivePlayerActivity) this.data, (AudioState) capturedArg, completion, 1);
            case 2:
                return new ObserverNotifyBlock((TwoWayVideoInfo) this.data, (LockLivePlayerActivity) capturedArg, completion, 2);
            case 3:
                return new ObserverNotifyBlock((VideoSizeInfo) this.data, (LockLivePlayerActivity) capturedArg, completion, 3);
*/
    // invoke
/*
            case 1:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    ((ObserverNotifyBlock) create((CoroutineHost) value, (ResumeHandle) completion)).invokeSuspend(unit);
                    return unit;
                }
*/
    // invokeSuspend
/*
                case 1:
                    {
                        xy1.y0(result);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) this.data;
                        AudioState audioState = (AudioState) capturedArg;
                        activity.audioState.setValue(audioState);
                        return unit;
                    }
                case 2:
                    {
                        xy1.y0(result);
                        TwoWayVideoInfo twoWayVideoInfo = (TwoWayVideoInfo) this.data;
                        Objects.toString(twoWayVideoInfo);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) capturedArg;
                        // The new info is stored before the match check, so reloadPlayer already
                        // sees it.
                        activity.twoWayVideoInfo.setValue(twoWayVideoInfo);
                        // The player reloads only when the two-way info does not match the current
                        // size info.
                        if (!VideoInfoMatcher.match(twoWayVideoInfo, (VideoSizeInfo) activity.videoSizeInfo.getValue()).matches) {
                            activity.reloadPlayer();
                        }
                        return unit;
                    }
                case 3:
                    {
                        xy1.y0(result);
                        VideoSizeInfo videoSizeInfo = (VideoSizeInfo) this.data;
                        Objects.toString(videoSizeInfo);
                        LockLivePlayerActivity activity = (LockLivePlayerActivity) capturedArg;
                        ObservableValue sizeState = activity.videoSizeInfo;
                        // The previous index is read before setValue, because comparing after the
                        // update would always find the sizes equal.
                        VideoSizeInfo previous = (VideoSizeInfo) sizeState.getValue();
                        if (previous != null) {
                            previousIndex = new Integer(previous.sizeIndex);
                        }
                        sizeState.setValue(videoSizeInfo);
                        Integer targetIndex = (Integer) activity.targetSizeIndex.getValue();
                        // The target-size callback runs before the reload check, and both can fire
                        // on one notification.
                        if (targetIndex != null && targetIndex.intValue() == videoSizeInfo.sizeIndex) {
                            activity.onTargetSizeReached();
                        }
                        // Only a change of index triggers a reload. For example, a previous index
                        // of 1 and a new index of 2 reload the player. The first notification
                        // never reloads, because there is no previous value.
                        if (previousIndex != null && previousIndex.intValue() != videoSizeInfo.sizeIndex) {
                            activity.reloadPlayer();
                        }
                        return unit;
                    }
*/
}
