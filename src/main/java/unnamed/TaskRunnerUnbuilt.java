/*
 * Runs one task body chosen by taskType on target, casting target to whatever that case needs. Two
 * helpers each serve a single case: queryInvalidatedTableIds reads Room's modification log for
 * case 17, and drainTasks runs a serial executor's queue for case 28. Cases 6 and 5, and cases 25
 * and 24, are chained through new TaskRunner instances posted after an exit animation. In each
 * pair, one runner starts the animation and the other removes the views once it ends. Several
 * other cases re-post or re-schedule themselves until a settle or a scroll ramp is done.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.net.HttpURLConnection;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import org.json.JSONObject;

/**
 * TaskRunner's constructor for type 15, its Room and serial-executor helpers and cases 0-6, 9-12, 15-20, 22-25
 * and 28, moved here verbatim and left out of the build: they are library internals (Compose's
 * AndroidComposeView, AutoScrollHelper, BottomSheetBehavior, Carousel, ComponentActivity's back press,
 * DialogX, DrawerLayout, RecyclerView's fast scroller, fragment and MotionLayout internals, the GSY render
 * view, Room's InvalidationTracker, CameraX's SequentialExecutor) that reach private or obfuscated members
 * no code outside those libraries can reach. In TaskRunner these types now fall to the default branch.
 */
