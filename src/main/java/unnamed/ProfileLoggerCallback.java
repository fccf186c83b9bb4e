/*
 * Gathers many small callbacks in one class, and kind picks the behavior inside a few of them. The
 * paths with real work send throwable logs to Log.e and log profile-install result codes, with
 * both install logging methods silenced when kind is 17. Others build typefaces from a weight and
 * style, create and register one shared NetworkMonitor on first use, and encode protocol names as
 * length-prefixed bytes. Many of the remaining interface methods do nothing or return a fixed
 * value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.compose.ui.window.PopupLayout;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

import java.io.EOFException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 定义一个 ProfileLoggerCallback 类，并实现 LoggerInterface, ViewListener, InstallResultListener, PointerHitSource, ActiveStateProvider, TypefaceProvider, DisplayFrameProvider, ScrollHelper 接口。
public class ProfileLoggerCallback implements LoggerInterface, ViewListener, InstallResultListener, PointerHitSource, ActiveStateProvider, TypefaceProvider, DisplayFrameProvider, ScrollHelper {

    // 在类中定义一个公共的常量 kind，用于区分不同的种类。
    public final int kind;

    // 定义 ProfileLoggerCallback 类的构造函数。
    public ProfileLoggerCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Returns 1 for every input, so no scaling is applied.
     */
    public float scaleFactor(float f) {
        return 1.0f;
    }

    public boolean isValidMethod(Method method) {
        return false;
    }

    /**
     * Numbering is 1-based: index 0 gives "parameter #1".
     */
    public String getParameterName(Method method, int i) {
        return "parameter #" + (i + 1);
    }

    public Object invokeDefaultMethod(Method method, Class declaringClass, Object proxy, Object[] args) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Throws on every call, so callers must not route default-method invocation here.
        throw new AssertionError();
    }

    @Override
    public void log(String str, Throwable th) {
        // Only the two-argument form logs; the one-argument log and setTag discard their input.
        Log.e("MiPush-u", str, th);
    }

    @Override
    public void log(String s) {

    }

    @Override
    public void setTag(String s) {

    }

    public NetworkMonitor getNetworkMonitor(Context context) {
        // Double-checked creation: the unsynchronized read serves the usual cached case, and the
        // re-read inside the lock stops two threads that both saw null from each building and
        // registering a monitor. The context matters only on the first call; the application
        // context is used for the system service.
        NetworkMonitor monitor = NetworkMonitors.instance;
        if (monitor == null) {
            synchronized (this) {
                monitor = NetworkMonitors.instance;
                if (monitor == null) {
                    monitor = new NetworkMonitor();
                    NetworkStateCallback networkCallback = new NetworkStateCallback(monitor, context);
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                    // Without a ConnectivityManager the monitor is still published, just with no
                    // callback registered.
                    if (connectivityManager != null) {
                        connectivityManager.registerNetworkCallback(request, networkCallback);
                    }
                    NetworkMonitors.instance = monitor;
                }
            }
            return monitor;
        }
        return monitor;
    }

    public void getDisplayFrame(Rect rect, View view) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // Always the full display size at origin 0,0, whatever the view's own position.
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public void onScrollLimit(int i4, int i5, int i6, boolean b) {

    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {

    }

    private final void onStartInstall(MenuModel menu) {

    }

    private final void onFinishInstall(MenuModel menu) {

    }

    private final void onCancelInstall(MenuModel menu) {

    }

    private final void onStatusChanged(int i, Object o) {

    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Every kind returns false, so the item is never reported as handled.
        switch(this.kind) {
            case 3:
                return false;
            case 4:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onRelease(MenuModel menu) {
        // No cases, so release does nothing for any kind.
        switch(this.kind) {
        }
    }

    public void onPopupChanged(PopupLayout popupLayout, int i, int i2) {

    }

    /**
     * Each name is written as one length byte followed by its UTF-8 bytes, then the whole buffer
     * is read out. Example: ["h2"] gives the bytes 2, 'h', '2'. The length is the char count,
     * which matches the byte count only for ASCII names.
     */
    public static byte[] encodeStringList(List list) throws EOFException {
        ByteBuilder buffer = new ByteBuilder();
        ArrayList protocolNames = toProtocolNames(list);
        int size = protocolNames.size();
        int i = 0;
        while (i < size) {
            Object str = protocolNames.get(i);
            i++;
            String str2 = (String) str;
            buffer.writeByte(str2.length());
            buffer.writeUtf8(str2);
        }
        return buffer.readByteArray(buffer.size);
    }

    /**
     * Every element is cast to HttpProtocol, so the list must hold only those. HTTP_1_0 entries
     * are removed before the names are taken, and the rest keep their order.
     */
    public static ArrayList toProtocolNames(List list) {
        ArrayList filtered = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object protocol = it.next();
            if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtil.sizeOrDefault(filtered, 10));
        int size = filtered.size();
        int i = 0;
        while (i < size) {
            Object protocol = filtered.get(i);
            i++;
            arrayList.add(((HttpProtocol) protocol).protocolName);
        }
        return arrayList;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    private final void reset() {
    }

    public static boolean isDalvik() {
        // True only when java.vm.name is exactly "Dalvik".
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public void logResultCode(int i, Object o) {
        // Codes 6, 7 and 8 go to Log.e with o cast to Throwable, so o must be a Throwable or null
        // for them; other codes go to Log.d. Unlisted codes such as 9 log an empty message.
        // Example: i = 7 with an IOException logs "RESULT_IO_EXCEPTION" with that exception.
        switch (this.kind) {
            case 17:
                return;
            default:
                String msg = "";
                switch (i) {
                    case 1:
                        msg = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        msg = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        msg = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        msg = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        msg = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        msg = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                if (i != 6 && i != 7 && i != 8) {
                    Log.d("ProfileInstaller", msg);
                    return;
                } else {
                    Log.e("ProfileInstaller", msg, (Throwable) o);
                    return;
                }
        }
    }

    @Override
    public void logCompressedDiagnostic() {
        switch (this.kind) {
            case 17:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public boolean accept(NodeElement node) {
        return false;
    }

    @Override
    public int getVersion() {
        return 8;
    }

    @Override
    public boolean isSupported(NodeElement node) {
        return LogUtil2.isEnabled(NodeLookup.find(InternalUtils.resolve(node), false));
    }

    @Override
    public void applySeek(TreeNode node, long j, HitResult hitResult, int i, boolean z) {
        NodeChain seekMode = node.nodes;
        WrapperConfig mediaPeriodId = NodeWrapper.SHARED_CONFIG;
        // j is converted into outer's local position before the hit test; the caller's i is not
        // forwarded, and 1 is passed instead.
        long seekTimeUs = seekMode.outer.toLocalPosition(j);
        seekMode.outer.hitTest(NodeWrapper.HIT_SOURCE, seekTimeUs, hitResult, 1, z);
    }

    @Override
    public boolean shouldSkip(HitResult hitResult, TreeNode node) {
        return false;
    }

    @Override
    public boolean isNotDisplayed(TreeNode node) {
        NodeSettings manifest = node.getConfig();
        // Returns false only when a config exists and marks the node hidden; a null config counts
        // as true.
        return !(manifest != null && manifest.hidden);
    }

    public Typeface createTypeface(TextWeight fontWeight, int i) {
        switch (this.kind) {
            case 10:
                // Style 0 with NORMAL weight takes the shortcut to the default typeface. Otherwise
                // kind 10 keeps the exact weight and treats style 1 as italic.
                if (i == 0 && PlayerStateUtil.areEqual(fontWeight, TextWeight.NORMAL)) {
                    return Typeface.DEFAULT;
                }
                return Typeface.create(Typeface.DEFAULT, fontWeight.weight, i == 1);
            default:
                if (i == 0 && PlayerStateUtil.areEqual(fontWeight, TextWeight.NORMAL)) {
                    return Typeface.DEFAULT;
                }
                // Outside kind 10, the weight is reduced to bold or not: any weight at or above
                // BOLD's counts as bold, and any weight below it does not.
                boolean bold = PlayerStateUtil.compare(fontWeight.weight, TextWeight.BOLD.weight) >= 0;
                boolean italic = i == 1;
                // 0 = normal, 1 = bold, 2 = italic, 3 = bold italic
                int style;
                if (italic && bold) {
                    style = 3;
                } else if (bold) {
                    style = 1;
                } else if (italic) {
                    style = 2;
                } else {
                    style = 0;
                }
                return Typeface.defaultFromStyle(style);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 29:
                // Only kind 29 gets a fixed label; other kinds use the default Object form.
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    public ProfileLoggerCallback(Object owner, int kind) {
        // owner is not stored; only kind is kept.
        this.kind = kind;
    }
}
