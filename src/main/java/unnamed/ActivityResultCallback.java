/*
 * A Kotlin function object that can be built from Java and is invoked with an ActivityResult. kind
 * picks the reaction, and callbackId routes the answer to the page's pending call.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.BleSuccessResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.ble.Status;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What to do with an activity result; kind 1: the Bluetooth settings closed, answer the page. */
public final class ActivityResultCallback implements Function1<ActivityResult, Unit> {
    private final BleConnection connection;
    private final int kind;
    private final String callbackId;

    public ActivityResultCallback(BleConnection connection, int kind, String callbackId) {
        this.connection = connection;
        this.kind = kind;
        this.callbackId = callbackId;
    }

    @Override
    public Unit invoke(ActivityResult result) {
        // Any other kind leaves the result unused and only returns Unit.
        if (kind == 1) {
            // Whatever the user did there, the page is answered; it reads the state itself.
            ((BridgeWebView) connection.getJsbridge()).sendResponse(new BleSuccessResponse(null, Status.success), callbackId);
        }
        // A Function1 implemented in Java must return a value, so Unit.INSTANCE stands for no
        // result.
        return Unit.INSTANCE;
    }
}
