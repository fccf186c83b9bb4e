/*
 * Base class for push-token providers. Each instance creates a channel and, from its constructor,
 * subscribes an observer to the LiveEventBus key "PUSH_TOKEN" plus getPlatformName(). destory
 * removes that same observer from the same key.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

public abstract class PushRegistrar {
    public static final int $stable = 8;

    private final Channel regidChannel;

    private final Observer<String> observer;

    public abstract void register(Context context);

    public abstract String getPlatformName();

    public abstract Object getRegisterId(Context context, Continuation continuation);

    /**
     * getPlatformName runs here before subclass fields are initialised, so it must not rely on
     * them. It must also return the same name later, or destory will not find the subscription to
     * remove.
     */
    public PushRegistrar() {
        this.regidChannel = Channels.create(0, null, 7);
        Observer<String> observer = new PushTokenObserver(this, 1);
        this.observer = observer;
        LiveEventBus.get("PUSH_TOKEN" + getPlatformName()).observeForever(observer);
    }

    public final void destory(){
        LiveEventBus.get("PUSH_TOKEN" + getPlatformName()).removeObserver(observer);
    }

    public final Channel getRegidChannel() {
        return this.regidChannel;
    }
}
