/*
 * Creates two partial wake locks for a JobIntentService component, tagged with its class name plus
 * ":launch" or ":run". Neither is reference-counted, so one release frees each lock however many
 * times it was acquired. releaseRunLock frees the run lock under this object's lock, only while
 * held is set.
 */
package unnamed;

import android.content.ComponentName;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

public final class WakeLockHolder {
    public final PowerManager.WakeLock launchWakeLock;
    public final PowerManager.WakeLock runWakeLock;
    public boolean held;

    public WakeLockHolder(JobIntentService service, ComponentName componentName) {
        service.getApplicationContext();
        Object obj = service.getSystemService("power");
        PowerManager mgr = (PowerManager) obj;
        obj = new StringBuilder();
        ((StringBuilder) obj).append(componentName.getClassName());
        ((StringBuilder) obj).append(":launch");
        this.launchWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ((StringBuilder) obj).toString());
        this.launchWakeLock.setReferenceCounted(false);
        obj = new StringBuilder();
        ((StringBuilder) obj).append(componentName.getClassName());
        ((StringBuilder) obj).append(":run");
        this.runWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ((StringBuilder) obj).toString());
        this.runWakeLock.setReferenceCounted(false);
    }

    public final void releaseRunLock() {
        synchronized (this){
            // held is cleared before releasing, so repeated calls release only once until held is
            // set again.
            if (this.held) {
                this.held = false;
                this.runWakeLock.release();
            }
        }
    }

}
