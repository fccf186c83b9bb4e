package unnamed;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Opens the system Bluetooth settings and hands the result to the callback (ActivityStartUtil). */
public interface ActivityLauncherHolder {
    void openBluetoothSettings(Function1<? super ActivityResult, Unit> callback);
}
