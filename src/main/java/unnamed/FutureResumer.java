/*
 * Passes the outcome of a finished future to a callback: cancellation goes to cancel(null), a
 * value goes to resumeWith, and the cause of an ExecutionException goes to resumeWith wrapped in
 * ResultFailure. Both modes block until the future completes, and an interrupt does not cut the
 * wait short.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureResumer implements Runnable {
   public final int mode;
   public final FutureSource future;
   public final EventDispatcher callback;

   public FutureResumer(FutureSource future, EventDispatcher callback, int mode) {
      this.mode = mode;
      this.future = future;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      EventDispatcher callback = this.callback;
      FutureSource future = this.future;
      switch (mode) {
         // Mode 0 waits inline; the default mode uses FutureUtils.getUninterruptibly.
         case 0: {
            if (!future.isCancelled()) {
               // Wait without giving up on interrupts, restoring the interrupt flag afterwards.
               boolean interrupted = false;
               Object value = null;
               ExecutionException failure = null;
               try {
                  while (true) {
                     try {
                        value = future.get();
                        break;
                     } catch (InterruptedException e) {
                        interrupted = true;
                     }
                  }
               } catch (ExecutionException e) {
                  failure = e;
               } finally {
                  // The flag is restored only after the wait, so the caller still sees the
                  // interrupt while the loop never aborts on it.
                  if (interrupted) {
                     Thread.currentThread().interrupt();
                  }
               }
               if (failure == null) {
                  callback.resumeWith(value);
                  return;
               }
               // Only the cause is forwarded, not the ExecutionException that wraps it.
               Throwable cause = failure.getCause();
               callback.resumeWith(new ResultFailure(cause));
               return;
            }
            callback.cancel(null);
            return;
         }
         default:
            if (future.isCancelled()) {
               callback.cancel(null);
            } else {
               try {
                  callback.resumeWith(FutureUtils.getUninterruptibly(future));
               } catch (ExecutionException e) {
                  Throwable cause = e.getCause();
                  // A failure without a cause is not forwarded; a CapturedException is thrown
                  // instead, after PlayerStateUtil.sanitizeStackTrace has processed its stack
                  // trace.
                  if (cause == null) {
                     CapturedException exception = new CapturedException();
                     PlayerStateUtil.sanitizeStackTrace(exception, PlayerStateUtil.class.getName());
                     throw exception;
                  }
                  callback.resumeWith(new ResultFailure(cause));
               }
            }
            return;
      }
   }
}