public final class TaskRunnerUnbuilt implements Runnable{
    public final int taskType;
    /**
     * target is cast to a different type in each case and helper, and a mismatch throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Builds a type-15 runner for the given player.
     */
    public TaskRunnerUnbuilt(PlayerHolder player, String event, int priority){
        this.taskType=15;
        // The player becomes target, which case 15 reads back as a PlayerHolder.
        this.target = player;
    }
    /**
     * Collects ids of tables flagged invalidated in the modification log, then runs the cleanup
     * statement if any were found. Case 17 calls this inside a transaction while holding the read
     * lock.
     */
    public IntSet queryInvalidatedTableIds() {
        IntSet tableIds = new IntSet();
        // The cursor is opened on the database held by target. It is closed through
        // Closer.closeFinally whether reading ends normally or throws.
        Closeable closeable = (Closeable)((RoomDatabaseHolder)this.target).database.query(new FoldingEnum("SELECT * FROM room_table_modification_log WHERE invalidated = 1;",6));
        Throwable failure = null;
        try {
            Cursor cursor = (Cursor)closeable;

            while(cursor.moveToNext()) {
                // Column 0 of each returned row is added as a table id.
                tableIds.add(cursor.getInt(0));
            }
        } catch (Throwable e) {
            // Recorded so the close step knows whether the body already threw.
            failure = e;
            throw e;
        } finally {
            Closer.closeFinally(closeable, failure);
        }

        // The cleanup check below looks at the built set's backingMap, so an empty log skips the
        // statement entirely.
        IntSet result = SetFactory.build(tableIds);
        // Cleanup runs only when something was invalidated; a missing statement at that point
        // throws.
        if (!result.backingMap.isEmpty()) {
            if (((RoomDatabaseHolder)this.target).cleanupStatement != null) {
                SqlStatement statement = ((RoomDatabaseHolder)this.target).cleanupStatement;
                if (statement == null) {
                    ErrorUtils.throwIllegalArgument("Required value was null.");
                    return null;
                }

                // When called from case 17, execute runs inside that case's transaction, after the
                // cursor has been closed.
                statement.execute();
            } else {
                ErrorUtils.throwIllegalState("Required value was null.");
                return null;
            }
        }

        // An empty result means nothing was invalidated and no statement ran.
        return result;
    }
    /**
     * Runs queued tasks one at a time on this thread until the queue is empty or another drain
     * already owns it.
     */
    public void drainTasks(){
        // interruptedDuringTask gathers the interrupts seen before each task and is applied to the
        // thread only once, in the finally block.
        boolean interruptedDuringTask = false;
        boolean hasNewTasks = false;
        try {
            while (true) {
                // 步骤1：从任务队列中轮询任务并检查状态
                Runnable task = null;
                // The deque serves as the lock for both the queue and workerState, so a poll and a
                // state change are always seen together.
                ArrayDeque<Runnable> queue = ((SerialExecutor) this.target).queue;

                // 同步获取队列锁，避免多线程竞争导致顺序错乱
                synchronized (queue) {
                    // 尚未标记为运行中时，先检查队列状态
                    if (!hasNewTasks) {
                        // 若已有其他工作者在运行，退出循环
                        if (((SerialExecutor) this.target).workerState == 4) {
                            break;
                        }
                        // 标记新任务处理开始，更新队列状态为运行中
                        ((SerialExecutor) this.target).runCount = ((SerialExecutor) this.target).runCount + 1;
                        ((SerialExecutor) this.target).workerState = 4;
                        // Ownership is claimed once per drain; later iterations skip the check and
                        // just poll.
                        hasNewTasks = true;
                    }
                    // 从队列头部取出任务
                    task = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    // 若无任务，标记状态为空闲并退出循环
                    if (task == null) {
                        ((SerialExecutor) this.target).workerState = 1;
                        // Setting the state in the same lock as the empty poll keeps queue
                        // contents and state consistent for enqueuers.
                        break;
                    }
                }

                // 步骤2：读取并清除线程中断状态，结束时再恢复
                boolean isInterrupted = Thread.interrupted();
                // Clearing the flag stops one task's interrupt from reaching the next; finally
                // restores it.
                interruptedDuringTask |= isInterrupted;

                // 步骤3：执行任务
                try {
                    // Only RuntimeException is caught; an Error ends the drain, and case 28 resets
                    // the state.
                    task.run();
                } catch (RuntimeException e) {
                    // 捕获运行时异常，记录日志
                    LogUtil2.error("SequentialExecutor", "Exception while executing runnable " + task, e);
                    // 注意：异常后不会重置hasNewTasks，循环会继续处理下一个任务（若有）
                }
            }
        } finally {
            // 步骤4：Finally块处理中断状态（确保无论是否异常，中断状态都被恢复）
            if (interruptedDuringTask) {
                // 若任务执行中发生中断，重新设置线程的中断标志
                Thread.currentThread().interrupt();
            }
        }
    }
    @Override
    public void run() {
        // A taskType without a case, such as 7, 8, 13, 14, 21, 26 or 27, matches nothing, and the
        // call does nothing.
        switch (taskType){
            case 0: {
                AndroidComposeView targetView = ((AndroidComposeView)this.target);
                // Removing itself first leaves at most one pending post of this runner.
                targetView.removeCallbacks(this);
                // With e1 null nothing is replayed, but the removal above has still happened.
                MotionEvent motionEvent = targetView.e1;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // Replays the last event unless it was hover exit (10) or up (1); hover move
                    // or enter is forwarded with 7, other actions with 2.
                    if (actionMasked != 10) {
                        if (actionMasked == 1) {
                            return;
                        }
                        // For example, ACTION_MOVE (2) is forwarded with 2 and ACTION_HOVER_ENTER
                        // (9) with 7; f1 and false are passed unchanged.
                        targetView.B(motionEvent, actionMasked != 7 && actionMasked != 9 ? 2 : 7, targetView.f1, false);
                    }
                }
                return;
            }
            case 1: {
                ScrollTask scrollTask = (ScrollTask)this.target;
                ViewDelegate targetView = scrollTask.targetView;
                ScrollState scroller = scrollTask.scroller;
                // Once animating is false the call returns without posting, which ends the frame
                // loop.
                if (scrollTask.animating) {
                    long now;
                    // Restarts the ramp: fresh start time and no stop time yet.
                    if (scrollTask.needsReset) {
                        scrollTask.needsReset = false;
                        // startTime and lastTime get the same timestamp, so the first frame after
                        // a reset measures elapsed time from the reset.
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastTime = scroller.startTime;
                        scroller.stopValue = 0.5F;
                    }

                    // Stops once the ramp-down after the stop time has fully passed, or when
                    // shouldAnimate returns false.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !scrollTask.shouldAnimate()) {
                        scrollTask.animating = false;
                        return;
                    }

                    // A synthetic ACTION_CANCEL makes the view drop its own touch handling before
                    // the list is scrolled under it.
                    if (scrollTask.needsCancel) {
                        scrollTask.needsCancel = false;
                        now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                        targetView.onTouchEvent(cancelEvent);
                        // The cancel event is recycled right after onTouchEvent returns, so the
                        // view must not keep a reference to it.
                        cancelEvent.recycle();
                    }

                    // A lastTime of 0 means timing was never started.
                    if (scroller.lastTime != 0L) {
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.valueAt(currentTime);
                        // Elapsed time is taken from the previous frame and lastTime moves
                        // forward, so each frame scrolls only for its own slice of time.
                        long elapsed = currentTime - scroller.lastTime;
                        scroller.lastTime = currentTime;
                        // 4v - 4v² peaks at v = 0.5; e.g. v = 0.5, 16 ms elapsed, velocityY 2
                        // gives 2 × 16 × 1 = 32 px. The int cast truncates toward zero.
                        float delta = scroller.velocityY * (elapsed * (-4.0F * value * value + 4.0F * value));
                        scrollTask.listView.scrollListBy((int)delta);
                        WeakHashMap viewAnimators = ViewCompatHelper.animators;
                        // Reposts every frame until a stop condition above returns.
                        targetView.postOnAnimation(this);
                    } else {
                        // Reached only when lastTime is still 0, since a reset above sets it to
                        // the start time.
                        ExceptionThrower.throwRuntime("Cannot compute scroll delta before calling start()");
                    }
                }
                return;
            }
            case 2: {
                SheetTask sheetTask = (SheetTask)this.target;
                // Cleared first so postSettle can post again while settling continues.
                sheetTask.isPosted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheetTask.behavior;
                DragHelper dragHelper = behavior.Q;
                // Keeps reposting while the drag helper is still settling; once it stops, a
                // behavior still in state 2 is moved to targetState.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // postSettle gets the same targetState, so the destination carries across
                    // every repost.
                    sheetTask.postSettle(sheetTask.targetState);
                } else if (behavior.P == 2) {
                    behavior.Q(sheetTask.targetState);
                }
                return;
            }
            case 3:
                ((Carousel)this.target).p.setProgress(0.0F);
                throw null;
            case 4:
                try {
                    // Only two known messages are swallowed, matched exactly; any other exception
                    // of these types is rethrown.
                    BackPressHost.superOnBackPressed((BackPressHost)this.target);
                } catch (IllegalStateException e) {
                    // TextUtils.equals treats two nulls as equal, so an exception with a null
                    // message does not match and is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            case 5: {
                // target is the type-6 runner; the dialog holder is its own target.
                DialogHolder holder = (DialogHolder)((TaskRunner)this.target).target;
                DialogXBaseRelativeLayout dialogBox = (DialogXBaseRelativeLayout) holder.dialogView;
                if (dialogBox != null) {
                    // Hidden (GONE) before its view is removed.
                    dialogBox.setVisibility(8);
                }

                // The dialog view is removed even when dialogBox was null.
                Analytics.removeDialogView(((DialogState) holder.dialog).dialogView());
                return;
            }
            case 6: {
                DialogHolder holder = (DialogHolder)this.target;
                DialogState dialogState = (DialogState) holder.dialog;
                AnimatorHost animator = dialogState.exitAnimator;
                // Created lazily and cached on the dialog state.
                if (animator == null) {
                    animator = new AnimatorHost(holder, 0);
                    dialogState.exitAnimator = animator;
                }

                animator.exitAnim(dialogState);
                // Removal (type 5) waits for the exit duration so the animation can finish first.
                Analytics.postDelayed(new TaskRunner(this, 5), holder.exitDuration(null));
                return;
            }
            case 9: {
                DrawerTask task = (DrawerTask)this.target;
                DrawerLayout drawerLayout = task.drawerLayout;
                // Slides the drawer so only edgeSize pixels show: a 300 px left drawer with a 20
                // px edge goes to left -280, and a right drawer goes to width - 20.
                int drawerPeekDistance = task.dragHelper.edgeSize;
                int childLeft;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT, and any gravity other than 3
                // is treated as the right drawer.
                boolean isLeftDrawer = task.gravity == 3;
                View drawerView;
                if (isLeftDrawer) {
                    drawerView = drawerLayout.e(3);
                    int drawerOffset = 0;
                    if (drawerView != null) {
                        // With no left drawer the offset stays 0, but the null check below then
                        // stops any slide.
                        drawerOffset = -drawerView.getWidth();
                    }

                    childLeft = drawerOffset + drawerPeekDistance;
                } else {
                    drawerView = drawerLayout.e(5);
                    childLeft = drawerLayout.getWidth() - drawerPeekDistance;
                }

                // 只在抽屉尚未露出且未锁定时让它探出边缘
                if (drawerView != null && (isLeftDrawer && drawerView.getLeft() < childLeft || !isLeftDrawer && drawerView.getLeft() > childLeft) && drawerLayout.g(drawerView) == 0) {
                    DrawerLayoutParams params = (DrawerLayoutParams)drawerView.getLayoutParams();
                    int top = drawerView.getTop();
                    // The drawer keeps its current top, so only the horizontal position animates.
                    task.dragHelper.smoothSlideViewTo(drawerView, childLeft, top);
                    params.isPeeking = true;
                    drawerLayout.invalidate();
                    View otherDrawerView = drawerLayout.e(task.gravity == 3 ? 5 : 3);
                    if (otherDrawerView != null) {
                        drawerLayout.c(otherDrawerView, true);
                    }

                    // Children receive one ACTION_CANCEL the first time only; q then stays true.
                    if (!drawerLayout.q) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                        int childCount = drawerLayout.getChildCount();

                        for(int index = 0; index < childCount; ++index) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(event);
                        }

                        event.recycle();
                        drawerLayout.q = true;
                    }
                }
                return;
            }
            case 10:
                ((ViewDelegate)this.target).pendingStateUpdate = null;
                ((ViewDelegate)this.target).drawableStateChanged();
                return;
            case 11: {
                AnimatorHolder animatorHolder = (AnimatorHolder)this.target;
                ValueAnimator animator = animatorHolder.fadeAnimator;
                int state = animatorHolder.animationState;
                // State 1 cancels the running animation first; states 1 and 2 then fade out; any
                // other state is left alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }

                // State 3 is set before the fade starts, so a second run while it plays returns at
                // the state check.
                animatorHolder.animationState = 3;
                // Fades from the current value, e.g. 0.7 down to 0 over 500 ms.
                animator.setFloatValues(new float[]{((Float)animator.getAnimatedValue()).floatValue(), 0.0F});
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 12:
                ((androidx.fragment.app.f)this.target).d();
                return;
            case 15: {
                PlayerHolder player = (PlayerHolder)this.target;
                // Recreates the render view only when a listener exists and a recreate is pending;
                // the flag is cleared either way.
                PlayerState errorListener = player.renderErrorListener;
                // With no listener nothing is recreated. The cast to EffectPlayerHolder below
                // means only that subtype can take the recreate path.
                if (errorListener != null) {
                    PlayerParams params = (PlayerParams)errorListener;
                    if (player.pendingRecreate) {
                        GSYVideoGLView.e(params.context, params.container, params.rotation, params.surfaceListener, params.sizeListener, ((EffectPlayerHolder) player).effect, player.transform, player, params.renderMode);
                    }
                }

                player.pendingRecreate = false;
                return;
            }
            case 16: {
                ViewHolder con = (ViewHolder) this.target;
                // The ViewHolder carries the posted task as payload and the Handler it was posted
                // to as handler.
                PostTask postTask = (PostTask)con.payload;
                // getAndSet limits the removal to one time even if this runs twice.
                if (postTask.callbackRef.getAndSet(null) != null) {
                    ((Handler)con.handler).removeCallbacks(postTask);
                }
                return;
            }
            case 17: {
                Lock readLock = ((RoomDatabaseHolder)this.target).database.closeLock.readLock();
                // Held for the check and query only, and released before observers run.
                readLock.lock();

                Set invalidatedIds;
                try {
                    try {
                        // Returns early if not initialized, if no refresh is pending, or if a
                        // transaction is already open. The flag is consumed atomically, so
                        // concurrent runs refresh once.
                        if (!((RoomDatabaseHolder)this.target).ensureInitialized() || !((RoomDatabaseHolder)this.target).pendingRefresh.compareAndSet(true, false) || ((RoomDatabaseHolder)this.target).database.openHelper().writableDatabase().inTransaction()) {
                            return;
                        }

                        WritableDb db = ((RoomDatabaseHolder)this.target).database.openHelper().writableDatabase();
                        // The query and the cleanup share this transaction. endTransaction in
                        // finally rolls it back unless setTransactionSuccessful was reached.
                        db.beginTransaction();

                        try {
                            invalidatedIds = this.queryInvalidatedTableIds();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        // A closed or failing database is logged and treated as nothing
                        // invalidated.
                        invalidatedIds = EmptySets.INSTANCE;
                    } catch (SQLiteException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        invalidatedIds = EmptySets.INSTANCE;
                    }
                } finally {
                    readLock.unlock();
                }

                // Observers are notified under the observer map's monitor, outside the read lock.
                if (!invalidatedIds.isEmpty()) {
                    RoomDatabaseHolder holder = (RoomDatabaseHolder)this.target;
                    // Iterating under the map's monitor stops code that also locks observerMap
                    // from changing it mid-loop, and each callback runs while the monitor is held.
                    synchronized(holder.observerMap) {
                        Iterator iterator = ((RoomDatabaseHolder)this.target).observerMap.iterator();

                        while(iterator.hasNext()) {
                            ((InvalidationObserver)((Map.Entry)iterator.next()).getValue()).onInvalidated(invalidatedIds);
                        }
                    }
                }
                return;
            }
            case 18:
                ((ResetHolder)this.target).pending = null;
                ((ResetHolder)this.target).current = null;
                return;
            case 19: {
                SearchFields fields = ((SearchHolder)this.target).searchFields;
                View editView = (EditText) fields.editText;
                // Nothing happens when the edit text is absent.
                if (editView != null) {
                    editView.requestFocus();
                    ((EditText) fields.editText).setFocusableInTouchMode(true);
                    ((InputDialog) fields.dialog).showKeyboard((EditText) fields.editText, true);
                    EditText editText = (EditText) fields.editText;
                    // The cursor goes after the last character, for example position 5 for a
                    // five-character text.
                    editText.setSelection(editText.getText().length());
                }
                return;
            }
            case 20: {
                SearchFields fields = (SearchFields)this.target;
                DialogXBaseRelativeLayout dialogBox = (DialogXBaseRelativeLayout) fields.dialogView;
                if (dialogBox != null) {
                    dialogBox.setVisibility(8);
                }

                // As in case 5, the view is removed even when dialogBox is null.
                Analytics.removeDialogView(((InputDialog) fields.dialog).dialogView());
                return;
            }
            case 22:
                ((MotionLayout)this.target).f1.a();
                return;
            case 23: {
                ViewHolder con = ((ScreenHost)this.target).dialogHandle;
                // A null dialogHandle leaves nothing to dismiss.
                if (con != null) {
                    con.dismiss(null);
                }
                return;
            }
            case 24:
                ((ScreenHost)((ViewHolder)((TaskRunner)this.target).target).payload).exitFinished = true;
                // 所有界面的退出动画都结束后，才统一移除它们的视图
                if (ScreenHost.activeScreens != null) {
                    // Works on a copy, so changes to the active list don't affect this pass.
                    CopyOnWriteArrayList screens = new CopyOnWriteArrayList(ScreenHost.activeScreens);
                    Iterator iterator = screens.iterator();

                    boolean finished;
                    // Any screen still exiting ends the pass without removal, so only the last to
                    // finish removes them all.
                    do {
                        if (!iterator.hasNext()) {
                            // Reaching the end of the copy means every screen has finished. For
                            // example, with three screens only the third to finish removes all
                            // three views.
                            Iterator allScreens = screens.iterator();

                            while(allScreens.hasNext()) {
                                ScreenHost screen = (ScreenHost)allScreens.next();
                                Analytics.removeDialogView(screen.dialogView());
                            }

                            return;
                        }

                        ScreenHost host = (ScreenHost)iterator.next();
                        finished = host.exitFinished;
                    } while(finished);
                }
                return;
            case 25: {
                ViewHolder con = (ViewHolder)this.target;
                ScreenHost screen = (ScreenHost) con.payload;
                AnimatorHost animator = screen.exitAnimator;
                // Built once per screen and cached, as in case 6, but with 2 in place of 0.
                if (animator == null) {
                    animator = new AnimatorHost(con, 2);
                    screen.exitAnimator = animator;
                }

                animator.exitAnim(screen.dialog);
                // Schedules type 24 after the exit duration.
                Analytics.postDelayed(new TaskRunner(this, 24), con.exitDuration(null));
                return;
            }
            case 28:
                try {
                    // drainTasks handles RuntimeException itself, so only an Error reaches the
                    // catch below.
                    drainTasks();
                    return;
                } catch (Error e) {
                    // The state is reset to 1 under the queue lock before the Error is rethrown.
                    // Without this, state 4 would stay set and every later drain would stop at its
                    // first check.
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).workerState = 1;
                    }
                    throw e;
                }
        }
    }
}
